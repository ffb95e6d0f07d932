/*
 * Creates NoxNativeView from attribute sets built in code and checks what its getters report. With
 * icon_margin set, that one value is used for the icon's left and bottom. Without it, left and top
 * take their own attributes while right and bottom fall back to 10. An unset title falls back to
 * size 12 and opaque white.
 */
package com.talvirio.sdk.ads.nativead.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.talvirio.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoxNativeViewTest {

    /**
     * Each call builds a fresh activity, so every view is created in its own started activity
     * context.
     */
    private NoxNativeView view(AttributeSet attrs) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new NoxNativeView(activity, attrs);
    }

    @Test
    public void styleAttributesFillTheNativeView() {
        // Sizes are given in px, so the expected values are the numbers as written, with no
        // density conversion.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_size, "18px")
                .addAttribute(R.attr.title_color, "#ff112233")
                .addAttribute(R.attr.inner_view_padding, "6px")
                .addAttribute(R.attr.icon_round_corner, "8")
                .addAttribute(R.attr.icon_margin, "4px")
                .build();

        NoxNativeView nativeView = view(attrs);

        assertEquals(18f, nativeView.getTitleSize(), 0f);
        assertEquals(0xff112233, nativeView.getTitleColor());
        assertEquals(6f, nativeView.getInnerPadding(), 0f);
        assertEquals(8, nativeView.getIconRoundCorner());
        // The single icon_margin value, 4, shows up on both the left and the bottom side.
        assertEquals(4f, nativeView.getIconLeftMargin(), 0f);
        assertEquals(4f, nativeView.getIconBottomMargin(), 0f);
    }

    @Test
    public void withoutIconMarginEachSideTakesItsOwnAttributeOrTen() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon_left_margin, "3px")
                .addAttribute(R.attr.icon_top_margin, "5px")
                .build();

        NoxNativeView nativeView = view(attrs);

        assertEquals(3f, nativeView.getIconLeftMargin(), 0f);
        assertEquals(5f, nativeView.getIconTopMargin(), 0f);
        // Right and bottom have no attribute of their own here, so both take the default of 10.
        assertEquals(10f, nativeView.getIconRightMargin(), 0f);
        assertEquals(10f, nativeView.getIconBottomMargin(), 0f);
        assertEquals(12f, nativeView.getTitleSize(), 0f);
        // 0xffffffff is opaque white, the title color used when none is given.
        assertEquals(0xffffffff, nativeView.getTitleColor());
    }
}
