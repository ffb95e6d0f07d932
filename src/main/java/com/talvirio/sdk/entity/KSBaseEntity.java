package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * Base of every request and response model that the SDK sends or parses as JSON.
 */
public class KSBaseEntity implements Serializable {
}
