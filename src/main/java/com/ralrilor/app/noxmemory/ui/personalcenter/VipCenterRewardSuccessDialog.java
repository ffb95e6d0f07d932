/*
 * Full-screen dialog confirming a claimed reward. A caller stores the item name, reward value and
 * count as strings in the arguments under the three keys below. onCreateView prepares the window
 * and views, and onResume sizes the window and fills the title and content as HTML from those
 * arguments.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.Objects;

public class VipCenterRewardSuccessDialog extends BaseDialogFragment {
    public static final String FRAGMENT_TAG = VipCenterRewardSuccessDialog.class.getSimpleName();
    /**
     * All three values are read with getString, so they must be stored as strings; a value stored
     * under another type reads as null.
     */
    public static final String ITEM_NAME = "item_name";
    public static final String REWARD_VALUE = "reward_value";
    public static final String COUNT = "count";
    public TextView titleView;
    public TextView contentView;

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window gets a translucent color background. requireNonNull throws at once if the
        // dialog or its window is absent.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog. Only the confirm button dismisses it,
        // through dismissAllowingStateLoss, which also works after state has been saved.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_vip_center_reward_success, container, false);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(view1 -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onResume() {
        // The layout params are set on every resume so the window fills the screen in both
        // directions.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
        // Without arguments the two texts keep their layout values. The title template receives
        // the name and then the value; the content template receives the name and then the count.
        // A missing key gives null, which String.format prints as "null".
        if (getArguments() != null) {
            String itemName = getArguments().getString(ITEM_NAME);
            String rewardValue = getArguments().getString(REWARD_VALUE);
            String count = getArguments().getString(COUNT);
            titleView.setText(Html.fromHtml(String.format(StringUtil.getString(getContext(), R.string.vip_center_reward_success_title), itemName, rewardValue)));
            contentView.setText(Html.fromHtml(String.format(StringUtil.getString(getContext(), R.string.vip_center_reward_success_content), itemName, count)));
        }
    }
}
