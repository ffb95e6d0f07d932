/*
 * Caps an EditText at maxLength characters by undoing any edit that makes the text longer.
 * afterTextChanged either restores the last accepted text, with the cursor at its end, or records
 * the new text as accepted. Length is String.length, counting UTF-16 units.
 */
package com.ralrilor.app.noxmemory.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EtLengthWatcher implements TextWatcher {

    public String lastText = "";
    public int maxLength;

    public EditText editText;

    public EtLengthWatcher(EditText editText,int maxLength) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > maxLength) {
            // setText fires afterTextChanged again with lastText, which is never longer than
            // maxLength, so the second pass takes the else branch and stops.
            editText.setText(lastText);
            editText.setSelection(lastText.length());
        } else {
            lastText = editable.toString();
        }
    }
}
