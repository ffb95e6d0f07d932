/*
 * Holds a binding flag, a BindWechatInfo account and two long amounts, withdrawServiceCharge and
 * limitWithdrawCashAmount.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class IsBindWechat {
    public BindWechatInfo weChatAccount;
    public boolean isBinding;
    /**
     * Both amounts are longs, so they hold whole units only.
     */
    public long withdrawServiceCharge;
    public long limitWithdrawCashAmount;

    /**
     * Leaves both long amounts at 0, which reads the same as a zero charge and a zero limit.
     */
    public IsBindWechat(boolean isBinding, BindWechatInfo weChatAccount) {
        this.isBinding = isBinding;
        this.weChatAccount = weChatAccount;
    }

    /**
     * Fills all four fields; weChatAccount may be null even when isBinding is true, since nothing
     * here ties the two together.
     */
    public IsBindWechat(boolean isBinding, BindWechatInfo weChatAccount, long withdrawServiceCharge, long limitWithdrawCashAmount) {
        this.isBinding = isBinding;
        this.weChatAccount = weChatAccount;
        this.withdrawServiceCharge = withdrawServiceCharge;
        this.limitWithdrawCashAmount = limitWithdrawCashAmount;
    }

    public long getLimitWithdrawCashAmount() {
        return limitWithdrawCashAmount;
    }

    public BindWechatInfo getWeChatAccount() {
        return weChatAccount;
    }

    public long getWithdrawServiceCharge() {
        return withdrawServiceCharge;
    }

    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }

    public void setLimitWithdrawCashAmount(long limitWithdrawCashAmount) {
        this.limitWithdrawCashAmount = limitWithdrawCashAmount;
    }

    public void setWeChatAccount(BindWechatInfo weChatAccount) {
        this.weChatAccount = weChatAccount;
    }

    public void setWithdrawServiceCharge(long withdrawServiceCharge) {
        this.withdrawServiceCharge = withdrawServiceCharge;
    }
}
