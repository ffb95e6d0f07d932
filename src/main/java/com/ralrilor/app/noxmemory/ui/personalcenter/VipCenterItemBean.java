/*
 * Holds one reward row: display name and title, two icon ids, the reward type and value, how many
 * claims are allowed and how many are already used. VipCenterModel.getItemBean fills it from a
 * server rule plus the user's usage counts, and canReward decides whether another claim remains.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

public class VipCenterItemBean {
    public String itemName;
    public String itemTitle;
    /**
     * The two mipmap ids are chosen per reward type by the model. Both stay 0 when the type
     * matches no branch there.
     */
    public int src1;
    public int src2;
    public int usedReward;
    public int rewardFrequency;
    public int rewardType;
    public int rewardValue;

    /**
     * The parameter order puts rewardType and rewardValue before rewardFrequency and usedReward,
     * which differs from the field order.
     */
    public VipCenterItemBean(String itemName, String itemTitle, int src1, int src2, int rewardType, int rewardValue, int rewardFrequency, int usedReward) {
        this.itemName = itemName;
        this.itemTitle = itemTitle;
        this.src1 = src1;
        this.src2 = src2;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardFrequency = rewardFrequency;
        this.usedReward = usedReward;
    }

    /**
     * Remaining claims are frequency minus used. A frequency of 3 with 2 used gives 1, so true.
     * With 3 used it gives 0, so false, and a used count above the frequency also gives false.
     */
    public boolean canReward() {
        return (rewardFrequency - usedReward) > 0;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getRewardFrequency() {
        return rewardFrequency;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public int getSrc1() {
        return src1;
    }

    public int getSrc2() {
        return src2;
    }

    public int getUsedReward() {
        return usedReward;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setRewardFrequency(int rewardFrequency) {
        this.rewardFrequency = rewardFrequency;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setSrc1(int src1) {
        this.src1 = src1;
    }

    public void setSrc2(int src2) {
        this.src2 = src2;
    }

    public void setUsedReward(int usedReward) {
        this.usedReward = usedReward;
    }
}
