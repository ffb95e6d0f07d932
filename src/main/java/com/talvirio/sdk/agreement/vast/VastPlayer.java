/*
 * A FrameLayout with the three standard view constructors. show accepts a parsed VastEntity, but
 * both show and close have empty bodies, so neither call changes the view.
 */
package com.talvirio.sdk.agreement.vast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VastPlayer extends FrameLayout {
    public VastPlayer(@NonNull Context context) {
        super(context);
    }

    public VastPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VastPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void close() {
    }

    public void show(VastEntity vastEntity) {

    }
}
