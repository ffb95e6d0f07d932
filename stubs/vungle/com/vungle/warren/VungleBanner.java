// Stand-in for the Vungle SDK 6.x (com.vungle.warren), which no registry serves: it initializes, but no ad is ever served here.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    public VungleBanner(Context context) {
        super(context);
    }

    public void destroyAd() {
        removeAllViews();
    }
}
