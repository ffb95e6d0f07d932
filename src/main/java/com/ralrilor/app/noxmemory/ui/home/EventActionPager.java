/*
 * Bottom-sheet page shown after an event is saved, set up by the "event_action" int in its
 * arguments: 1 means a newly created event, 2 an edited one. The constructor registers with
 * EventBus, fills the texts and click handlers for that mode, creates the share controller and
 * applies the theme. The view fields are used right after the super call, so they must already be
 * bound by then. In either mode, leaving the page dismisses the host sheet and posts
 * PageFinishEventBusBean; the edit path also sends a local broadcast with the event id first. The
 * header's right button uploads a share set through ShareUserEventContral, which calls back
 * uploadShareEventSet to build and share a text with a link. onDestory must run to drop the
 * EventBus registration made in the constructor.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.IView.ShareUserEventIView;
import com.ralrilor.app.noxmemory.data.contral.ShareUserEventContral;
import com.ralrilor.app.noxmemory.data.entity.bean.PageFinishEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.SetEventThemeEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.TipsBean;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.CloseNewEventDetailEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeSwitchEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.MarqueeView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.ShareUtils;
import com.ralrilor.app.noxmemory.utils.TipsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ShareUserEventIView for its own controller, so share results come back to
 * uploadShareEventSet and getShareData.
 */
