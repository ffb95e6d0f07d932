/*
 * Empty marker type with no fields; receivers can only tell it apart by its class.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class VipSubscriptionEvent {
}
