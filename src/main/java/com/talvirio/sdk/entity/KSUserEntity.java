/*
 * Has no fields of its own; it exists only as a KSBaseEntity subtype.
 */
package com.talvirio.sdk.entity;

public class KSUserEntity extends KSBaseEntity {
}
