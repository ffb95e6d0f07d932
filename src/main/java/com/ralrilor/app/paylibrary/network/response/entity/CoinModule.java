/*
 * Holds one double balance, validAmount; the only constructor requires it, and the setter replaces
 * it.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class CoinModule {

    public double validAmount;

    public CoinModule(double validAmount) {
        this.validAmount = validAmount;
    }

    public double getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(double validAmount) {
        this.validAmount = validAmount;
    }
}
