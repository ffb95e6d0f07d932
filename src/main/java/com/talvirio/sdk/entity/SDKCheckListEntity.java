package com.talvirio.sdk.entity;

public class SDKCheckListEntity extends KSBaseEntity {
}
