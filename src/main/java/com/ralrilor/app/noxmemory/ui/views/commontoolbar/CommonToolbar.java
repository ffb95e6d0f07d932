/*
 * Inflates the toolbar layout into itself and exposes its four child views through Style1, whose
 * getters let callers set the texts and the icon directly.
 */
package com.ralrilor.app.noxmemory.ui.views.commontoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;

/** Title bar with a start text, a middle text with an icon after it, and an end text. */
public class CommonToolbar extends RelativeLayout {

    private final Style1 style1;

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_toolbar, this, true);
        // Style1's fields call findViewById as it is created, so it must be built after inflation;
        // built earlier, every view would be null.
        style1 = new Style1();
    }

    public Style1 getStyle1() {
        return style1;
    }

    /**
     * An inner class so its field initializers can call this toolbar's findViewById; each view is
     * looked up once.
     */
    public class Style1 {
        private final TextView tvStart = findViewById(R.id.tv_start);
        private final TextView tvMiddle = findViewById(R.id.tv_middle);
        private final ImageView ivMiddle = findViewById(R.id.iv_middle);
        private final TextView tvEnd = findViewById(R.id.tv_end);

        public TextView getTvStart() {
            return tvStart;
        }

        public TextView getTvMiddle() {
            return tvMiddle;
        }

        public ImageView getIvMiddle() {
            return ivMiddle;
        }

        public TextView getTvEnd() {
            return tvEnd;
        }
    }
}
