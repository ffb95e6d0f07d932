/*
 * Holds no fields, so a receiver can act only on the type of the object.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class DeleteAccountSureEvent {
    public DeleteAccountSureEvent(){}
}
