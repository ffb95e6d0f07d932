/*
 * Message pairing an operation code, so far only DELETE, with a list position.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class SoundOperateEvent {


    public static final int DELETE = 1;
    public int operate;
    public int position;

    public SoundOperateEvent(int operate, int position) {
        this.operate = operate;
        this.position = position;
    }
}
