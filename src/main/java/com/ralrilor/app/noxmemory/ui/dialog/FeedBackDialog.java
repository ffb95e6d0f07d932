/*
 * A plain AlertDialog built in code: a four-line EditText is its view, Cancel dismisses it, and OK
 * runs send, which opens a mail composer filled with the subject and the trimmed text.
 */
package com.ralrilor.app.noxmemory.ui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralrilor.app.noxmemory.R;

/**
 * Takes the user's suggestion and hands it to a mail app; an empty text sends nothing.
 */
public class FeedBackDialog extends AlertDialog {
    public EditText etContent;

    public FeedBackDialog(Context context) {
        super(context);
        setTitle(R.string.feedback_and_suggestions);
        etContent = new EditText(context);
        etContent.setMinLines(4);
        setView(etContent);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, w) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, w) -> send());
    }

    public void send() {
        // Text is trimmed first, so input made only of spaces also counts as empty and returns
        // early.
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // ACTION_SENDTO with a bare mailto: offers only mail apps, and no recipient is set.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.feedback_and_suggestions));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            getContext().startActivity(intent);
            // The field is cleared only after an app accepted the intent; if none exists, the
            // exception is logged and the text stays for another try.
            etContent.setText("");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
