/*
 * Holds one native ad asset as a numeric type code plus its text; a type that is never set stays
 * 0, and both fields are public.
 */
package com.talvirio.sdk.entity;

/**
 * One data asset of a native ad: its type (description, rating, ...) and text.
 */
public class SDKNativeAdDataEntity extends KSBaseEntity {
    public int type;
    public String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
