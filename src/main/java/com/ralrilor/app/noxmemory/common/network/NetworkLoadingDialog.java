/*
 * A borderless, untitled dialog whose whole content is a platform ProgressBar, built in code
 * rather than from a layout.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The spinner shown while a request runs; each request gets its own instance.
 */
public class NetworkLoadingDialog extends BaseDialogFragment {

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static NetworkLoadingDialog getNetworkLoadingDialog() {
        return new NetworkLoadingDialog();
    }

    @Override
    public String getFragmentTag() {
        // A fixed tag, so every instance is added under the same name.
        return "NetworkLoadingDialog";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature has to run before the dialog's content is set, which comes after
        // onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return new ProgressBar(inflater.getContext());
    }
}
