package com.talvirio.sdk.entity;

public class SDKVideoAdmEntity extends KSBaseEntity {
}
