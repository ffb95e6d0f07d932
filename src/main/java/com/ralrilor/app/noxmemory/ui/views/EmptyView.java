/*
 * A placeholder view that inflates view_empty into itself and keeps its prompt and click text
 * views for the setters below. The prompt colour follows the theme type read once at construction.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class EmptyView extends FrameLayout {

    public TextView promptView, clickView;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this as root attaches the layout's views to this FrameLayout, so the
        // lookups go through root.
        View root = LayoutInflater.from(context).inflate(R.layout.view_empty, this);
        promptView = root.findViewById(R.id.tv_prompt);
        clickView = root.findViewById(R.id.tv_click);

        // Type 1 gets the dark colour and type 2 white; other types leave the colour unchanged,
        // and a later theme change is not applied.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            promptView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            promptView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    public void setTvPromptText(String text) {
        promptView.setText(text);
    }

    public void setTvClickText(String text) {
        clickView.setText(text);
    }

    public void setTvClickVisibility(int visibility) {
        clickView.setVisibility(visibility);
    }

    /**
     * Returned so callers can attach their own click handling.
     */
    public TextView getTvClick() {
        return clickView;
    }
}
