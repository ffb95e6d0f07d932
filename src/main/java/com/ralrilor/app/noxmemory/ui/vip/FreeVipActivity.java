/*
 * Offers a one-week free trial of a yearly subscription and runs the purchase through NoxPay.
 * initVariable reads the entry screen, creates the login presenter and the payment client, and
 * loadData asks for the details of the single trial SKU. NoxPay, set up with this activity as its
 * callback, answers through queryResult, which fills vipBean and the price text, or routes to
 * toasts, error dialogs, a token refresh or the success dialog. The confirm button pays at once
 * for a logged-in user; otherwise it logs in a visitor account first, and pushSuccess re-reads VIP
 * status before calling goToPay. Closing and the EventBus events return to the home tab when the
 * user came from the newbie guide.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.googlepay.NoxPay;
import com.ralrilor.app.googlepay.listener.GoogleSkuType;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.BuyVipRefreshEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.CloseVipEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipBuySuccessEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.guide.NewbieGuideActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginContract;
import com.ralrilor.app.noxmemory.ui.login.LoginModel;
import com.ralrilor.app.noxmemory.ui.login.LoginPresenter;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.ralrilor.app.paylibrary.network.response.entity.CheckupInfo;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.ralrilor.app.paylibrary.paysdk.NoxPayBaseCallBack;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own payment callback, VIP view, trial analytics sink and login view, so NoxPay and
 * the login presenter call back into the methods below.
 */
public class FreeVipActivity extends BaseActivity implements NoxPayBaseCallBack, VipContract.VipView, VipTrialDataAnalytics, LoginContract.LoginView {
    /**
     * These view fields are filled by FreeVipActivity_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.tv_content0)
    public TextView tvContent0;
    @BindView(R.id.tv_content1)
    public TextView tvContent1;
    @BindView(R.id.tv_content2)
    public TextView tvContent2;
    @BindView(R.id.tv_content3)
    public TextView tvContent3;
    @BindView(R.id.tv_content4)
    public TextView tvContent4;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_description)
    public TextView tvDescription;

    /**
     * SKU ids passed to NoxPay for queries; initPay puts a single id in it.
     */
    public ArrayList<String> skuIds;
    /**
     * Null until the first SKU detail arrives in queryResult case 1; until then goToPay does
     * nothing and updatePriceDescription shows a network error.
     */
    public VipBeanWrapper vipBean;
    public NoxPay noxPay;
    public LoginPresenter loginPresenter;
    public NetworkLoadingDialog loadingDialog;
    public VipNetErrorDialog netErrorDialog;
    public VipBuyErrorDialog buyErrorDialog;
    public BuyVipSuccessDialog buySuccessDialog;
    /**
     * Blocks a second visitor login while one is running; it is changed only through setLoginning,
     * so the loading dialog follows it.
     */
    public boolean loggingIn = false;
    public String enterActivityName;
    /**
     * Analytics label set by setVipWay from the entry screen; it stays null for any other entry
     * screen and is passed as is to each trial analytics call.
     */
    public String sourceName;

    /**
     * 从哪些页面进入到会员页的
     */
    public static void launchActivity(Context context,
                                      String enterActivityName) {
        // The extra key must match the one read in initVariable; the value is compared with simple
        // class names in setVipWay and closeAndReturnHome.
        Intent intent = new Intent(context, FreeVipActivity.class);
        intent.putExtra("enter_activity_name", enterActivityName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_vip;
    }

    @Override
    public void initView() {
        ComnUtil.setStatusBarTextColorMode(this, true);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close_tw, 0);
        new SimpleDateFormat("yyyy.MM.dd");
        // Creates the loading dialog used by showLoading and hideLoading; showLoading dereferences
        // it directly, so it must exist before any loading is shown.
        initPayView();
        initContentText();
    }


    @Override
    public void initListener() {
        //返回点击事件
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());

