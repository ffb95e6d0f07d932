/*
 * A DialogFragment base that a host shows by passing any Context. show(Context) looks up the
 * activity's support fragment manager and the subclass's tag, and onDismiss passes each dismissal
 * on to an optional listener.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialogs shown by their host activity under their own tag.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Optional; while it is null, dismissals are not passed on.
     */
    public DialogInterface.OnDismissListener onDismissListener;

    public abstract String getFragmentTag();

    /**
     * Shows the dialog over context when it is a FragmentActivity; a dialog already added, or whose
     * show is still pending (it has a fragment manager then), is not shown twice.
     */
    public void show(Context context) {
        if (!isAdded() && getFragmentManager() == null && context instanceof FragmentActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager(), getFragmentTag());
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The framework's own dismiss handling runs before the listener is told.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
