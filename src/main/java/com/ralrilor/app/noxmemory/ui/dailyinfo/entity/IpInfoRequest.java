/*
 * Request body that carries one IP address, set through setIp, for a location lookup.
 */
package com.ralrilor.app.noxmemory.ui.dailyinfo.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks where an IP address is.
 */
public class IpInfoRequest extends BaseRequest {
    public String ip;

    public void setIp(String ip) {
        this.ip = ip;
    }
}
