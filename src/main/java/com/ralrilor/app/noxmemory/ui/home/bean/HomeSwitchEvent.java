/*
 * Carries one home-switch string, assigned by the only constructor.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class HomeSwitchEvent {

    public String homeSwitch;

    public HomeSwitchEvent(String homeSwitch) {
        this.homeSwitch = homeSwitch;
    }
}
