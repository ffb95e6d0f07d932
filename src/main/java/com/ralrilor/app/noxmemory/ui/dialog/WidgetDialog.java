/*
 * Walks the user through three images in a dialog, one per tap on next, and closes after the last
 * image or on cancel.
 */
package com.ralrilor.app.noxmemory.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

public class WidgetDialog extends AlertDialog {

    TextView hintView;
    ImageView imageView;
    TextView nextView;
    /**
     * Starts at -1 so the first next click brings it to 0.
     */
    private int pageIndex = -1;

    public WidgetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_widget);
        hintView = findViewById(R.id.tv_hint);
        imageView = findViewById(R.id.iv_image);
        nextView = findViewById(R.id.tv_next);
        nextView.setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
        // Fires a next click so the first image loads through the same path as later pages.
        nextView.performClick();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                pageIndex++;
                // The click from onCreate shows index 0, two user taps show 1 and 2, and the third
                // user tap reaches 3 and closes the dialog.
                if (pageIndex <= 2) {
                    imageView.setImageResource(ResourceUtil.getDrawableId(pageIndex));
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
