package com.talvirio.sdk.entity;

public class SSPConfigurationEntity extends KSBaseEntity {
}
