/*
 * A single-field response body; callers compare status with 0 to decide whether the purchase went
 * through.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

/**
 * Result of a server purchase check; status 0 means the order is paid and the VIP granted.
 */
public class GoogleCheckUpInfo {

    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
