/*
 * Pair of long balances, validAmount and validIntegral, with getters and setters; both start at 0,
 * which reads the same as a value that was never set.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class CashModule {
    public long validAmount;
    public long validIntegral;

    public long getValidAmount() {
        return validAmount;
    }

    public long getValidIntegral() {
        return validIntegral;
    }

    public void setValidAmount(long validAmount) {
        this.validAmount = validAmount;
    }

    public void setValidIntegral(long validIntegral) {
        this.validIntegral = validIntegral;
    }
}
