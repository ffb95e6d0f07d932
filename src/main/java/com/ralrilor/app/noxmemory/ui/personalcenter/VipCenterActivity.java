/*
 * Shows the member-center screen: a header with the user's avatar, nickname and membership state,
 * a two-column grid of reward items, and a sideways-scrolling footer grid of perks. loadData asks
 * the presenter for user info and the member-center lists. The View callbacks refill the items and
 * footerItems lists that the two adapters read, then refresh the RecyclerViews. Tapping a
 * rewardable item opens VipCenterAdsDialog, and confirming it shows a rewarded ad. Only the ad's
 * reward-verify callback reaches startReward, which asks the presenter for the reward and, on
 * success, reloads the member-center lists. EventBus events refresh the header or close the
 * screen.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.BuyVipRefreshEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.CloseVipEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;
import com.ralrilor.app.noxmemory.thirdpart.ads.SimpleCallback;
import com.ralrilor.app.noxmemory.ui.home.bean.ShowAdsEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.myaccount.MyAccountActivity;
import com.ralrilor.app.noxmemory.ui.views.EllipsizeTextView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipNetErrorDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends BaseActivity<VipCenterPresenter> implements VipCenterContract.View {

    /**
     * Assigned directly by VipCenterActivity_ViewBinding, which is why this field and tvGoVip are
     * not private.
     */
    @BindView(R.id.rv)
    protected RecyclerView rv;

    @BindView(R.id.tv_go_vip)
    protected TextView tvGoVip;

    /**
     * These header and footer views are inflated in initView rather than bound, so they stay null
     * until it runs; initListener reads goToBindLayout and therefore depends on initView having
     * run first.
     */
    private LinearLayout headerView;
    private LinearLayout footerView;
    private ImageView avatarView;
    private EllipsizeTextView nicknameView;
    private TextView isVipText;
    private ImageView vipIconView;
    private TextView vipTypeText;
    private LinearLayout goToBindLayout;
    private RecyclerView footerRecyclerView;

    private BaseQuickAdapter<VipCenterItemBean, BaseViewHolder> itemAdapter;
    private BaseQuickAdapter<VipCenterFooterItemBean, BaseViewHolder> footerAdapter;

    /**
     * These list instances are handed to the adapters at construction. getMemberCenterSuccess
     * clears and refills them instead of replacing them, so the adapters keep reading current
     * data.
     */
    private List<VipCenterItemBean> items;
    private List<VipCenterFooterItemBean> footerItems;

    /**
     * Both dialogs are created once in initVariable and reused for every show.
     */
    private VipCenterRewardSuccessDialog rewardSuccessDialog;//奖励成功弹窗
    private VipNetErrorDialog netErrorDialog;//网络异常时弹窗

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initVariable() {
        // Registering with EventBus lets the @Subscribe methods below receive BuyVipRefreshEvent
        // and CloseVipEvent.
        useEventBus(true);
        DataAnalytics.getInstance().sendEventLog("open_members", new BundleWrapper());
        mPresenter = new VipCenterPresenter(this, new VipCenterModel());
        items = new ArrayList<>();
        footerItems = new ArrayList<>();
        itemAdapter = new BaseQuickAdapter<VipCenterItemBean, BaseViewHolder>(
                R.layout.item_vip_center, items) {
            @Override
            protected void convert(BaseViewHolder helper, VipCenterItemBean bean) {
                RelativeLayout rootLayout = helper.getView(R.id.rl_root);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                // The item's index in items picks its grid column. Index 0, 2, 4… gets a 20dp left
                // margin and 1, 3, 5… a 20dp right margin, so each column is padded on its outer
                // side.
                if (items.indexOf(bean) % 2 == 0) {
                    layoutParams.leftMargin =  ConvertUtils.dp2px(20f);
                    rootLayout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.rightMargin =  ConvertUtils.dp2px(20f);
                    rootLayout.setLayoutParams(layoutParams);
                }

                // A rewardable item shows its remaining count, rewardFrequency minus usedReward.
                // For example, a frequency of 3 with 1 used shows 2. A used-up item gets the grey
                // background, the rewarded label and a hidden state icon.
                if (bean.canReward()) {
                    rootLayout.setBackgroundResource(R.mipmap.bg_item_vip_center);
                    helper.setTextColorRes(R.id.tv_title, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_state, R.color.color_666666);
                    helper.setText(R.id.tv_state, String.format(StringUtil.getString(getContext(), R.string.vip_center_item_state),
                            String.valueOf(bean.getRewardFrequency() - bean.getUsedReward())));
                    helper.setVisible(R.id.iv_state, true);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner5);
                    helper.setTextColorRes(R.id.tv_title, R.color.black_30);
                    helper.setTextColorRes(R.id.tv_state, R.color.black_30);
                    helper.setText(R.id.tv_state, StringUtil.getString(getContext(), R.string.rewarded));
                    helper.setVisible(R.id.iv_state, false);
                }
                helper.setText(R.id.tv_title, bean.getItemTitle());
                // The same canReward flag chooses the icon: src1 while the reward is available,
                // src2 once it is used up.
                helper.setImageResource(R.id.iv, bean.canReward() ?
                        bean.getSrc1() : bean.getSrc2());
            }
        };

        // Footer perks only need an icon and a description; the footer grid is not clickable.
        footerAdapter = new BaseQuickAdapter<VipCenterFooterItemBean, BaseViewHolder>(
                R.layout.item_vip_center_footer, footerItems) {
            @Override
            protected void convert(BaseViewHolder helper, VipCenterFooterItemBean item) {
                helper.setImageResource(R.id.iv_power, item.getSrc());
                helper.setText(R.id.tv_description, item.getItemTitle());
            }
        };

        rewardSuccessDialog = new VipCenterRewardSuccessDialog();
        netErrorDialog = new VipNetErrorDialog();
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());
        // The feedback button opens a mail compose screen. If no app handles ACTION_SENDTO,
        // startActivity throws and the catch absorbs it, so the tap has no effect.
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), view -> {
            try {
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:support@mail.example"));
                data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                data.putExtra(Intent.EXTRA_TEXT, "这是内容");
                startActivity(data);
            } catch (Exception e) {
            }
        });
        // Members use this button to leave; non-members are sent to the purchase screen, with this
        // class name passed as the source.
        NoxClickUtils.applyGlobalDebouncing(tvGoVip, view -> {
            if (VipUtil.isVip()) {
                VipCenterActivity.this.onBackPressed();
            } else {
                VipActivity.launchActivity(this, VipCenterActivity.class.getSimpleName());
            }
        });
        NoxClickUtils.applyGlobalDebouncing(goToBindLayout, view -> MyAccountActivity.launchActivity(this));
        //奖励item点击监听
        itemAdapter.setOnItemClickListener(new RewardItemClickListener(this));
    }


    @Override
    public void initView() {
        getHeadMiddle().setText(R.string.vip_center_title);
        getHeadMiddle().setTextColor(getResColor(R.color.white));
        setHeadText(getHeadMiddle(), R.string.vip_center_title);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_feedback_tb, 0);

        // Header and footer are inflated without a parent and given to itemAdapter, which places
        // them before and after the reward items in rv.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_vip_center, null);
        avatarView = headerView.findViewById(R.id.iv_photo);
        nicknameView = headerView.findViewById(R.id.tv_nickname);
        isVipText = headerView.findViewById(R.id.tv_is_vip);
        vipIconView = headerView.findViewById(R.id.iv_vip);
        vipTypeText = headerView.findViewById(R.id.tv_vip_type);
        goToBindLayout = headerView.findViewById(R.id.ll_go_to_bind);

        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_vip_center, null);
        footerRecyclerView = footerView.findViewById(R.id.rv_footer);

        itemAdapter.addHeaderView(headerView);
        itemAdapter.addFooterView(footerView);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // With HORIZONTAL orientation the span count of 2 means two rows, and footer perks fill
        // column by column while scrolling sideways.
        LinearLayoutManager footerLayoutManager = new GridLayoutManager(this, 2);
        footerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        footerRecyclerView.setLayoutManager(footerLayoutManager);
        rv.setAdapter(itemAdapter);
        footerRecyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void loadData() {
        // Both requests start together. memberCenter is called with false and no bean for the
        // initial load, unlike the reload after a reward.
        mPresenter.getUserInfo(this);
        mPresenter.memberCenter(this, false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, so membership or login changes made on other
        // screens show up on return.
        updateVipState();
    }

    /**
     * Called from onResume, the purchase-refresh event and getUserInfoSuccess, so every path
     * updates the header and the button label together.
     */
    private void updateVipState() {
        updateHeaderViews();
        if (VipUtil.isVip()) {
            tvGoVip.setText(R.string.back);
        } else {
            tvGoVip.setText(R.string.to_be_vip_now);
        }
    }

    private void updateHeaderViews() {
        // Nicknames are capped at 20 characters by EllipsizeTextView before the text is set.
        nicknameView.setMaxLength(20);
        nicknameView.setText(LoginUtil.getNickname(), TextView.BufferType.NORMAL);
        GlideUtils.loadCircleAvatarImage(this, LoginUtil.getUserAvatar(), avatarView);
        // Vip types 1 and 4 show the monthly label, 9 and 10 the half-yearly one, and 5 the yearly
        // one. Any other type shows the end date from VipUtil.getEndTime, formatted with "." as
        // the separator.
        switch (VipUtil.getVipType()) {
            case 4:
            case 1:
                vipTypeText.setText(R.string.vip_center_monthly);
                break;
            case 9:
            case 10:
                vipTypeText.setText(R.string.vip_center_half_yearly);
                break;
            case 5:
                vipTypeText.setText(R.string.vip_center_yearly);
                break;
            default:
                vipTypeText.setText(String.format(StringUtil.getString(this, R.string.vip_center_end_time),
                        DateUtils.getDateStr(this, VipUtil.getEndTime(), ".")));
        }
        if (VipUtil.isVip()) {
            isVipText.setText(R.string.vip_center_is_vip);
            vipIconView.setImageResource(R.mipmap.icon_is_vip);
        } else {
            isVipText.setText(R.string.vip_center_is_not_vip);
            vipIconView.setImageResource(R.mipmap.icon_not_vip);
            // For non-members this overwrites whatever the switch above set, so they always see
            // the free-permission text.
            vipTypeText.setText(R.string.vip_center_free_permission);
        }
        // The bind-account entry appears only for visitor accounts; the click set in initListener
        // opens MyAccountActivity.
        if (VipUtil.isVisitor()) {
            goToBindLayout.setVisibility(View.VISIBLE);
        } else {
            goToBindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * It runs on the main thread, so it can touch the views directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyVipRefreshEvent(BuyVipRefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            updateVipState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseVipEvent(CloseVipEvent closeVipEvent) {
        if (closeVipEvent != null) {
            finish();
        }
    }

    @Override
    public void getUserInfoSuccess() {
        updateVipState();
    }

    @Override
    public void getMemberCenterSuccess(List<VipCenterItemBean> itemList, List<VipCenterFooterItemBean> footerList) {
        // The lists are replaced in place, not appended to, so a reload after a reward does not
        // duplicate items.
        items.clear();
        items.addAll(itemList);
        ViewUtil.rvNotifyDataSetChanged(rv);
        footerItems.clear();
        footerItems.addAll(footerList);
        ViewUtil.rvNotifyDataSetChanged(footerRecyclerView);
    }

    @Override
    public void getMemberCenterFailed() {
        // A failed member-center load, initial or after a reward, shows the shared network-error
        // dialog.
        netErrorDialog.show(this);
    }

    @Override
    public void showRewardSuccessDialog(VipCenterItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", bean.getItemName());
        bundle.putString("reward_value", String.valueOf(bean.getRewardValue()));
        // The count shown is the limit for this reward type under the user's current tier:
        // ComnUtil.getVipMaxNum for members, getNormalMaxNum otherwise.
        bundle.putString("count",
                String.valueOf(VipUtil.isVip() ? ComnUtil.getVipMaxNum(bean.getRewardType()) : ComnUtil.getNormalMaxNum(bean.getRewardType())));
        rewardSuccessDialog.setArguments(bundle);
        rewardSuccessDialog.show(this);
    }

    @Override
    public void rewardSuccess(VipCenterItemBean bean) {
        // After a granted reward, the event is logged and the member-center lists are reloaded
        // with true and the rewarded bean, so the item's used count and state refresh.
        DataAnalyticsUtils.vipCenterRewardSuccess(getRewardEventName(bean.getRewardType()));
        mPresenter.memberCenter(this, true, bean);
    }


    @Override
    public void rewardFailed() {
        ToastUtil.showShort(this, R.string.reward_failed);
    }

    private void startReward(VipCenterItemBean bean){
        //执行原来的奖励逻辑
        switchLanguageAndShowAds();
        // Exceptions from ComnUtil.getUserType or the presenter's reward call are printed and not
        // rethrown, so a failure here leaves the screen as it was.
        if (null != mPresenter) {
            try {
                int userType = ComnUtil.getUserType();
                ((VipCenterPresenter)mPresenter).reward(this, userType, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新应用当前语言，并通知显示广告
     */
    private void switchLanguageAndShowAds() {
        LanguageManager.switchLanguage(this, LanguageManager.getLocale(this));
        // ShowAdsEvent goes to the default bus, so every registered subscriber receives it, not
        // only this screen.
        EventBus.getDefault().post(new ShowAdsEvent());
    }

    /**
     * 奖励事件统计名称
     */
    private String getRewardEventName(int rewardType) {
        // It maps reward types 1 to 7 to analytics names; type 3, for example, gives "free_drink".
        // Any other type yields an empty string, which callers still pass to DataAnalyticsUtils.
        if (rewardType == 1) {
            return "free_events";
        } else if (rewardType == 2) {
            return "free_static";
        } else if (rewardType == 3) {
            return "free_drink";
        } else if (rewardType == 4) {
            return "free_life";
        } else if (rewardType == 5) {
            return "free_dynamic";
        } else if (rewardType == 6){
            return "free_hourly";
        } else if (rewardType == 7) {
            return "free_habits";
        } else {
            return "";
        }
    }

    /**
     * item点击事件
     */
    private class RewardItemClickListener extends NoxDebouncingItemClickListener {

        /**
         * The activity reference lets RewardDialogListener and RewardAdCallback reach startSound
         * and startReward through this chain.
         */
        private VipCenterActivity activity;

        public RewardItemClickListener(VipCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only items that can still be rewarded open the dialog; taps on used-up items do
            // nothing. A new dialog is built per tap, and the reward details are passed as strings
            // for it to format.
            VipCenterItemBean bean = items.get(position);
            if (bean.canReward()) {
                DataAnalyticsUtils.vipCenterClickItem(getRewardEventName(bean.getRewardType()));
                VipCenterAdsDialog dialog = new VipCenterAdsDialog(new RewardDialogListener(this, bean));
                Bundle args = new Bundle();
                args.putString(VipCenterAdsDialog.REWARD_NAME, bean.getItemName());
                args.putString(VipCenterAdsDialog.REWARD_FREQUENCY, String.valueOf(bean.getRewardFrequency()));
                args.putString(VipCenterAdsDialog.REWARD_VALUE, String.valueOf(bean.getRewardValue()));
                dialog.setArguments(args);
                dialog.show(activity);
                DataAnalyticsUtils.rewardBtnShow();
            }
        }
    }

    /**
     * 广告弹窗点击事件
     */
    private class RewardDialogListener implements VipCenterAdsDialog.HandleEventListener {

        /**
         * It keeps the tapped bean so the ad callback can reward that exact item once verification
         * arrives.
         */
        private RewardItemClickListener itemClickListener;
        private VipCenterItemBean bean;

        public RewardDialogListener(RewardItemClickListener itemClickListener, VipCenterItemBean bean) {
            this.itemClickListener = itemClickListener;
            this.bean = bean;
        }

        @Override
        public void cancel() {
            // Cancelling only plays the sound; no ad is shown and nothing is rewarded.
            itemClickListener.activity.startSound(4);
        }

        @Override
        public void sure() {
            DataAnalyticsUtils.rewardBtnClick();
            DataAnalyticsUtils.vipCenterShowAds(getRewardEventName(bean.getRewardType()));
            itemClickListener.activity.startSound(4);
            // The callback keeps a reference to this listener, so onRewardVerify can still reach
            // the bean and activity after the ad finishes.
            AdCenter.sdkShowRewardedAd(new RewardAdCallback(this));
        }
    }

    private class RewardAdCallback implements SimpleCallback {

        private RewardDialogListener dialogListener;

        public RewardAdCallback(RewardDialogListener dialogListener) {
            this.dialogListener = dialogListener;
        }

        @Override
        public void loadError(int errorVal, String errorMsg) {
            // An error code of -9 shows the ad-load message; every other code shows the general
            // network-error message.
            if (errorVal == -9) {
                ToastUtil.showShort(dialogListener.itemClickListener.activity,
                        dialogListener.itemClickListener.activity.getString(R.string.load_ad_error));
            } else {
                ToastUtil.showShort(dialogListener.itemClickListener.activity,
                        dialogListener.itemClickListener.activity.getString(R.string.network_error));
            }
        }

        @Override
        public void onRewardVerify(String customData) {
            //奖励广告回调成功，增加获取权限值
            DataAnalyticsUtils.rewardAddComplete();
            // startReward is reached only from here, so the presenter is asked for a reward only
            // after the ad reports verification.
            dialogListener.itemClickListener.activity.startReward(dialogListener.bean);
        }
    }
}
