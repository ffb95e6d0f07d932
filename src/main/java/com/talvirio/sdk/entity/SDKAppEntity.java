/*
 * Describes the host app for requests, holding its bundle, name and version as strings with plain
 * accessors; SDKBaseEntity carries it as appInfo.
 */
package com.talvirio.sdk.entity;

public class SDKAppEntity extends KSBaseEntity {
    public static final long serialVersionUID = 1695772421633472509L;
    public String bundle;
    public String name;
    public String ver;

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
