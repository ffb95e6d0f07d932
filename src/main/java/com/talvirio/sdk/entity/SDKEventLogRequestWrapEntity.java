package com.talvirio.sdk.entity;

public class SDKEventLogRequestWrapEntity extends KSBaseEntity {
}
