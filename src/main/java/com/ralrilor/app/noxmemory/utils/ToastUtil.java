/*
 * Thin wrappers that build a Toast, long or short, and show it at once; the resource overload
 * resolves its text through the context and reuses the string overload.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtil {


    public static void showLong(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, @StringRes int resId) {
        showShort(context, (String) context.getText(resId));
    }


}
