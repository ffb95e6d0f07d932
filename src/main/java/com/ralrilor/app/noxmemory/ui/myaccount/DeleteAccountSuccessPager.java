/*
 * Bottom-sheet version of the deletion success screen, hosted by a BaseSwitchBottomSheetFragment.
 * The two-argument constructor sets the title, the success icon, two message lines and an optional
 * tips marquee, then wires the exits. The action button posts DeleteAccountEvent and dismisses.
 * The title's right button and the back key both run onBackPressed, which dismisses and posts
 * LogoutEvent.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteAccountEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;
import com.ralrilor.app.noxmemory.utils.TipsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountSuccessPager extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_hint_tip1)
    public TextView tvHintTip1;
    @BindView(R.id.tv_hint_tip2)
    public TextView tvHintTip2;
    @BindView(R.id.action_two)
    public TextView actionTwo;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.marquee_view)
    public MarqueeView<TipsBean.DataBean.TipsInnerBean> marqueeView;
    @BindView(R.id.title)
    public ComnTitle title;

    /**
     * Only calls super(context). None of the title, text, tips or click setup from the other
     * constructor runs, and no host is passed.
     */
    public DeleteAccountSuccessPager(@NonNull Context context) {
        super(context);
    }

    /**
     * Dismisses the host sheet before posting LogoutEvent, then returns true. The title's right
     * button routes here as well.
     */
    @Override
    public boolean onBackPressed() {
        mHost.dismiss();
        EventBus.getDefault().post(new LogoutEvent());
        return true;
    }

    public DeleteAccountSuccessPager(@NonNull Context context, BaseSwitchBottomSheetFragment baseSwitchBottomSheetFragment) {
        super(context, baseSwitchBottomSheetFragment);

        this.title.setHeadText(title.getHeadMiddle(), R.string.logoff_success);
        this.title.setHeadText(title.getHeadRight(), R.string.ok);
        // TextView.setTextSize(float) takes scaled pixels, so this sets 14sp.
        this.title.getHeadRight().setTextSize(14);

        ivImage.setImageResource(R.mipmap.icon_success);
        tvHintTip1.setText(R.string.logoff_success_content1);
        tvHintTip2.setText(R.string.logoff_success_content2);
        // Same rule as the activity: the tips strip is shown and the marquee started only when
        // TipsUtils has tips for key "2".
        if (TipsUtils.getInstance().exists("2")) {
            rlTips.setVisibility(View.VISIBLE);
            marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("2"));
        }
        // Here the event is posted before the sheet is dismissed.
        actionTwo.setOnClickListener(v -> {
            EventBus.getDefault().post(new DeleteAccountEvent());
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        NoxClickUtils.applyGlobalDebouncing(title.getHeadRight(), view -> onBackPressed());


    }


    @Override
    public int getLayoutId() {
        return R.layout.pager_delete_account_success;
    }
}
