/*
 * Copies video tracking URL lists from a map keyed by event name onto the matching setters of a
 * VideoAdEntity.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.ads.entity.VideoAdEntity;

import java.util.ArrayList;
import java.util.Map;

public class VideoTrackingMapper {
    /**
     * A null or empty map returns at once and leaves the entity untouched; otherwise the entity
     * must be non-null. Keys are matched exactly and case-sensitively, and unknown keys are
     * skipped, so {"start": [a, b], "foo": [c]} sets only the start point. A key mapped to null
     * passes null to its setter. Event names absent from the map leave their entity fields as they
     * were.
     */
    public static void applyTrackingPoints(VideoAdEntity entity, Map<String, ArrayList<String>> trackingPoints) {
        if (trackingPoints == null || trackingPoints.size() == 0) return;

        // Iteration order does not matter, because each key writes a different field.
        for (String key : trackingPoints.keySet()) {
            switch (key) {
                case "start":
                    entity.setStartPoint(trackingPoints.get(key));
                    break;
                case "fullscreen":
                    entity.setFullscreenPoint(trackingPoints.get(key));
                    break;
                case "close":
                    entity.setClosePoint(trackingPoints.get(key));
                    break;
                case "complete":
                    entity.setCompletePoint(trackingPoints.get(key));
                    break;
                case "rewind":
                    entity.setRewindPoint(trackingPoints.get(key));
                    break;
                case "pause":
                    entity.setPausePoint(trackingPoints.get(key));
                    break;
                case "resume":
                    entity.setResumePoint(trackingPoints.get(key));
                    break;
                case "firstQuartile":
                    entity.setFirstQuartilePoint(trackingPoints.get(key));
                    break;
                // The map key is "midpoint", all in lower case, while the setter is setMidPoint.
                case "midpoint":
                    entity.setMidPoint(trackingPoints.get(key));
                    break;
                case "thirdQuartile":
                    entity.setThirdQuartilePoint(trackingPoints.get(key));
                    break;
                case "mute":
                    entity.setMutePoint(trackingPoints.get(key));
                    break;
                case "unmute":
                    entity.setUnmutePoint(trackingPoints.get(key));
                    break;
                case "skip":
                    entity.setSkipPoint(trackingPoints.get(key));
                    break;
                case "engagedView":
                    entity.setEngagedViewPoint(trackingPoints.get(key));
                    break;
                case "creativeView":
                    entity.setCreativeViewPoint(trackingPoints.get(key));
                    break;
                case "expand":
                    entity.setExpandPoint(trackingPoints.get(key));
                    break;
                case "collapse":
                    entity.setCollapsePoint(trackingPoints.get(key));
                    break;
                // This is the last recognised key; a new event name needs its own case here before
                // it is applied.
                case "acceptInvitation":
                    entity.setAcceptInvitationPoint(trackingPoints.get(key));
                    break;
            }
        }
    }

}
