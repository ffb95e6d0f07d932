/*
 * Builds a plain two-button AlertDialog from string resources and forwards each button press to
 * the listener given at construction.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;

/** Asks for a store review; the listener hears 0 for "rate now" and 1 for "later". */
public class ReviewScoreDialog extends BaseDialogFragment {
    private final DialogInterface.OnClickListener listener;

    public ReviewScoreDialog() {
        // With no listener the buttons only close the dialog; the system also uses this
        // constructor when it re-creates the fragment, which then has no listener.
        this(null);
    }

    public ReviewScoreDialog(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.review_score_title)
                .setMessage(R.string.review_score_message)
                .setPositiveButton(R.string.review_score_rate, (dialog, which) -> {
                    // Forwards 0 and 1 in place of the platform's button constants, so listeners
                    // must test for those values.
                    if (listener != null) listener.onClick(dialog, 0);
                })
                .setNegativeButton(R.string.review_score_later, (dialog, which) -> {
                    if (listener != null) listener.onClick(dialog, 1);
                })
                .create();
    }

    @Override
    public String getFragmentTag() {
        return "ReviewScoreDialog";
    }
}
