/*
 * Subclass of the swipemenulib row with only the layout-inflation constructor, so it can be used
 * from XML under this package.
 */
package com.ralrilor.app.noxmemory.ui.views.swipe;

import android.content.Context;
import android.util.AttributeSet;

/** The app's swipe-to-reveal row; the behaviour is the swipemenulib one. */
public class SwipeMenuLayout extends com.mcxtzhang.swipemenulib.SwipeMenuLayout {

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
