/*
 * Delete-confirmation page for a switchable bottom sheet, configured through a Bundle built by
 * getBundle. initValue reads the prompt, the button texts and two optional Parcelable events from
 * that Bundle. Either button dismisses the host. If that button's event is set, it is then posted
 * on the default EventBus.
 */
package com.ralrilor.app.noxmemory.ui.views.commonpager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class CommonDeletePager extends BasePromptPager {

    private String promptText;
    private String okText;
    private String cancelText;

    private Parcelable okEvent;
    private Parcelable cancelEvent;

    public CommonDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle data) {
        super(context, host, data);
    }

    public static Bundle getBundle(String content, String btnOkText, String btnCancelText, Parcelable okEvent, Parcelable cancelEvent) {
        Bundle b = new Bundle();
        b.putString("content", content);
        // Null or empty button texts are left out, so initValue falls back to the sure_text and
        // cancel string resources.
        if (!TextUtils.isEmpty(btnOkText)) {
            b.putString("text_ok", btnOkText);
        }
        if (!TextUtils.isEmpty(btnCancelText)) {
            b.putString("text_cancel", btnCancelText);
        }
        // Events must be Parcelable to go into the Bundle; null is allowed and means nothing is
        // posted.
        b.putParcelable("event_ok", okEvent);
        b.putParcelable("event_cancel", cancelEvent);
        return b;
    }

    @Override
    public void initValue(Bundle data) {
        // getString with a default returns "" both when the key is missing and when content was
        // stored as null.
        this.promptText = data.getString("content", "");
        this.okEvent = data.getParcelable("event_ok");
        this.cancelEvent = data.getParcelable("event_cancel");
        this.okText = data.getString("text_ok", getContext().getString(R.string.sure_text));
        this.cancelText = data.getString("text_cancel", getContext().getString(R.string.cancel));
    }

    @Override
    public String getDeletePromptText(Context context) {
        return promptText;
    }

    @Override
    public void onOk(Context context) {
        // The host is dismissed before the event is posted, here and in onCancel.
        mHost.dismiss();
        if (okEvent != null) {
            EventBus.getDefault().post(okEvent);
        }
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
        if (cancelEvent != null) {
            EventBus.getDefault().post(cancelEvent);
        }
    }

    @Override
    public String getOkText(Context context) {
        return okText;
    }

    @Override
    public String getCancelText(Context context) {
        return cancelText;
    }
}