public class EventActionPager extends BasePager<BaseSwitchBottomSheetFragment> implements ShareUserEventIView {
    public static final int ACTION_NEW_SUCCESS=1;//新增成功
    public static final int ACTION_MODIFY=2;//编辑成功
    /**
     * Bundle from the host; event_action, event_name and event_id are read from it without
     * defaults, so a missing name or id reaches the UI or the DAO as null.
     */
    public Bundle arguments;
    /**
     * Stays 0 when arguments are null or carry no event_action; then neither setup runs and
     * onBackPressed posts no finish event.
     */
    public int eventAction;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.title)
    public ComnTitle ctTitle;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_action_one)
    public TextView tvActionOne;
    @BindView(R.id.tv_action_two)
    public TextView tvActionTwo;
    @BindView(R.id.tv_hint_tip)
    public TextView tvHintTip;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.marquee_view)
    public MarqueeView<TipsBean.DataBean.TipsInnerBean> marqueeView;
    @BindView(R.id.iv_share_img)
    public ImageView ivShareImg;

    /**
     * Assigned at the end of the constructor; the share click handler reads it only when tapped,
     * so it is set before it is used.
     */
    public ShareUserEventContral shareUserEventContral;


    public EventActionPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle arguments) {
        super(context, host);
        this.arguments=arguments;
        // Registered first so getClassification can receive events; onDestory undoes this.
        EventBus.getDefault().register(this);
        //action=1 新增成功/2 编辑成功
        if(getArguments()!=null){
            // Bundle.getInt returns 0 for a missing key, which falls to the default branch and
            // leaves the page unconfigured.
            eventAction=getArguments().getInt("event_action");
            switch (eventAction){
                case ACTION_NEW_SUCCESS:
                    showCreateSuccess();
                    break;
                case ACTION_MODIFY:
                    showModifySuccess();
                    break;
                default:
                    break;
            }
        }
        shareUserEventContral = new ShareUserEventContral(this,mContext);
        initViewByTheme();
    }

    /**
     * Accessor used everywhere instead of the field; it may return null, and only the constructor
     * and getClassification check for that.
     */
    public final Bundle getArguments(){
        return arguments;
    }

    /**
     * 编辑成功
     */
    @SuppressLint("SetTextI18n")
    public final void showModifySuccess() {
        // In edit mode the primary button is hidden and the secondary one returns home; the header
        // close button and the hidden primary button both send the modify broadcast.
        tvTitle.setText(R.string.modify_success);
        tvActionTwo.setText(getString(R.string.goback_home));
        NoxClickUtils.applyGlobalDebouncing(ctTitle.getHeadLeft(), v -> {
            sendModifyBroadcast();
        });
        ivImage.setImageResource(R.mipmap.icon_success);
        // The hint is built by joining the before and after strings around the event name, so a
        // missing name shows as the text null.
        tvHint.setText(getString(R.string.modify_success_event_before)+getArguments().getString("event_name")+getString(R.string.modify_success_event_after));
        tvHintTip.setText(getString(R.string.modify_event_prompt));
        tvActionTwo.setVisibility(View.VISIBLE);
        tvActionOne.setText(getString(R.string.sure_text));
        tvActionOne.setVisibility(View.GONE);

        // Tips are keyed "1" for the edit page and "0" for the create page; the tips strip and
        // marquee start only when that key exists.
        if(TipsUtils.getInstance().exists("1")){
            rlTips.setVisibility(View.VISIBLE);
            marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("1"));
        }
        NoxClickUtils.applyGlobalDebouncing(tvActionOne, v -> {
            sendModifyBroadcast();
        });
        // Going home dismisses through onBackPressed, which posts PageFinishEventBusBean(1), then
        // asks the create screen to close and the home screen to switch to the event list, in that
        // order.
        NoxClickUtils.applyGlobalDebouncing(tvActionTwo, v->{
            this.onBackPressed();
            EventBus.getDefault().post(new CloseNewEventDetailEvent());//关闭新增界面
            EventBus.getDefault().post(new HomeSwitchEvent("home_switch_event_list"));
        });
        setupShareClick();
    }

    public final void sendModifyBroadcast() {
        // Local broadcast named action_event_modify that carries only the event id, for receivers
        // in the same process.
        Intent intent = new Intent("action_event_modify");
        intent.putExtra("event_id", getArguments().getString("event_id")); // 给intent放点东西
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // Dismisses and posts PageFinishEventBusBean(1) directly instead of through onBackPressed,
        // so the post does not depend on eventAction.
        mHost.dismiss();
        EventBus.getDefault().post(new PageFinishEventBusBean(1));
    }

    /**
     * 新建成功
     */
    @SuppressLint("SetTextI18n")
    public final void showCreateSuccess() {
        // Create mode keeps both buttons: the primary closes this sheet to add another event, and
        // the secondary and header close buttons go back through onBackPressed.
        tvTitle.setText(R.string.create_success);
        ivImage.setImageResource(R.mipmap.icon_success);
        tvHint.setText(String.format(getString(R.string.new_success_event_new_prompt), getArguments().getString("event_name")));
        tvHintTip.setText(getString(R.string.new_success_event_tip_new_prompt));
        tvActionOne.setText(getString(R.string.add_another_article));
        tvActionTwo.setText(getString(R.string.goback_home));
        if(TipsUtils.getInstance().exists("0")){
            rlTips.setVisibility(View.VISIBLE);
            marqueeView.startWithList(TipsUtils.getInstance().tipsInnerList("0"));
        }

        // The only exit on this page that posts finish code 2 instead of 1; it logs
        // events_click_new with an empty bundle first.
        NoxClickUtils.applyGlobalDebouncing(tvActionOne, 5, v -> {
            mHost.dismiss();
            DataAnalytics.getInstance().sendEventLog("events_click_new", new BundleWrapper());
            EventBus.getDefault().post(new PageFinishEventBusBean(2));
        });
        NoxClickUtils.applyGlobalDebouncing(tvActionTwo, v-> this.onBackPressed());

        NoxClickUtils.applyGlobalDebouncing(ctTitle.getHeadLeft(), v -> {
            this.onBackPressed();
        });

        // Both modes end by wiring the header's right share button.
        setupShareClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassification(SetEventThemeEventBusBean setEventThemeEventBusBean){
        if(setEventThemeEventBusBean!=null&&setEventThemeEventBusBean.isFinish()){
            if(getArguments()!=null){
                eventAction=getArguments().getInt("event_action");
                switch (eventAction){
                    case ACTION_NEW_SUCCESS:
                        this.onBackPressed();
                        break;
                    case ACTION_MODIFY:
                        sendModifyBroadcast();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        mHost.dismiss();
        if(eventAction==ACTION_NEW_SUCCESS||eventAction==ACTION_MODIFY){
            EventBus.getDefault().post(new PageFinishEventBusBean(1));
        }
        return true;
    }

    @Override
    public void onDestory() {
        // The check means unregister is called only on a registered subscriber, for example if
        // destroy runs twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_event_action;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        rl.setBackgroundResource(R.color.color_121214);
        ctTitle.setHeadImage(ctTitle.getHeadLeft(),R.mipmap.icon_close_tb,0);
        ctTitle.setHeadImage(ctTitle.getHeadRight(),R.mipmap.icon_share_tb,0);
        int color=ContextCompat.getColor(getContext(),R.color.white);
        tvTitle.setTextColor(color);
        tvTips.setTextColor(ContextCompat.getColor(getContext(),R.color.white_80_percentage));
        tvHint.setTextColor(ContextCompat.getColor(getContext(),R.color.white_80_percentage));
        tvHintTip.setTextColor(ContextCompat.getColor(getContext(),R.color.white_80_percentage));
        tvActionOne.setBackgroundResource(R.drawable.shape_rectangle_2e2e2e_corner24);
        tvActionOne.setTextColor(color);
        rlTips.setBackgroundResource(R.color.color_1e1e1f);

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        rl.setBackgroundResource(R.color.white);
        ctTitle.setHeadImage(ctTitle.getHeadLeft(),R.mipmap.icon_close_tw,0);
        ctTitle.setHeadImage(ctTitle.getHeadRight(),R.mipmap.icon_share_tw,0);
        int color=ContextCompat.getColor(getContext(),R.color.color_121214);
        tvTitle.setTextColor(color);
        tvTips.setTextColor(ContextCompat.getColor(getContext(),R.color.color_121214_80_percent));
        tvHint.setTextColor(ContextCompat.getColor(getContext(),R.color.color_121214_80_percent));
        tvHintTip.setTextColor(ContextCompat.getColor(getContext(),R.color.color_121214_80_percent));
        tvActionOne.setBackgroundResource(R.drawable.shape_rectangle_white_boder121214_corner24);
        tvActionOne.setTextColor(color);
        rlTips.setBackgroundResource(R.color.color_F5F6F8);

    }

    @Override
    public void uploadShareEventSet(UploadShareEventSetResponse baseResponse, String shareId) {
        // Called by the controller after the upload; an empty share id in the response ends it
        // here and nothing is shared.
        if(TextUtils.isEmpty(baseResponse.getShareId())){
            return;
        }
        String id= getArguments().getString("event_id");
        // The event is loaded again by the id in arguments; if none is found, nothing is shared.
        UserEvent one = UserEventDaoMgr.listOne(id);
        if (one != null) {
            String languageStr = LanguageManager.getLanguageStr(mContext);
            String lastWord = String.format(mContext.getString(R.string.more_time_remind_single), one.getEvent_name());
            // The share text is the formatted reminder with the event name, then on a new line a
            // link built from the app language string and the returned share id.
            String link = "\nhttps://www.share-site.example/" + languageStr + "/share/single?dataId=" + baseResponse.getShareId();
            String word = lastWord + link;
            ComnUtil.shareApp(mContext,word,true);
        }
    }

    public final void setupShareClick() {
        // On tap it logs share_links_one_event and calls UserEventDaoMgr.clear before loading the
        // event by id. It uploads a one-item id list only when the event exists and
        // EventUtil.measureRemindDate gives it a date.
        NoxClickUtils.applyGlobalDebouncing(ctTitle.getHeadRight(), v -> {
            DataAnalytics.getInstance().sendEventLog("share_links_one_event", new BundleWrapper());
            UserEventDaoMgr.clear();
            UserEvent bean = UserEventDaoMgr.listOne(getArguments().getString("event_id"));
            Date date = EventUtil.measureRemindDate(bean);
            if (bean != null && date != null) {
                List<String> id = new ArrayList<>();
                id.add(bean.getId());
                shareUserEventContral.uploadShareEventSet(ShareUtils.createUploadShareEventSetRequest(id, mContext), true);
            }
        });
    }

    @Override
    public void getShareData(BaseResponse<GetShareResponse> baseResponse, boolean isYear) {

    }
}
