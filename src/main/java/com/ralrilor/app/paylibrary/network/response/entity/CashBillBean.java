/*
 * Plain record of one bill line, with public fields and matching getters and setters; it has only
 * the implicit no-argument constructor, so numbers start at 0 and strings at null.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class CashBillBean {

    /**
     * Only coinAmount is a double; amount, exp, id and integral are longs and can't hold
     * fractions.
     */
    public long amount;
    public double coinAmount;
    /**
     * createTime is a plain long, and this class attaches no unit to it.
     */
    public long createTime;
    public long exp;
    public long id;
    public long integral;
    public String nickname;
    /**
     * tradeType and type are separate ints, and typeName is a separate string that nothing here
     * keeps in step with type.
     */
    public int tradeType;
    public int type;
    public String typeName;

    public long getAmount() {
        return amount;
    }

    public double getCoinAmount() {
        return coinAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExp() {
        return exp;
    }

    public long getId() {
        return id;
    }

    public long getIntegral() {
        return integral;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTradeType() {
        return tradeType;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCoinAmount(double coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
