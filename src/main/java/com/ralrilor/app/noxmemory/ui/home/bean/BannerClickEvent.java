/*
 * Carries one function-type string in a public, mutable field.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class BannerClickEvent {
    public String functionType;

    public BannerClickEvent(String functionType) {
        this.functionType = functionType;
    }
}
