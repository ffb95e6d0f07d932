/*
 * A full-screen dialog that offers to show a rewarded ad for one reward item. The caller passes
 * the reward name, frequency and value as string arguments and a HandleEventListener through the
 * constructor. onResume formats those strings into the two texts and the confirm button. Each
 * button dismisses the dialog, then forwards to the listener's cancel or sure.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.Objects;

/**
 * 会员中心奖励权限广告弹窗
 */
public class VipCenterAdsDialog extends BaseDialogFragment {

    public static final String FRAGMENT_TAG = VipCenterAdsDialog.class.getSimpleName();

    /**
     * The caller must put all three values as strings under these keys; onResume reads them with
     * getString.
     */
    public static final String REWARD_NAME = "reward_name";

    public static final String REWARD_FREQUENCY = "reward_frequency";

    public static final String REWARD_VALUE = "reward_value";

    private TextView contentText1;

    private TextView contentText2;

    private TextView sureButton;

    private HandleEventListener listener;

    /**
     * A dialog built with this constructor has a null listener, so its buttons only dismiss it.
     */
    public VipCenterAdsDialog() {
    }

    public VipCenterAdsDialog(HandleEventListener listener) {
        this.listener = listener;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws at once if the dialog or its window is absent. The transparent
        // window background leaves only the inflated layout visible.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow())
                .setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog, so the user must use one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_vip_center_ads, container, false);
        contentText1 = view.findViewById(R.id.tv_content1);
        contentText2 = view.findViewById(R.id.tv_content2);

        ImageView cancelImage = view.findViewById(R.id.iv_cancel);
        sureButton = view.findViewById(R.id.tv_sure);
        cancelImage.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.cancel();
            }
        });
        sureButton.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs; dismissAllowingStateLoss avoids an
            // exception if the host's state has already been saved.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.sure();
            }
        });

        ImageView bgImage = view.findViewById(R.id.iv_bg);
        // The background image is loaded with 3dp rounded corners so it fits the transparent
        // window.
        Glide.with(getContext())
                .load(R.mipmap.bg_ads_dialog)
                .apply(new RequestOptions().transforms(new RoundedCorners(ConvertUtils.dp2px(3f))))
                .into(bgImage);

        return view;
    }

    @Override
    public void onResume() {
        // The window is resized to fill the screen on every resume, before super.onResume, since
        // the default dialog window would wrap its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();

        // Without arguments, the texts keep their layout defaults.
        if (getArguments() != null) {
            String rewardName = getArguments().getString(REWARD_NAME);
            String rewardFrequency = getArguments().getString(REWARD_FREQUENCY);
            String rewardValue = getArguments().getString(REWARD_VALUE);
            // Only the first text is parsed as HTML; the reward name is inserted before parsing,
            // so markup characters in it are interpreted as well.
            contentText1.setText(Html.fromHtml(String.format(
                    StringUtil.getString(getContext(), R.string.vip_center_ads_content1), rewardName)));
            contentText2.setText(String.format(
                    StringUtil.getString(getContext(), R.string.vip_center_ads_content2), rewardName, rewardFrequency));
            sureButton.setText(String.format(StringUtil.getString(getContext(),
                    R.string.vip_center_ads_sure), rewardName, rewardValue));
        }
    }

    /**
     * Each method is called after the dialog has already been dismissed.
     */
    public interface HandleEventListener {
        void cancel();
        void sure();
    }

}
