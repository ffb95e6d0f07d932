/*
 * Declares no fields; it only serves as a KSBaseEntity subtype.
 */
package com.talvirio.sdk.entity;

public class KSDeviceEntity extends KSBaseEntity {
}
