/*
 * Shows the personal-center tab: either a login card or a profile card with backup count and date,
 * plus a VIP card and rows that open the catalog, guide, share, import, backup and settings
 * screens. loadData picks the visible card from login state; the presenter's getUserInfoSuccess
 * callback stores backup figures and calls loadData again, while VipUtil results restyle the card
 * and queue subscription dialogs. EventBus handlers for logout, token failure, refresh, reselect
 * and subscription events re-enter these same paths on the main thread. A main-looper Handler,
 * created lazily, runs three Runnables that repost themselves every 100 ms until the object they
 * need exists.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.BuyVipRefreshEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.GoBackupEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PushFailureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VipSubscriptionEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VisitorBindEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.backup.BackupAndSecurityActivity;
import com.ralrilor.app.noxmemory.ui.classify.EditClassificationActivity;
import com.ralrilor.app.noxmemory.ui.guide.NewbieGuideActivity;
import com.ralrilor.app.noxmemory.ui.home.BatchImportActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabReselect;
import com.ralrilor.app.noxmemory.ui.home.SettingsActivity;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.GoToVipCenterEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.ReselectEvent;
import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.ui.myaccount.MyAccountActivity;
import com.ralrilor.app.noxmemory.ui.share.BatchShareActivity;
import com.ralrilor.app.noxmemory.ui.views.EllipsizeTextView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;
import com.ralrilor.app.noxmemory.ui.vip.RefreshVipInfoListener;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipSubscriptionDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.ui.vip.VisitorLoginDialog;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragmentV2 extends BaseFragment<PersonalCenterPresenter> implements
    PersonalCenterContract.PersonalCenterView, HomeTabReselect {
  public static final String TAG = PersonalCenterFragmentV2.class.getSimpleName();
  @BindView(R.id.sv)
  public NestedScrollView sv;
  @BindView(R.id.wsvg_login)
  public WithShadedViewGroup wsvgLogin;
  @BindView(R.id.rl_login)
  public RelativeLayout rlLogin;
  @BindView(R.id.fl_login)
  public FrameLayout flLogin;
  @BindView(R.id.tv_login_description)
  public TextView tvLoginDescription;
  @BindView(R.id.rl_real_login)
  public RelativeLayout rlRealLogin;
  @BindView(R.id.wsvg_personal_info)
  public WithShadedViewGroup wsvgPersonalInfo;
  @BindView(R.id.rl_personal_info)
  public RelativeLayout rlPersonalInfo;
  @BindView(R.id.fl_personal_info)
  public FrameLayout flPersonalInfo;
  @BindView(R.id.iv_photo)
  public ImageView ivPhoto;
  @BindView(R.id.tv_nickname)
  public EllipsizeTextView tvNickname;
  @BindView(R.id.tv_backup_count)
  public TextView tvBackupCount;
  @BindView(R.id.tv_backup_date)
  public TextView tvBackupDate;
  @BindView(R.id.iv_personal_center)
  public ImageView ivPersonalCenter;
  @BindView(R.id.iv_vip)
  public ImageView ivVip;
  @BindView(R.id.wsvg_vip_center)
  public WithShadedViewGroup wsvgVipCenter;
  @BindView(R.id.rl_vip_center)
  public RelativeLayout rlVipCenter;
  @BindView(R.id.tv_vip_center_title)
  public TextView tvVipCenterTitle;
  @BindView(R.id.tv_vip_center_description)
  public TextView tvVipCenterDescription;
  @BindView(R.id.iv_gift)
  public ImageView ivGift;
  @BindView(R.id.civ_catalog_manage)
  public CommonItemView civCatalogManage;
  @BindView(R.id.civ_newbie_guide)
  public CommonItemView civNewbieGuide;
  @BindView(R.id.civ_batch_share)
  public CommonItemView civBatchShare;
  @BindView(R.id.civ_batch_import)
  public CommonItemView civBatchImport;
  @BindView(R.id.civ_data_backup)
  public CommonItemView civDataBackup;
  @BindView(R.id.civ_setting)
  public CommonItemView civSetting;
  @BindView(R.id.v_line)
  public View vLine;
  /**
   * Backup count as text, handed to BackupAndSecurityActivity when the backup screen opens; it
   * starts at "0" and is replaced only in getUserInfoSuccess.
   */
  public String backupCount = "0";
  /**
   * Cleared when refreshUserInfoTask starts a refresh and set true in getUserInfoSuccess; passed
   * to the backup screen together with backupCount.
   */
  public boolean userInfoLoaded;//用户信息是否加载完成。

  @Override
  public int getLayoutId() {
    return R.layout.fragment_person_center_v2;
  }

  /**
   * Main-looper handler shared by refreshUserInfoTask, visitorNoticeTask and vipNoticeTask; it
   * stays null until setUserVisibleHint or reselect creates it.
   */
  public Handler handler;

  @Override
  public void initVariable() {
    useEventBus(true);
    // The presenter and both dialogs created here are what the three retry Runnables wait for
    // before doing their work.
    mPresenter = new PersonalCenterPresenter(this, new PersonalCenterModel());
    visitorLoginDialog = new VisitorLoginDialog();
    vipSubscriptionDialog = new VipSubscriptionDialog();
  }

  @Override
  public void initView() {
    initSubViews();
  }

  @Override
  public void initListener() {
    // The VIP icon and the VIP card both post GoToVipCenterEvent instead of opening a screen here;
    // every row goes through applyGlobalDebouncing rather than a plain click listener.
    NoxClickUtils.applyGlobalDebouncing(ivVip, view -> EventBus.getDefault().post(new GoToVipCenterEvent()));
    NoxClickUtils.applyGlobalDebouncing(rlVipCenter, view -> EventBus.getDefault().post(new GoToVipCenterEvent()));
    NoxClickUtils.applyGlobalDebouncing(civSetting, view -> SettingsActivity.launchActivity(getContext()));
    NoxClickUtils.applyGlobalDebouncing(ivPersonalCenter, view -> PersonalCenterSettingActivity.launchActivity(getContext()));
    NoxClickUtils.applyGlobalDebouncing(rlRealLogin, view -> LoginUtil.launchLoginActivity(getContext(), null));
    // Casts the context to HomeTabActivity, so this row and the guide row need that activity as
    // host; the request values 10 and 1 are passed through unchanged.
    NoxClickUtils.applyGlobalDebouncing(civCatalogManage, view -> EditClassificationActivity.launcherAty((HomeTabActivity) getContext(), 10));
    NoxClickUtils.applyGlobalDebouncing(civNewbieGuide, view ->
    {
      DataAnalytics.getInstance().sendEventLog("open_guide", new BundleWrapper());
      NewbieGuideActivity.launcherAty((HomeTabActivity) getContext(), 1);
    });
    NoxClickUtils.applyGlobalDebouncing(civBatchShare, view -> BatchShareActivity.launchActivity(getContext()));
    NoxClickUtils.applyGlobalDebouncing(civBatchImport, view -> BatchImportActivity.launchActivity(getContext(), 0, null));
    NoxClickUtils.applyGlobalDebouncing(civDataBackup, view -> openBackupPage());
  }

  @Override
  public void loadData() {
    if (LoginUtil.checkLoginState()) {
      flLogin.setVisibility(View.GONE);
      flPersonalInfo.setVisibility(View.VISIBLE);
      updateVipStyle();
      updateProfileInfo();
    } else {
      flLogin.setVisibility(View.VISIBLE);
      flPersonalInfo.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getBuyVipRefreshEvent(BuyVipRefreshEvent event) {
    if (event != null) {
      requestVipInfo();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getLogoutEvent(LogoutEvent event) {
    loadData();
    LoginUtil.launchLoginActivity(getContext(), null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getGoBackupEvent(GoBackupEvent event) {
    if (event != null) {
      openBackupPage();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getPushFailureEvent(PushFailureEvent event) {
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getPersonalCenterRefreshBean(PersonalCenterRefreshBean personalCenterEvent) {
    if (personalCenterEvent != null) {
      loadData();
      if (mPresenter != null) {
        requestUserInfo();
        requestVipInfo();
      }
      showVisitorNotice();
      if ("com.ralrilor.app.noxmemory.ui.backup.BackupAndSecurityActivity".equals(personalCenterEvent.nextPage)) {
        BackupAndSecurityActivity.launcherAty((BaseActivity) getContext(), backupCount, userInfoLoaded);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getTokenRefreshFailure(TokenRefreshFailureEvent tokenRefreshFailureEvent) {
    loadData();
    LoginUtil.launchLoginActivity(getContext(), null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getReselectEvent(ReselectEvent reselectEvent) {
    // Only a reselect event whose number is 3 scrolls and refreshes this tab.
    if (reselectEvent.getNum() == 3) {
      reselect();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      LogUtil.i(TAG, "setUserVisibleHint: ");
      if (handler == null) {
        handler = new Handler(Looper.getMainLooper());
      }
      if (LoginUtil.checkLoginState()) {
        handler.post(refreshUserInfoTask);
        handler.post(visitorNoticeTask);
      }
    }
  }

  @Override
  public void themeBlack() {
    super.themeBlack();
    // Arguments must follow applyTheme's parameter order; here themeTextColor and titleColor are
    // both white, so the nickname ends up white either way.
    applyTheme(R.color.color_121214, getResColor(R.color.color_transparent), R.drawable.shape_1e1e1f_c3dp, getResColor(R.color.white), getResColor(R.color.white), getResColor(R.color.white), R.mipmap.icon_edit_personal_tb, R.mipmap.icon_not_vip, getResColor(R.color.white), getResColor(R.color.white), R.mipmap.icon_gift, R.mipmap.icon_right_arrow_tb, getResColor(R.color.white), getResColor(R.color.white_30), R.drawable.line_for_bg121214_tb);
  }

  // Retries every 100 ms until the presenter is ready
  public Runnable refreshUserInfoTask = new Runnable() {
    @Override
    public void run() {
      if (mPresenter != null) {
        // Cleared before the new requests so a backup screen opened during the refresh receives
        // false until getUserInfoSuccess runs.
        userInfoLoaded = false;
        requestUserInfo();
        requestVipInfo();
      } else {
        handler.postDelayed(refreshUserInfoTask, 100);
      }
    }
  };

  @Override
  public void themeWhite() {
    super.themeWhite();
    // Same fifteen-argument order as themeBlack; both themes pass icon_not_vip and icon_gift, and
    // VIP styling is applied separately by updateVipStyle.
    applyTheme(R.color.white, getResColor(R.color.color_121214_8_percent), R.drawable.shape_white_c3dp, getResColor(R.color.color_121214), getResColor(R.color.color_121214), getResColor(R.color.color_666666), R.mipmap.icon_edit_personal_tw, R.mipmap.icon_not_vip, getResColor(R.color.color_121214), getResColor(R.color.color_666666), R.mipmap.icon_gift, R.mipmap.icon_right_arrow_tw, getResColor(R.color.color_121214), getResColor(R.color.color_999999), R.drawable.line_tw);
  }

  @Override
  public void getUserInfoSuccess(Long lastBackupTime, long count) {
    userInfoLoaded = true;
    // This local shadows the field until it is copied into this.backupCount below.
    String backupCount = "0";
    try {
      backupCount = String.valueOf(count);
    } catch (Exception e) {

    }
    if (SPUtils.getInstance().getInt("uploadBackupCountResult", 0) == -1) {
      backupCount = String.valueOf(SPUtils.getInstance().getInt("uploadBackupCount", 0));
      Long uploadBackupTime = SPUtils.getInstance().getLong("uploadBackupTime");
      lastBackupTime = uploadBackupTime == -1 ? null : uploadBackupTime;
      mPresenter.uploadBackupData(getContext(), SPUtils.getInstance().getInt("uploadBackupCount", 0));
    }
    this.backupCount = backupCount;//备份记录数量
    //备份日期
    String backupDate = lastBackupTime == null ? getString(R.string.unknown) : DateUtils.getDateStr(getContext(), lastBackupTime, "-");
    tvBackupDate.setText(String.format(StringUtil.getString(getContext(), R.string.backup_date_format), backupDate));
    // tvBackupCount is rewritten inside updateProfileInfo from UserEventFetcher, not from
    // backupCount; backupCount only feeds the backup screen.
    loadData();
  }

  public final void requestUserInfo() {
    // Needs mPresenter non-null, which callers check or wait for; the result comes back through
    // getUserInfoSuccess.
    mPresenter.getUserInfo(getContext());
  }


  public final void requestVipInfo() {
    // On every result, with userVipInfo itself unread, the card is restyled, vipNoticeTask is
    // queued on handler and VipUtil.toVip is called; exceptions are printed, not rethrown.
    VipUtil.getVipInfo(getContext(), new RefreshVipInfoListener() {
      @Override
      public void refreshResult(UserVipInfo userVipInfo) {
        try {
          updateVipStyle();
          handler.post(vipNoticeTask);
          VipUtil.toVip(getContext(), null);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public VisitorLoginDialog visitorLoginDialog;

  public VipSubscriptionDialog vipSubscriptionDialog;

  /**
   * Waits in 100 ms steps until visitorLoginDialog exists, then decides whether to show or dismiss
   * it.
   */
  public Runnable visitorNoticeTask = new Runnable() {
    @Override
    public void run() {
      if (visitorLoginDialog != null) {
        showVisitorNotice();
      } else {
        handler.postDelayed(visitorNoticeTask, 100);
      }
    }
  };

  public final void showVisitorNotice() {
    // Shown only to visitors who have not opted out; in every other case the dialog is dismissed,
    // and an exception from that dismissal is swallowed.
    if (VipUtil.isVisitor() && !VipUtil.dontNoticeVisitor()) {
      visitorLoginDialog.show(getContext());
    } else {
      try {
        visitorLoginDialog.dismissAllowingStateLoss();
      } catch (Exception e) {

      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getVisitorBindEvent(VisitorBindEvent visitorBindEvent) {
    // Reacts only to bind events whose enter name equals this class's simple name; others are
    // ignored.
    if (visitorBindEvent != null && PersonalCenterFragmentV2.class.getSimpleName().equals(visitorBindEvent.getEnterName())) {
      MyAccountActivity.launchActivity(getContext());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getVipSubscriptionEvent(VipSubscriptionEvent vipSubscriptionEvent) {
    // When VipUtil.isAliVip() is true, VipActivity opens and noticeAliOverDueLater is called;
    // everyone else is sent to the Play Store subscriptions page for this package.
    if (VipUtil.isAliVip()) {
      VipActivity.launchActivity(getContext(), PersonalCenterFragmentV2.class.getSimpleName());
      VipUtil.noticeAliOverDueLater();
    } else {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String sku = null;
        // Vip type 5 maps to the yearly sku and 10 to half-yearly, and the separate check maps 4
        // to monthly; any other type leaves sku null, which string concatenation writes into the
        // query as the text null.
        switch (VipUtil.getVipType()) {
          case 5:
            sku = "continuous_yearly";
            break;
          case 10:
            sku = "continuous_half_yearly";
        }
        if (VipUtil.getVipType() == 4) {
          sku = "continuous_monthly";
        }
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + getContext().getPackageName()));
        // The intent starts only if some activity resolves it; otherwise nothing happens, and any
        // exception is printed.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          getContext().startActivity(intent);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same 100 ms wait as visitorNoticeTask, keyed on vipSubscriptionDialog instead.
   */
  public Runnable vipNoticeTask = new Runnable() {
    @Override
    public void run() {
      if (vipSubscriptionDialog != null) {
        showVipNotices();
      } else {
        handler.postDelayed(vipNoticeTask, 100);
      }
    }
  };

  public final void showVipNotices() {
    // The three checks are independent, so one pass can call show on the same dialog more than
    // once.
    if (VipUtil.getVipSubscription() == 5 && VipUtil.canNoticeOnHold()) {//续费失败提示
      vipSubscriptionDialog.show(getContext());
    }
    if (VipUtil.getVipSubscription() == 6 && VipUtil.canNoticeInGracePeriod()) {//宽限期提示
      vipSubscriptionDialog.show(getContext());
    }
    if (VipUtil.canNoticeAliOverDue()) {//阿里会员过期提示
      vipSubscriptionDialog.show(getContext());
    }
  }

  public final void openBackupPage() {
    // Logged-out users go to login carrying the backup activity's class name as the next page,
    // which getPersonalCenterRefreshBean later matches to open this screen.
    if (LoginUtil.checkLoginState()) {
      BackupAndSecurityActivity.launcherAty((BaseActivity) getContext(), backupCount, userInfoLoaded);
    } else {
      LoginUtil.launchLoginActivity(getContext(), "com.ralrilor.app.noxmemory.ui.backup.BackupAndSecurityActivity");
    }
  }

  @Override
  public void reselect() {
    try {
      // Scrolls to the top, then repeats the visible-tab refresh; any exception is logged instead
      // of escaping the reselect.
      sv.scrollTo(0, 0);
      if (handler == null) {
        handler = new Handler(Looper.getMainLooper());
      }
      if (LoginUtil.checkLoginState()) {
        handler.post(refreshUserInfoTask);
        handler.post(visitorNoticeTask);
      }
    } catch (Exception e) {
      LogUtil.e(PersonalCenterFragmentV2.class.getSimpleName(), "reselect: ", e);
    }
  }

  public final void updateProfileInfo() {
    //昵称
    String nickName = LoginUtil.getNickname();
    // A null nickname becomes empty text, and the view's limit is set to 18 before the text is
    // applied.
    if (nickName == null) {
      nickName = "";
    }
    tvNickname.setMaxLength(18);
    tvNickname.setText(nickName, TextView.BufferType.NORMAL);
    //头像
    GlideUtils.loadCircleAvatarImage(getContext(), LoginUtil.getUserAvatar(), ivPhoto);
    //备份记录
    tvBackupCount.setText(String.format(StringUtil.getString(getContext(), R.string.backup_count_format), UserEventFetcher.getEventCount("")));
  }

  public final void updateVipStyle() {
    // VIP users get the 88d076 card shape, white text and the VIP icon whatever the theme; non-VIP
    // users fall back to initViewByTheme.
    if (VipUtil.isVip()) {
      int shadowColor = getResColor(R.color.color_88D076_70_percent);
      int textColor = getResColor(R.color.white);
      int subTextColor = getResColor(R.color.white);
      wsvgPersonalInfo.setShadowColor(shadowColor);
      rlPersonalInfo.setBackgroundResource(R.drawable.shape_88d076_c3dp);
      tvNickname.setTextColor(textColor);
      tvBackupCount.setTextColor(subTextColor);
      tvBackupDate.setTextColor(subTextColor);
      ivPersonalCenter.setImageResource(R.mipmap.icon_edit_personal_tb);
      ivVip.setImageResource(R.mipmap.icon_is_vip);
    } else {
      initViewByTheme();
    }
  }

  public final void initSubViews() {
  }

  /**
   * Only writes to views, reading nothing and keeping no state, so the fifteen-argument order is
   * its whole contract; background, backgroundStyle and dividerSrc are resource ids while the
   * colors are already resolved ints.
   */
  public final void applyTheme(int background, int shadeColor, int backgroundStyle, int textColor, int themeTextColor, int subTextColor, int personalCenterSettingSrc, int vipIcon, int vipTextColor, int vipSubTextColor, int giftIcon, int arrowIcon, int titleColor, int colorMedium, int dividerSrc) {
    sv.setBackgroundResource(background);
    wsvgLogin.setShadowColor(shadeColor);
    rlLogin.setBackgroundResource(backgroundStyle);
    tvLoginDescription.setTextColor(textColor);
    wsvgPersonalInfo.setShadowColor(shadeColor);
    rlPersonalInfo.setBackgroundResource(backgroundStyle);
    tvNickname.setTextColor(themeTextColor);
    tvBackupCount.setTextColor(subTextColor);
    tvBackupDate.setTextColor(subTextColor);
    ivPersonalCenter.setImageResource(personalCenterSettingSrc);
    ivVip.setImageResource(vipIcon);
    wsvgVipCenter.setShadowColor(shadeColor);
    rlVipCenter.setBackgroundResource(backgroundStyle);
    tvVipCenterTitle.setTextColor(vipTextColor);
    tvVipCenterDescription.setTextColor(vipSubTextColor);
    ivGift.setImageResource(giftIcon);
    civCatalogManage.getStyle1().getIvEnd().setImageResource(arrowIcon);
    civNewbieGuide.getStyle1().getIvEnd().setImageResource(arrowIcon);
    civBatchShare.getStyle1().getIvEnd().setImageResource(arrowIcon);
    civBatchImport.getStyle1().getIvEnd().setImageResource(arrowIcon);
    civDataBackup.getStyle1().getIvEnd().setImageResource(arrowIcon);
    civSetting.getStyle1().getIvEnd().setImageResource(arrowIcon);
    // Overrides the themeTextColor set on tvNickname earlier in this method, so titleColor is the
    // nickname's final color.
    tvNickname.setTextColor(titleColor);
    civCatalogManage.getStyle1().getTvLabel().setTextColor(titleColor);
    civNewbieGuide.getStyle1().getTvLabel().setTextColor(titleColor);
    civBatchShare.getStyle1().getTvLabel().setTextColor(titleColor);
    civBatchImport.getStyle1().getTvLabel().setTextColor(titleColor);
    civDataBackup.getStyle1().getTvLabel().setTextColor(titleColor);
    civSetting.getStyle1().getTvLabel().setTextColor(titleColor);
    civCatalogManage.getStyle1().getTvDescription().setTextColor(colorMedium);
    civNewbieGuide.getStyle1().getTvDescription().setTextColor(colorMedium);
    civBatchShare.getStyle1().getTvDescription().setTextColor(colorMedium);
    civBatchImport.getStyle1().getTvDescription().setTextColor(colorMedium);
    civDataBackup.getStyle1().getTvDescription().setTextColor(colorMedium);
    civSetting.getStyle1().getTvDescription().setTextColor(colorMedium);
    vLine.setBackgroundResource(dividerSrc);
  }
}
