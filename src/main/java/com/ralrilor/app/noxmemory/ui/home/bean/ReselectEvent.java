/*
 * Carries one int, set by the constructor and read back through getNum.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class ReselectEvent {
    public int num;

    public ReselectEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
