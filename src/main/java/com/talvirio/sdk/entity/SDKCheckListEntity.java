/*
 * A setter-only model with public fields; state stays false until it is set, so an entry that was
 * never set reads as not installed.
 */
package com.talvirio.sdk.entity;

/**
 * An app the SDK checks for on the device, and whether it is installed.
 */
public class SDKCheckListEntity extends KSBaseEntity {
    public String name;
    public boolean state;

    public void setName(String name) {
        this.name = name;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