        // A logged-in user pays at once; otherwise a visitor account is created and pushed through
        // the login presenter, and payment carries on from pushSuccess.
        NoxClickUtils.applyGlobalDebouncing(tvSure, view -> {
            if (!LoginUtil.checkLoginState()) {
                // A repeated tap during the visitor login is ignored; pushFailure and the
                // pushSuccess callback clear the flag.
                if (isLoginning())
                    return;
                setLoginning(true);
                VipUtil.visitorBuy(FreeVipActivity.this, new VipUtil.VisitorLoginListener() {
                    @Override
                    public void onFailed() {
                        pushFailure();
                    }

                    @Override
                    public void onSuccess(String unionId, Object userVo) {
                        // A visitor account is pushed with bind type 3 (device).
                        loginPresenter.push(FreeVipActivity.this, unionId, 3, ComnUtil.getUserType(), userVo);
                    }
                });
                // Stops here so payment waits for the login result instead of starting without an
                // account.
                return;
            }
            goToPay();
        });
    }

    @Override
    public void initVariable() {
        // Registers the two @Subscribe handlers at the end of the class.
        useEventBus(true);
        enterActivityName = getIntent().getStringExtra("enter_activity_name");
        loginPresenter = new LoginPresenter(this, new LoginModel());
        // setVipWay has to run before vipStartTrial so that the start event carries the source
        // name.
        initPay();
        setVipWay();
        vipStartTrial();
    }

    @Override
    public void vipStartTrial() {
        DataAnalyticsUtils.vipStartFreeTrial(sourceName);
    }

    @Override
    public void vipClickTrial() {
        // The plan label is fixed to yearly because only the yearly trial SKU is offered.
        DataAnalyticsUtils.vipClickFreeTrial("yearly", sourceName);
    }

    @Override
    public void vipTrialSuccess() {
        DataAnalyticsUtils.vipFreeTrialSuccess("yearly", sourceName);
    }

    @Override
    public void vipCloseTrial() {
        DataAnalyticsUtils.vipCloseFreeTrial(sourceName);
    }

    @Override
    public void loadData() {
        // The SKU details come back through queryResult with result code 1.
        queryGoodsDetail();
    }

    public final boolean isVipBeanLoaded() {
        return vipBean != null;
    }

    @Override
    public void initPayView() {
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        buySuccessDialog = new BuyVipSuccessDialog();
    }

    @Override
    public void initPay() {
        netErrorDialog = new VipNetErrorDialog();
        buyErrorDialog = new VipBuyErrorDialog();
        skuIds = new ArrayList<>();
        // The only SKU offered; queryResult case 1 wraps the first returned detail under this same
        // id.
        skuIds.add("continuous_yearly_trial");
        noxPay = new NoxPay();
        // Registers this activity as the payment callback, so query and purchase results reach
        // queryResult.
        noxPay.init(this, this);
    }

    @Override
    public void connectFail() {
        // Reached from result codes -11, -6 and -1 in queryResult.
        hideLoading();
        netErrorDialog.show(this);
    }

    @Override
    public void queryGoodsDetail() {
        // The loading dialog stays up until queryResult handles the answer; case 6 repeats the
        // query without showing it again.
        showLoading();
        noxPay.queryGoodsDetail(skuIds, GoogleSkuType.SKUTYPE_SUBS);
    }

    @Override
    public void goToPay() {
        // A tap before the SKU details have loaded does nothing.
        if (vipBean != null) {
            showLoading();
            int payType = 0;
            SkuDetails skuDetails = null;
            // queryResult marks the bean it creates as selected, so the trial SKU is bought with
            // pay type 5.
            if (vipBean.isSelected()) {
                skuDetails = vipBean.getSkuDetails();
                payType = 5;
                vipClickTrial();
            }
            if (skuDetails != null) {
                int vipType = SPUtils.getInstance().getInt("vip_type", -1);
                String openSkuId = VipUtil.isVip() ? vipType == 4 ? skuIds.get(0) : skuIds.get(1) : "";
                // preStartPay is told whether the user is not yet VIP, the stored VIP type (-1
                // when none is saved) and the SKU already owned; startPay runs only if it returns
                // true.
                boolean preStart = noxPay.preStartPay(this, skuDetails.getSku(), !VipUtil.isVip(), vipType, openSkuId, payType);
                if (preStart) {
                    // The price goes in as micros together with its currency code, as Play Billing
                    // reports them in SkuDetails.
                    noxPay.startPay(this, LoginUtil.getUid(), LoginUtil.getAccessToken(), payType, skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(), skuDetails.getSku(), openSkuId, GoogleSkuType.SKUTYPE_SUBS);
                }


            }
        }
    }

    /**
     * Handles NoxPay results by code: 1, 2 and 6 carry data, report a purchase or ask for a new
     * query, the negative codes end in a toast, a dialog or a token refresh, and any code not
     * listed is ignored.
     */
    @Override
    public void queryResult(int resultCode, Object object) {
        switch (resultCode) {
            case 1://获取商品详情成功
                List<SkuDetails> skuDetailsList = (List<SkuDetails>) object;
                if (object == null) {
                    break;
                }
                // Only the first returned detail is kept; an empty list leaves vipBean null, so
                // updatePriceDescription shows a network error.
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails details = skuDetailsList.get(i);
                    if (i == 0) {
                        vipBean = new VipBeanWrapper("continuous_yearly_trial");
                        vipBean.setSelected(true);
                        vipBean.setSkuDetails(details);
                    }

                }
                updatePriceDescription();
                hideLoading();
                break;
            case 6://重新查询商品详情
                noxPay.queryGoodsDetail(skuIds, GoogleSkuType.SKUTYPE_SUBS);
                break;
            case -5:
                hideLoading();
                ToastUtil.showShort(this, R.string.device_not_supported);

                break;
            case -7:
            case -4:
            case -2:
                buyFail();
                break;
            case 2://交易成功
                hideLoading();
                // VIP state is read again before success is confirmed; if no info comes back or
                // the user is still not VIP, only a network error toast appears.
                VipUtil.getVipInfo(FreeVipActivity.this, new RefreshVipInfoListener() {
                    @Override
                    public void refreshResult(UserVipInfo userVipInfo) {
                        if (userVipInfo == null || !VipUtil.isVip()) {
                            showNetError();
                            return;
                        }
                        // The trial success event is sent only when the selected trial bean was
                        // the one bought.
                        if (isVipBeanLoaded() && vipBean.isSelected()) {
                            vipTrialSuccess();
                        }

                        showBuySuccessDialog();
                    }
                });
                break;
            case -11:
            case -6:
            case -1:
                connectFail();
                break;
            case -3:
                // After a token refresh the whole payment is tried again through goToPay; if the
                // refresh fails the user is logged out and the screen closes by way of
                // onBackPressed.
                TokenUtil.refresh(this, new TokenUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        goToPay();
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        LoginUtil.logout();
                        onBackPressed();
                    }
                }, true);
                break;
            case -8:
                // Here object is a CheckupInfo; after a token refresh it goes to checkUpGoogle
                // with the new uid and token.
                TokenUtil.refresh(this, new TokenUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        noxPay.checkUpGoogle(LoginUtil.getUid(), LoginUtil.getAccessToken(), (CheckupInfo) object);
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        LoginUtil.logout();
                        onBackPressed();
                    }
                }, true);
                break;
        }
    }

    @Override
    public void setVipWay() {
        if (TextUtils.isEmpty(enterActivityName)) {
            return;
        }
        // Maps the entry screen's simple class name to an analytics label; any other screen leaves
        // sourceName unset.
        if (enterActivityName.equals(NewbieGuideActivity.class.getSimpleName())) {
            sourceName = "首次使用";
        }
        if (enterActivityName.equals(LoginActivity.class.getSimpleName())) {
            sourceName = "登录成功";
        }
    }

    @Override
    public void hideLoading() {
        // An exception from the dismissal is only logged, so the caller's flow carries on.
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showNetError() {
        ToastUtil.showShort(this, R.string.network_error);
    }

    public boolean isLoginning() {
        return loggingIn;
    }

    public void setLoginning(boolean loginning) {
        try {
            // The loading dialog follows the flag, and the flag is still updated if showing or
            // hiding the dialog throws.
            if (loginning) {
                showLoading();
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loggingIn = loginning;
    }

    @Override
    public void showLoading() {
        loadingDialog.show(this);
    }

    @Override
    public String formatAmountBelow(long amounts) {
        BigDecimal oneMillion = new BigDecimal("1000000");
        return new BigDecimal(String.valueOf(amounts)).divide(oneMillion, 5).toString();
    }

    @Override
    public String formatMonthAmountBelow(long amounts, int month) {
        return null;
    }

    @Override
    public void showBuySuccessDialog() {
        buySuccessDialog.show(this);
    }

    @Override
    public void buyFail() {
        hideLoading();
        ToastUtil.showShort(this, R.string.buy_fail);
    }

    @Override
    public void memberCenter() {

    }

    @Override
    public void memberCenterFinished() {

    }

    @Override
    public void casLoginSuccess(String token, String uid, Object object) {

    }

    @Override
    public void pushFailure() {
        // Clears the login guard, which also hides the loading dialog, so the button can be tapped
        // again.
        setLoginning(false);
        ToastUtil.showShort(this, R.string.login_failure);
    }

    @Override
    public void onBackPressed() {
        // Also runs from the token-refresh failure paths; it sends the close-trial event and, for
        // a newbie-guide entry, opens the home tab.
        super.onBackPressed();
        vipCloseTrial();
        closeAndReturnHome();
    }

    /**
     * Called by the login presenter after the visitor account push; a new account is logged, the
     * personal centre is asked to refresh, and VIP state is read again before the purchase is
     * decided.
     */
    @Override
    public void pushSuccess(LoginResponse response, int loginType) {
        String message = "showSuccess: isNewLogin=" + response.isNewLogin();
        if (response.isNewLogin()) {
            DataAnalytics.getInstance().sendEventLog("center_success_new_account", new BundleWrapper());
        }
        try {
            VipUtil.setVisitor();
            //刷新个人中心
            EventBus.getDefault().post(new PersonalCenterRefreshBean(null));
            VipUtil.getVipInfo(this, new RefreshVipInfoListener() {
                @Override
                public void refreshResult(UserVipInfo userVipInfo) {
                    // A user who already bought VIP gets VipBuyErrorDialog, whose button posts
                    // CloseVipEvent and so closes this screen; everyone else goes on to pay.
                    if (VipUtil.boughtVip()) {
                        buyErrorDialog.show(FreeVipActivity.this);
                    } else {
                        goToPay();
                    }
                    // The guard is cleared only once the decision is made, so another tap can't
                    // start a second login while VIP info loads.
                    setLoginning(false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // If any step throws, the guard is still cleared so the button works again.
            setLoginning(false);
        }


    }


    public final void updatePriceDescription() {
        try {
            // Fills the price line from the loaded trial SKU; a missing bean or any failure while
            // formatting shows a network error toast instead.
            if (vipBean == null) {
                showNetError();
                return;
            }
            if (vipBean.isSelected()) {
                // The format string gets the literal "7", the amount from formatAmountBelow and
                // the currency code.
                setText(tvDescription, String.format(StringUtil.getString(this, R.string.vip_free_trial_one_week_description),
                        "7", formatAmountBelow(vipBean.getSkuDetails().getPriceAmountMicros()), vipBean.getSkuDetails().getPriceCurrencyCode()));
            }

        } catch (Exception e) {
            showNetError();
        }

    }

    public final void initContentText() {
        setText(tvContent0, R.string.free_vip_content0);
        setText(tvContent1, R.string.free_vip_content1);
        // The third line puts today's date, split by dots, into a string with HTML markup, so it
        // goes through Html.fromHtml.
        String text = String.format(StringUtil.getString(FreeVipActivity.this, R.string.free_vip_content2),
                DateUtils.getDateStr(this, DateUtils.getCurrentData().getTime(), "."));
        setText(tvContent2, Html.fromHtml(text));
        setText(tvContent3, R.string.free_vip_content3);
        setText(tvContent4, R.string.vip_content3_google);
        setText(tvSure, R.string.vip_free_trial_one_week);
    }

    public final void closeAndReturnHome() {
        // Only a newbie-guide entry leads to the home tab; from any other screen, closing just
        // leaves this activity.
        if (NewbieGuideActivity.class.getSimpleName().equals(enterActivityName)) {
            HomeTabActivity.launchActivity(this, 1, null);
        }

    }

    /**
     * Runs on the main thread for each VipBuySuccessEvent; for a login-screen entry it also posts
     * BuyVipRefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipBuySuccessEvent(VipBuySuccessEvent event) {
        finish();
        closeAndReturnHome();

        if (LoginActivity.class.getSimpleName().equals(enterActivityName)) {
            EventBus.getDefault().post(new BuyVipRefreshEvent());
        }
    }

    /**
     * VipBuyErrorDialog posts this event from its button; the screen goes home for a newbie-guide
     * entry and then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseVipEvent(CloseVipEvent event) {
        if (event == null) {
            return;
        }
        closeAndReturnHome();
        finish();
    }
}
