/*
 * An indeterminate spinner whose start and stop only toggle visibility.
 */
package com.talvirio.sdk.agreement.vast.ui;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Spinner shown while the video loads.
 */
public class CycleProcessingView extends ProgressBar {
    public CycleProcessingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        // INVISIBLE rather than GONE keeps its space in the layout, so the views around it do not
        // shift.
        setVisibility(INVISIBLE);
    }
}
