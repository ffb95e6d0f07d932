/*
 * Carries only the two derived strings, key and sign; no position field is sent on its own.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Weather by position: key is the encrypted "lat;lon;units;time", sign its HMAC.
 */
public class NewWeatherRequest extends BaseRequest {
    public String key;
    public String sign;

    public void setKey(String key) {
        this.key = key;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
