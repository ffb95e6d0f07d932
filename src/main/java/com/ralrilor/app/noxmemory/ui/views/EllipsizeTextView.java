/*
 * A text view that limits the shown text to a set number of characters and appends "..." when it
 * cuts. A hidden TextView with a LengthFilter does the cutting, and setText compares its length
 * with the original. The limit comes from a styled attribute at construction or from setMaxLength;
 * with neither, text is shown unchanged.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrilor.app.noxmemory.R;

public class EllipsizeTextView extends AppCompatTextView {

    public TextView measureView;
    /**
     * -1 means no limit; the constructor creates the measuring view only for other values.
     */
    public int maxLength = -1;

    public EllipsizeTextView(@NonNull Context context) {
        this(context, null, 0);
    }

    public EllipsizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
        if (maxLength != -1) {
            measureView = new TextView(context);
            measureView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Reads index 0 of the styleable array; a missing attribute yields -1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
        maxLength = typedArray.getInteger(0, -1);
        typedArray.recycle();
    }

    public void setMaxLength(int maxLength) {
        if (measureView == null) {
            measureView = new TextView(getContext());
        }

        // This affects only later setText calls; the text already shown is not recut.
        measureView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (measureView != null) {
            // Whenever the filtered copy is shorter than text, text cut to maxLength plus "..." is
            // shown instead.
            measureView.setText(text);
            if (text != null && measureView.getText().length() < text.length()) {
                // For example, with maxLength 5, "abcdefgh" is filtered to "abcde" and shown as
                // "abcde...". Formatting turns the text into a plain String, so any spans are
                // dropped.
                text = String.format("%s%s", measureView.getText(), "...");
            }
        }
        super.setText(text, type);
    }
}
