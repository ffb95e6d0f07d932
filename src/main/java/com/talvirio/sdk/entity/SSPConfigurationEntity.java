/*
 * Holds an app's placement list; it stays null until the public field is assigned.
 */
package com.talvirio.sdk.entity;

import java.util.List;

/**
 * The SDK config of an app: its placements.
 */
public class SSPConfigurationEntity extends KSBaseEntity {
    public List<PlacementEntity> placements;

    public List<PlacementEntity> getPlacements() {
        return placements;
    }
}
