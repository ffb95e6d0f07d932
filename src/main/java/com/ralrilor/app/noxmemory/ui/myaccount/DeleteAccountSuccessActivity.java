/*
 * Full-screen confirmation shown after an account has been deleted, started through launchActivity
 * with a plain Intent. initView builds the message, the success icon and an optional tips marquee,
 * and wires the exits; initVariable, initListener and loadData do nothing. The two exits post
 * different EventBus events before finishing. The action button posts DeleteAccountEvent, while
 * the back key and the header's left button both go through onBackPressed and post LogoutEvent.
 * themeBlack and themeWhite recolour the same set of views.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteAccountEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.TipsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountSuccessActivity extends BaseActivity {

    public static final String HOME = "home";
    public static final String HOME_SWITCH_EVENT_LIST = "home_switch_event_list";
    public static final String HOME_SWITCH_DISCOVER = "home_switch_discover";


    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_hint_tip)
    public TextView tvHintTip;
    @BindView(R.id.tv_action_two)
    public TextView actionTwo;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.marquee_view)
    public MarqueeView<TipsBean.DataBean.TipsInnerBean> marqueeView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tv_tips)
    public TextView tvTips;

    /**
     * No extras are put on the Intent; the screen needs nothing beyond its layout and the tips
     * data.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, DeleteAccountSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        // Both message strings go into one TextView, joined by a newline, whereas
        // DeleteAccountSuccessPager uses two separate TextViews.
        String content = StringUtil.getString(DeleteAccountSuccessActivity.this, R.string.logoff_success_content1) + "\n"
                + StringUtil.getString(DeleteAccountSuccessActivity.this, R.string.logoff_success_content2);
        tvHintTip.setText(content);
        ivImage.setImageResource(R.mipmap.icon_success);
        // The tips strip keeps its layout visibility unless TipsUtils reports tips for key "2";
        // only then is it shown and the marquee started with that list.
        if (TipsUtils.getInstance().exists("2")) {
            rlTips.setVisibility(View.VISIBLE);
            marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("2"));
        }
        // This exit posts DeleteAccountEvent rather than LogoutEvent, and it posts before finish()
        // is called.
        actionTwo.setOnClickListener(v -> {
            EventBus.getDefault().post(new DeleteAccountEvent());
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The header's left button reuses onBackPressed, so it behaves exactly like the back key.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account_success;
    }

    /**
     * super.onBackPressed() is not called. The activity closes through finish() after LogoutEvent
     * is posted, so the back key always passes through this event.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new LogoutEvent());

        finish();
    }

    /**
     * Dark theme swaps the close icon for its dark variant and recolours the title, the tips and
     * hint text, and the tips strip background.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);

        setHeadImage(getHeadLeft(), R.mipmap.icon_close_tb, 0);
        final int color = getResColor(R.color.white);
        tvTitle.setTextColor(color);
        tvTips.setTextColor(getResColor(R.color.white_80_percentage));
        tvHintTip.setTextColor(getResColor(R.color.white_80_percentage));
        rlTips.setBackgroundResource(R.color.color_1e1e1f);
    }

    /**
     * Light counterpart of themeBlack; the two methods touch the same views, so a view added to
     * one needs a matching line in the other.
     */
    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close_tw, 0);
        final int color = getResColor(R.color.color_121214);
        tvTitle.setTextColor(color);
        tvTips.setTextColor(getResColor(R.color.color_121214_80_percent));
        tvHintTip.setTextColor(getResColor(R.color.color_121214_80_percent));
        rlTips.setBackgroundResource(R.color.color_F5F6F8);
    }
}
