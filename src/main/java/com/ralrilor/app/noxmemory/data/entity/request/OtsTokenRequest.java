/*
 * One-field request: the user id that an object storage token is asked for.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for an object storage token for a user.
 */
public class OtsTokenRequest extends BaseRequest {
    public String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
