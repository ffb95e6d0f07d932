// Stand-in for com.bigkoo:alertview (not served): an alert or action sheet with a cancel button,
// "destructive" buttons and other buttons, shown as a platform dialog.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {ActionSheet, Alert}

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        List<String> buttons = new ArrayList<>();
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        if (others != null) buttons.addAll(Arrays.asList(others));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (style == Style.ActionSheet) {
            if (msg != null) builder.setTitle(title == null ? msg : title + "\n" + msg);
            builder.setItems(buttons.toArray(new String[0]), (d, which) -> click(onItemClickListener, which));
        } else {
            builder.setMessage(msg);
            // The Alert style shows only the first destructive or other button here, while the
            // library's alert shows them all.
            if (!buttons.isEmpty()) builder.setPositiveButton(buttons.get(0), (d, w) -> click(onItemClickListener, 0));
        }
        if (cancel != null) builder.setNegativeButton(cancel, (d, w) -> click(onItemClickListener, CANCELPOSITION));
        dialog = builder.create();
    }

    private void click(OnItemClickListener listener, int position) {
        if (listener != null) listener.onItemClick(this, position);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
