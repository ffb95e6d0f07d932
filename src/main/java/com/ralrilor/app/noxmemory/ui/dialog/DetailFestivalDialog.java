/*
 * A dialog fragment that inflates a card with no title bar over a half-transparent backdrop and
 * fills its two text views from the fragment arguments. The base class shows and finds it under
 * fragmentTag.
 */
package com.ralrilor.app.noxmemory.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;

/**
 * Shows the origin of a festival on the event detail screen: arguments "festival" (the title) and
 * "content" (the origin text); the close button or a tap outside the card dismisses it.
 */
public class DetailFestivalDialog extends BaseDialogFragment {
    public static final String fragmentTag = DetailFestivalDialog.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup comes before inflation, because requestWindowFeature only takes effect
        // before the dialog's content is set.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_detail_festival, container, false);
        // Without arguments an empty Bundle stands in, so both getString calls return null and the
        // text views show nothing instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("festival"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString("content"));
        // dismissAllowingStateLoss lets the close button work even after the host has saved its
        // state.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
