package com.talvirio.sdk.entity;

public class SDKUserFeatureEntity extends KSBaseEntity {
}
