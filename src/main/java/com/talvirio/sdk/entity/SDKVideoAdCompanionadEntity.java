package com.talvirio.sdk.entity;

public class SDKVideoAdCompanionadEntity extends KSBaseEntity {
}
