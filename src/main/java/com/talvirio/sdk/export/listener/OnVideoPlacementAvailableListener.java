/*
 * Tells the app whether the video placement with a given id has an ad available.
 */
package com.talvirio.sdk.export.listener;

public interface OnVideoPlacementAvailableListener {
    void onVideoPlacementAvailableListener(String placementId, boolean available);
}
