package com.talvirio.sdk.entity;

public class SDKVideoAdEntity extends KSBaseEntity {
}
