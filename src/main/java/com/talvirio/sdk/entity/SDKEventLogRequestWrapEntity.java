/*
 * A setter-only holder of two strings that stay null until set; nothing here encrypts, it only
 * carries the results.
 */
package com.talvirio.sdk.entity;

/**
 * An event log upload: the RSA-wrapped key (sid) and the AES-encrypted events (text).
 */
public class SDKEventLogRequestWrapEntity extends KSBaseEntity {
    public String sid;
    public String text;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setText(String text) {
        this.text = text;
    }
}
