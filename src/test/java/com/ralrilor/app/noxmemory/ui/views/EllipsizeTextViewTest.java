/*
 * Checks that EllipsizeTextView shortens its text to the length given by its etv_max_length
 * attribute and adds an ellipsis.
 */
package com.ralrilor.app.noxmemory.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ralrilor.app.noxmemory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EllipsizeTextViewTest {

    @Test
    public void cutsItsTextToTheMaxLengthAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set is built in code with a maximum length of 5, the same as inflating a
        // layout that sets etv_max_length="5".
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.etv_max_length, "5").build();
        EllipsizeTextView view = new EllipsizeTextView(activity, attrs);
        view.setText("Anniversary");
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 400, view.getMeasuredHeight());
        // The text is read only after a full measure, layout and draw pass at 400 px width, so the
        // cut may happen at any of those stages. The bitmap height is kept at least 1, because a
        // zero-height bitmap cannot be created.
        view.draw(new Canvas(Bitmap.createBitmap(400, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        // The first 5 characters of "Anniversary" are "Anniv", and "..." is appended to give
        // "Anniv...".
        assertEquals("Anniv...", view.getText().toString());
    }
}
