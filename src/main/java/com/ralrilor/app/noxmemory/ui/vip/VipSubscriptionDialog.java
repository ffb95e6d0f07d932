/*
 * Shows a full-screen subscription notice whose title, content and button texts depend on
 * VipUtil's subscription status and its isAliVip flag. The close icon only dismisses. The confirm
 * button dismisses and posts a VipSubscriptionEvent. The don't-notice button dismisses and calls
 * the VipUtil notice-later method matching the current state.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.VipSubscriptionEvent;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class VipSubscriptionDialog extends BaseDialogFragment {
    /**
     * Class simple name, also returned as the fragment tag.
     */
    public static final String TAG = VipSubscriptionDialog.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_vip_subscription, container, false);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvDontNotice = (TextView) view.findViewById(R.id.tv_dont_notice);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The three checks are separate ifs, not else-ifs, so when more than one holds the later
        // one wins: isAliVip overrides status 5 or 6. When none holds, the layout's default texts
        // stay.
        if(VipUtil.getVipSubscription()==5){
            tvTitle.setText(R.string.vip_subscription_title_on_hold);
            // getEndTime is passed to Date, so it is read as milliseconds since the epoch, then
            // formatted year-month-day in the default time zone.
            tvContent.setText(String.format(StringUtil.getString(getContext(),R.string.vip_subscription_content_on_hold), new SimpleDateFormat("yyyy-MM-dd").format(new Date(VipUtil.getEndTime()))));
            tvSure.setText(R.string.vip_subscription_go_setting);
            tvDontNotice.setText(R.string.vip_subscription_notice_later);
        }
        if(VipUtil.getVipSubscription()==6){
            tvTitle.setText(R.string.vip_subscription_title_in_grace_period);
            // The grace-period text receives the fixed string 7 as its argument, not a value
            // computed from the subscription.
            tvContent.setText(String.format(StringUtil.getString(getContext(),R.string.vip_subscription_content_in_grace_period), "7"));
            tvSure.setText(R.string.vip_subscription_go_setting);
            tvDontNotice.setText(R.string.vip_subscription_notice_later);
        }
        if(VipUtil.isAliVip()){
            tvTitle.setText(R.string.vip_subscription_title_on_hold);
            tvContent.setText(String.format(StringUtil.getString(getContext(),R.string.vip_subscription_content_on_hold), new SimpleDateFormat("yyyy-MM-dd").format(new Date(VipUtil.getEndTime()))));
            // Uses the same on-hold title and date as status 5, but the buttons offer buying again
            // and not noticing.
            tvSure.setText(R.string.vip_buy_again);
            tvDontNotice.setText(R.string.vip_subscription_dont_notice);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Posts the same VipSubscriptionEvent whatever text the button shows; subscribers
                // decide what to do.
                EventBus.getDefault().post(new VipSubscriptionEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvDontNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Status is read again at click time and each matching check fires, so an isAliVip
                // user with status 5 or 6 has two notice-later methods called.
                if(VipUtil.getVipSubscription()==5)
                    VipUtil.noticeOnHoldLater();
                if(VipUtil.getVipSubscription()==6)
                    VipUtil.noticeInGracePeriodLater();
                if(VipUtil.isAliVip())
                    VipUtil.noticeAliOverDueLater();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Makes the window fill the screen on every resume, before the superclass runs.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }
}
