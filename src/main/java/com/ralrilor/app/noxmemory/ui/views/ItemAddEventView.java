/*
 * Row view inflated from item_add_event, with a left icon, a text label and an optional right
 * selection circle. It is configured from XML attributes and afterwards through setters.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;

public class ItemAddEventView extends RelativeLayout {
    public ImageView leftIcon;
    public TextView tvContent;
    public CircleWithShadedView rightIcon;
    public View rightClick;

    public ItemAddEventView(Context context) {
        this(context, null);
    }

    public ItemAddEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemAddEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int res = 0; // 存放左边图标的资源ID
        boolean rightShow = false; // 默认不显示

        // Attributes are read by position in the ItemAddEventView styleable: index 0 is the left
        // icon resource and index 1 sets whether the right circle is visible. The array is
        // recycled before inflating.
        TypedArray mta = context.obtainStyledAttributes(attrs, R.styleable.ItemAddEventView);
        if (mta != null) {
            res = mta.getResourceId(0, 0);
            rightShow = mta.getBoolean(1, false);
            mta.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.item_add_event, this, true);
        leftIcon = findViewById(R.id.iv_left_Img);
        tvContent = findViewById(R.id.tv_content);
        rightIcon = findViewById(R.id.cwdv_select);
        rightClick = findViewById(R.id.v_right_click);

        // A resource id of 0 leaves the layout's own icon in place.
        if (res != 0) {
            leftIcon.setImageResource(res);
        }

        rightIcon.setVisibility(rightShow ? VISIBLE : GONE);
    }

    public CircleWithShadedView getRightIcon() {
        return rightIcon;
    }

    public void setRightIconSelect(boolean isChecked) {
        rightIcon.setCheck(isChecked);
    }

    /**
     * This overload takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it
     * to the right circle.
     */
    public void setRightIconSelect(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setLeftIcon(int icon) {
        leftIcon.setImageResource(icon);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * Returns the right-side view found as v_right_click, for attaching a click listener.
     */
    public View getRightClick() {
        return rightClick;
    }
}
