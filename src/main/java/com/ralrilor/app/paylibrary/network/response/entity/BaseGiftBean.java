/*
 * Pairs a double coin value with an int type.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class BaseGiftBean {
    public double coin;
    public int type;

    /**
     * coin arrives as an int and widens to the double field, so a fractional value can only come
     * through setCoin or the public field.
     */
    public BaseGiftBean(int coin, int type) {
        this.coin = coin;
        this.type = type;
    }

    public double getCoin() {
        return coin;
    }

    public int getType() {
        return type;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
