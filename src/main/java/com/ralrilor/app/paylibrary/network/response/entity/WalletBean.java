/*
 * Pairs the cash and coin parts of a wallet as the payload of UserAssetService.assetInfo; the
 * constructor sets both, a setter can later replace either one, and nothing rejects null.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class WalletBean {

    public CashModule cashModule;
    public CoinModule coinModule;

    public WalletBean(CashModule cashModule, CoinModule coinModule) {
        this.cashModule = cashModule;
        this.coinModule = coinModule;

    }

    public CashModule getCashModule() {
        return cashModule;
    }

    public CoinModule getCoinModule() {
        return coinModule;
    }

    public void setCashModule(CashModule cashModule) {
        this.cashModule = cashModule;
    }

    public void setCoinModule(CoinModule coinModule) {
        this.coinModule = coinModule;
    }

}
