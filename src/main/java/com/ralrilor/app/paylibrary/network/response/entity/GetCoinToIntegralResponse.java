package com.ralrilor.app.paylibrary.network.response.entity;

/**
 * Coin to integral exchange options; no caller reads its fields.
 */
public class GetCoinToIntegralResponse {
}
