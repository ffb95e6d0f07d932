/*
 * Describes the device's network state as a mutable bean made of a connected flag, the host IP, a
 * type string, and a numeric sub-type with its name. The static TYPE_ and SUB_TYPE_ values give
 * the strings and the -1 code that mark the no-network case.
 */
package com.talvirio.sdk.entity;

public class KSNetworkEntity extends KSBaseEntity {
    public static final long serialVersionUID = 1;

    public static String TYPE_NETWORK_MOBILE = "mobile";
    public static String TYPE_NETWORK_WIFI = "wifi";
    public static String TYPE_NETWORK_NONE = "none";
    public static String SUB_TYPE_NETWORK_NONE = "none";
    public static int SUB_TYPE_CODE_NETWORK_NONE = -1;

    /**
     * Starts false, so a new instance reads as disconnected until setConnected(true) is called.
     */
    public boolean isConnected = false;
    public String hostIp;
    public String networkType;
    /**
     * Boxed, so it is null when unset. SUB_TYPE_CODE_NETWORK_NONE (-1) is the code named for no
     * network.
     */
    public Integer networkSubType;
    public String networkSubTypeName;

    public String getHostIp() {
        return hostIp;
    }

    public Integer getNetworkSubType() {
        return networkSubType;
    }

    public String getNetworkSubTypeName() {
        return networkSubTypeName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setNetworkSubType(Integer networkSubType) {
        this.networkSubType = networkSubType;
    }

    public void setNetworkSubTypeName(String networkSubTypeName) {
        this.networkSubTypeName = networkSubTypeName;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
