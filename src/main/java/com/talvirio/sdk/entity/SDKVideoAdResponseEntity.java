package com.talvirio.sdk.entity;

public class SDKVideoAdResponseEntity extends KSBaseEntity {
}
