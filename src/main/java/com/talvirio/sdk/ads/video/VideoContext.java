/*
 * Adds nothing to BaseContext; the constructor just hands its parent context and the Android
 * context up to it.
 */
package com.talvirio.sdk.ads.video;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;

/**
 * Video ad context of the SDK's context tree, registered under "aiad_video_context".
 */
public class VideoContext extends BaseContext {
    public VideoContext(BaseContext base, Context innerContext) {
        super(base, innerContext);
    }
}
