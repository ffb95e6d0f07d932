/*
 * Runs a VIP purchase screen that offers four products, loads their prices from Google billing,
 * lets the user pick one and starts payment through NoxPay. queryGoodsDetail asks for the
 * subscription SKUs first; queryResult receives every billing callback and branches on its event
 * code to fill in prices, confirm membership after a purchase, refresh the token and retry, or
 * report failures. A user who is not logged in is first logged in as a visitor, and pushSuccess
 * then continues into goToPay. The shared state is the fixed-order vipBeans list, the selected
 * product, and vipSource, which is derived once from the entry screen and attached to every
 * analytics event.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.ui.backup.BackupAndSecurityActivity;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.ui.events.EventSoundListActivity;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.HolidayRecommendationActivity;
import com.ralrilor.app.noxmemory.ui.home.AgeCalculatorActivity;
import com.ralrilor.app.noxmemory.ui.home.CalendarImportActivity;
import com.ralrilor.app.noxmemory.ui.home.DiscoverSearchActivity;
import com.ralrilor.app.noxmemory.ui.home.DrinkWaterRemindActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.NewDetailActivity;
import com.ralrilor.app.noxmemory.ui.home.NewDiscoverPageFragment;
import com.ralrilor.app.noxmemory.ui.home.ProtocolActivity;
import com.ralrilor.app.noxmemory.ui.home.PunctualTimeActivity;
import com.ralrilor.app.noxmemory.ui.home.PunctualTimeSoundListActivity;
import com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetSettingActivity;
import com.ralrilor.app.noxmemory.ui.interestcalendar.FindSpecificListActivity;
import com.ralrilor.app.noxmemory.ui.login.LoginContract;
import com.ralrilor.app.noxmemory.ui.login.LoginModel;
import com.ralrilor.app.noxmemory.ui.login.LoginPresenter;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterFragmentV2;
import com.ralrilor.app.noxmemory.ui.personalcenter.VipCenterActivity;
import com.ralrilor.app.noxmemory.ui.share.ImportShareActivity;
import com.ralrilor.app.noxmemory.ui.theme.ThemeDetailActivity;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.ui.toolsbox.DailyHabitActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.ralrilor.app.paylibrary.network.response.entity.CheckupInfo;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.ralrilor.app.paylibrary.paysdk.NoxPayBaseCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the view for VipPresenter, the activity is also the billing callback, the
 * analytics sink and the login view used for the visitor login.
 */
public class VipActivity extends BaseActivity<VipPresenter>
        implements NoxPayBaseCallBack, VipContract.VipView,
        VipDataAnalytics, LoginContract.LoginView {

    @BindView(R.id.tv_user_services_agreement)
    TextView tvUserServicesAgreement;

    @BindView(R.id.tv_privacy_protection_agreement)
    TextView tvPrivacyProtectionAgreement;

    @BindView(R.id.tv_payment_restore)
    TextView tvPaymentRestore;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_description)
    TextView tvTitleDescription;

    @BindView(R.id.tv_auto_renewal)
    TextView tvAutoRenewal;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_vip_function1)
    TextView tvVipFunction1;

    @BindView(R.id.tv_vip_function2)
    TextView tvVipFunction2;

    @BindView(R.id.tv_vip_function3)
    TextView tvVipFunction3;

    @BindView(R.id.tv_vip_function4)
    TextView tvVipFunction4;

    @BindView(R.id.tv_goon)
    TextView tvGoon;

    @BindView(R.id.tv_content3)
    TextView tvContent3;

    @BindView(R.id.tv_description)
    TextView tvDescription;


    /**
     * Simple class name of the calling screen, passed through launchActivity; setVipWay turns it
     * into vipSource.
     */
    private String enterActivityName;
    /**
     * Fixed index order: 0 continuous_monthly, 1 continuous_yearly, 2 single_month, 3 single_year.
     * queryResult writes SKU details by these indexes, so reordering the additions in initVariable
     * breaks the price mapping.
     */
    private List<VipBeanWrapper> vipBeans;
    private VipGoodsAdapter goodsAdapter;
    /**
     * Product that the continue button pays for; it stays null until prices arrive or the user
     * taps an item, and goToPay, vipClickPay and vipPaySuccess do nothing while it is null.
     */
    private VipBeanWrapper selected;
    private NoxPay noxPay;
    private ArrayList<String> inAppSkuIds;
    private ArrayList<String> subsSkuIds;
    private NetworkLoadingDialog loadingDialog;
    private BuyVipSuccessDialog buySuccessDialog;

    private VipNetErrorDialog netErrorDialog;
    /**
     * Analytics label for the entrance; it stays null when the entry name is empty or matches none
     * of the screens in setVipWay.
     */
    private String vipSource;
    private LoginPresenter loginPresenter;

    /**
     * Blocks a second visitor login while one is running; change it only through setLoginning so
     * the loading dialog stays in step with it.
     */
    private boolean isLoginning = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        mPresenter = new VipPresenter(this, new VipModel());
        // Must be read before setVipWay below, which depends on it.
        enterActivityName = getIntent().getStringExtra("enter_activity_name");
        loginPresenter = new LoginPresenter(this, new LoginModel());
        vipBeans = new ArrayList<>();
        vipBeans.add(new VipBeanWrapper("continuous_monthly"));        //连续包月id
        vipBeans.add(new VipBeanWrapper("continuous_yearly"));         //连续包年id
        vipBeans.add(new VipBeanWrapper("single_month"));
        vipBeans.add(new VipBeanWrapper("single_year"));
        // The adapter shares this list, so the setSelected calls made later show up after
        // notifyDataSetChanged.
        goodsAdapter = new VipGoodsAdapter(vipBeans);
        // Order matters: initPay creates noxPay before any query, and setVipWay has to set
        // vipSource before vipStartPay logs it.
        initPay();
        setVipWay();
        vipStartPay();
    }

    @Override
    public void initView() {
        ComnUtil.setStatusBarTextColorMode(this, true);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close_tw, 0);
        //添加下划线
        tvUserServicesAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyProtectionAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Lays the product cards out in a horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(goodsAdapter);
        // Creates the loading and success dialogs that showLoading, hideLoading and
        // showBuySuccessDialog use.
        initPayView();
        initStaticTexts();
    }

    @Override
    public void casLoginSuccess(String AccessToken, String persistToken, Object any) {

    }

    @Override
    public void initListener() {
        //取消
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> {
            onBackPressed();
        });
        //继续
        NoxClickUtils.applyGlobalDebouncing(tvGoon, view -> {
            // A user who is not logged in gets a visitor account first; pushSuccess then calls
            // goToPay, so the payment still starts after the login.
            if (!LoginUtil.checkLoginState()) {
                // Extra taps are ignored while a visitor login is still in progress.
                if (isLoginning()) {
                    return;
                }
                // Also shows the loading dialog; pushFailure or pushSuccess clears the flag again.
                setLoginning(true);
                VipUtil.visitorBuy(VipActivity.this, new VipUtil.VisitorLoginListener() {
                    @Override
                    public void onFailed() {
                        pushFailure();
                    }

                    @Override
                    public void onSuccess(String unionId, Object userVo) {
                        // A visitor account is pushed with bind type 3 (device).
                        loginPresenter.push(VipActivity.this, unionId, 3, ComnUtil.getUserType(), userVo);
                    }
                });
            } else {
                // A logged-in user goes straight to payment with the current selection.
                goToPay();
            }
        });

        //隐私协议
        NoxClickUtils.applyGlobalDebouncing(tvPrivacyProtectionAgreement, v -> {
            ProtocolActivity.launchActivity(this, "type_privacy_protection_agreement");
        });
        //用户协议
        NoxClickUtils.applyGlobalDebouncing(tvUserServicesAgreement, v -> {
            ProtocolActivity.launchActivity(this, "type_user_services_agreement");
        });

        //设置点击，监听
        goodsAdapter.setOnItemClickListener(new NoxDebouncingItemClickListener() {
            @Override
            public void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one item selected: the tapped position is marked and passed to
                // setSelection to refresh the description, and every other item is cleared.
                for (int i = 0; i < vipBeans.size(); i++) {
                    if (i == position) {
                        vipBeans.get(i).setSelected(true);
                        setSelection(vipBeans.get(i));
                    } else {
                        vipBeans.get(i).setSelected(false);
                    }
                }
                // Redraws all cards so the previous selection loses its highlight.
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {
        //查询商品详情
        queryGoodsDetail();
    }

    /**
     * 初始化google支付SDK
     */
    @Override
    public void initPay() {
        // Shown by connectFail when the billing connection fails.
        netErrorDialog = new VipNetErrorDialog();

        //初始化商品列表
        subsSkuIds = new ArrayList<>();
        // Subscription SKUs are queried first. The in-app ones are queried only when the
        // subscription result leaves a wrapper without details.
        subsSkuIds.add("continuous_yearly");
        subsSkuIds.add("continuous_monthly");

        inAppSkuIds = new ArrayList<>();
        inAppSkuIds.add("single_year");
        inAppSkuIds.add("single_month");

        // The activity acts as both context and callback, so every billing result comes back
        // through queryResult.
        noxPay = new NoxPay();
        noxPay.init(this, this);
    }

    @Override
    public void initPayView() {
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        //购买够成功的弹框
        buySuccessDialog = new BuyVipSuccessDialog();
    }

    /**
     * Fills the fixed headings, feature lines and button text from string resources.
     */
    private void initStaticTexts() {
        setText(tvTitle, R.string.ready_to_be_vip);
        setText(tvTitleDescription, R.string.vip_content1);
        setText(tvAutoRenewal, R.string.vip_content2);
        setText(tvVipFunction1, R.string.vip_function1);
        setText(tvVipFunction2, R.string.vip_function2);
        setText(tvVipFunction3, R.string.vip_function3);
        setText(tvVipFunction4, R.string.vip_function4);
        setText(tvUserServicesAgreement, R.string.user_services_agreement_title);
        setText(tvPrivacyProtectionAgreement, R.string.privacy_protection_agreement_title);
        setText(tvGoon, R.string.go_on);
        setText(tvContent3, R.string.vip_content3_google);
    }

    /***
     * 启动会员页，通过调用函数名匹配其entrance，方便跟踪入口渠道
     * @param name 调用者名字
     */
    public static void launchActivity(Context mContext, String name) {
        // Entrance without extra data, so no static-theme flag is set.
        launchActivity(mContext, name, null);
    }

    /***
     * 启动会员页，主题入口可传入是否为静态主题
     * @param name 调用者名字
     */
    public static void launchActivity(Context mContext, String name, Object[] objArray) {
        // name must be non-null because equals is called on it. For the two theme entrances a
        // non-null objArray must hold a Boolean at index 0, or the cast throws; any other elements
        // are ignored.
        Intent intent = new Intent(mContext, VipActivity.class);
        intent.putExtra("enter_activity_name", name);
        if (name.equals(ThemeListActivity.class.getSimpleName())
                || name.equals(ThemeDetailActivity.class.getSimpleName())) {
            if (objArray != null) {
                intent.putExtra("is_static_theme", (boolean) objArray[0]);
            }
        }
        mContext.startActivity(intent);
    }

    /**
     * 查询商品详情
     */
    @Override
    public void queryGoodsDetail() {
        // The dialog stays up across both queries; case 1 of queryResult hides it once all four
        // products have prices, and the error branches hide it earlier.
        showLoading();
        noxPay.queryGoodsDetail(subsSkuIds, GoogleSkuType.SKUTYPE_SUBS);
    }

    /**
     * 支付SDK事件回调
     */
    @Override
    public void queryResult(int event, Object obj) {
        // Dispatches on the billing event code; the UI refresh in the price branch goes through
        // runOnUiThread.
        switch (event) {
            case 6:
                // Issues the subscription query again.
                noxPay.queryGoodsDetail(subsSkuIds, GoogleSkuType.SKUTYPE_SUBS);
                break;
            case 1:
                // obj holds the SkuDetails returned by the last query. Each result is stored at
                // its fixed index, and the yearly subscription becomes the default selection.
                List<SkuDetails> skuDetailsList = (List<SkuDetails>) obj;
                if (obj == null) {
                    return;
                }
                // Trace: the first callback fills indexes 0 and 1; indexes 2 and 3 are still null,
                // so allSkuDetailsLoaded is false and the in-app query runs. The second callback
                // fills 2 and 3 and has no continuous_yearly entry, so the selection stays on
                // yearly and the list is redrawn.
                for (SkuDetails skuDetails : skuDetailsList) {
                    //包年的id需要分类型进行判断
                    if (skuDetails.getSku().equals("continuous_yearly")) {
                        VipBeanWrapper wrapper = vipBeans.get(1);
                        wrapper.setSkuDetails(skuDetails);
                        wrapper.setSelected(true);
                        setSelection(wrapper);
                    }
                    if (skuDetails.getSku().equals("continuous_monthly")) {
                        VipBeanWrapper wrapper = vipBeans.get(0);
                        wrapper.setSkuDetails(skuDetails);
                        wrapper.setSelected(false);
                    }
                    if (skuDetails.getSku().equals("single_year")) {
                        VipBeanWrapper wrapper = vipBeans.get(3);
                        wrapper.setSkuDetails(skuDetails);
                        wrapper.setSelected(false);
                    }
                    if (skuDetails.getSku().equals("single_month")) {
                        VipBeanWrapper wrapper = vipBeans.get(2);
                        wrapper.setSkuDetails(skuDetails);
                        wrapper.setSelected(false);
                    }
                }
                // Any callback that still leaves a gap issues another in-app query.
                if (allSkuDetailsLoaded()) {
                    runOnUiThread(() -> {
                        goodsAdapter.notifyDataSetChanged();
                        hideLoading();
                    });
                } else {
                    //查询google云一次性货品详情
                    noxPay.queryGoodsDetail(inAppSkuIds, GoogleSkuType.SKUTYPE_INAPP);
                }
                break;
            case 2:
                // Purchase reported by billing: the server is told through VipUtil.toVip, then the
                // membership is fetched again. Success is logged and shown only when that info is
                // non-null and VipUtil.isVip() holds; otherwise a network-error toast appears. The
                // loading dialog is hidden on every path.
                VipUtil.toVip(this, new VipUtil.ToVipListener() {
                    @Override
                    public void onSuccess() {
                        VipUtil.getVipInfo(VipActivity.this, new RefreshVipInfoListener() {
                            @Override
                            public void refreshResult(UserVipInfo info) {
                                hideLoading();
                                if (info != null && VipUtil.isVip()) {
                                    //支付成功上报
                                    vipPaySuccess();
                                    showBuySuccessDialog();
                                } else {
                                    showNetError();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        showNetError();
                    }
                });
                break;
            //token错误，重新请求token后再次重新请求google服务器
            case -3:
                // On refresh success goToPay rebuilds the whole payment from the current
                // selection. On failure the user is logged out and the screen closes, which
                // onBackPressed also logs as a close event.
                TokenUtil.refresh(this,
                        new TokenUtil.Callback() {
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
            //token错误，重新请求token后再次向服务器请求补单
            case -8:
                TokenUtil.refresh(this,
                        new TokenUtil.Callback() {
                            @Override
                            public void onSuccess() {
                                // obj carries the order check data from the failed attempt, and it
                                // is resent with the uid and token refreshed just now.
                                CheckupInfo info = (CheckupInfo) obj;
                                noxPay.checkUpGoogle(LoginUtil.getUid(), LoginUtil.getAccessToken(), info);
                            }

                            @Override
                            public void onFailed() {
                                hideLoading();
                                LoginUtil.logout();
                                onBackPressed();
                            }
                        }, true);
                break;
            // All three codes fall through to the same purchase-failed toast.
            case -7:
            case -2:

            case -4:
                //购买失败
                buyFail();
                break;

            case -5:
                hideLoading();
                ToastUtil.showShort(this, R.string.device_not_supported);
                break;

            // These codes show the retry dialog rather than a toast.
            case -6:
            case -1:
            case -11:
                connectFail();
                break;
        }
    }

    /**
     * Maps the selected product id to a billing type and product code. Each check only overwrites
     * on a match, so single_month ends as 11 with SKUTYPE_INAPP, continuous_yearly as 5 with
     * SKUTYPE_SUBS, and an unknown id as 0 with SKUTYPE_SUBS.
     */
    @Override
    public void goToPay() {
        try {
            if (selected != null) {
                showLoading();
                //商品的分类
                int productType = GoogleSkuType.SKUTYPE_SUBS;
                int productCount;   //连续包年(5)
                //商品的方式
                productCount = selected.getProductId().equals("continuous_yearly") ? 5 : 0;
                //连续包月(4)
                productCount = selected.getProductId().equals("continuous_monthly") ? 4 : productCount;
                //一次性包年(12)
                productCount = selected.getProductId().equals("single_year") ? 12 : productCount;
                productType = selected.getProductId().equals("single_year") ? GoogleSkuType.SKUTYPE_INAPP : productType;
                //一次性包月(11)
                productCount = selected.getProductId().equals("single_month") ? 11 : productCount;
                productType = selected.getProductId().equals("single_month") ? GoogleSkuType.SKUTYPE_INAPP : productType;
                SkuDetails skuDetails = selected.getSkuDetails();
                // The click is logged before skuDetails is checked, so it counts even when no
                // payment starts.
                vipClickPay();
                if (skuDetails != null) {
                    // One-time purchases go straight to startPay with an empty previous product
                    // id.
                    if (productType == GoogleSkuType.SKUTYPE_INAPP) {
                        noxPay.startPay(VipActivity.this, LoginUtil.getUid(), LoginUtil.getAccessToken(), productCount,
                                skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(),
                                skuDetails.getSku(), "", productType);
                    } else {
                        // vip_type (default -1) records the current subscription code: 4 and 5
                        // match the monthly and yearly codes above. For example, a VIP with
                        // vip_type 5 who picks monthly gets oldProductId "continuous_yearly"; a
                        // non-VIP always gets "".
                        int vipTag = SPUtils.getInstance().getInt("vip_type", -1);
                        String oldProductId = "";
                        if (VipUtil.isVip()) {
                            oldProductId = vipTag == 4 ? "continuous_monthly" : oldProductId;
                            oldProductId = vipTag == 5 ? "continuous_yearly" : oldProductId;
                        }
                        //预检查订阅状态，通过后才发起支付
                        boolean isPreStartPay = noxPay.preStartPay(VipActivity.this, skuDetails.getSku(),
                                !VipUtil.isVip(), vipTag, oldProductId, productCount);
                        if (isPreStartPay) {
                            noxPay.startPay(VipActivity.this, LoginUtil.getUid(), LoginUtil.getAccessToken(), productCount,
                                    skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(),
                                    skuDetails.getSku(), oldProductId, productType);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception while building the payment becomes a network-error toast.
            showNetError();
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        try {
            // dismissAllowingStateLoss lets the dialog close even after the activity state has
            // been saved; other dismissal errors are printed and ignored.
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectFail() {
        //连接失败
        hideLoading();
        // Unlike showNetError, which only shows a toast, this opens a dialog.
        netErrorDialog.show(VipActivity.this);
    }

    /**
     * 购买失败
     */
    @Override
    public void buyFail() {
        hideLoading();
        ToastUtil.showShort(this, R.string.buy_fail);
    }

    /**
     * Called both from an item tap and from the price branch of queryResult; either way the
     * description text follows the selection.
     */
    public void setSelection(VipBeanWrapper wrapper) {
        this.selected = wrapper;
        //更新描述
        updateDescription();
    }

    @Override
    public void showNetError() {
        ToastUtil.showShort(this, R.string.network_error);
    }

    /**
     * Chooses the description string by SKU and fills it with prices. The auto-renewal note is
     * visible only for the two continuous products, and any SKU not matched earlier gets the
     * single-month text. On the main thread runOnUiThread runs the block at once, so exceptions
     * inside it reach this catch; from another thread the block is posted, and they do not.
     */
    private void updateDescription() {
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String sku = selected.getProductId();
                    long priceAmountMicros = selected.getSkuDetails().getPriceAmountMicros();
                    String priceCurrencyCode = selected.getSkuDetails().getPriceCurrencyCode();
                    if (sku.equals("continuous_yearly")) {
                        tvAutoRenewal.setVisibility(View.VISIBLE);
                        // Example: priceAmountMicros 59990000 gives a total of "59.99" and a
                        // per-month value of 59990000 / 12000000 = 4.9991…, shown as "5.0".
                        setText(tvDescription, String.format(StringUtil.getString(VipActivity.this,
                                R.string.vip_description_below_yearly),
                                formatAmountBelow(priceAmountMicros),
                                priceCurrencyCode, formatMonthAmountBelow(priceAmountMicros, 12),
                                priceCurrencyCode));
                    } else if (sku.equals("continuous_monthly")) {
                        tvAutoRenewal.setVisibility(View.VISIBLE);
                        setText(tvDescription, String.format(StringUtil.getString(VipActivity.this,
                                R.string.vip_description_below_monthly),
                                formatAmountBelow(priceAmountMicros), priceCurrencyCode));

                    } else if (sku.equals("single_year")) {
                        tvAutoRenewal.setVisibility(View.GONE);
                        setText(tvDescription, String.format(StringUtil.getString(VipActivity.this,
                                R.string.vip_description_below_single_year),
                                formatAmountBelow(priceAmountMicros),
                                priceCurrencyCode, formatMonthAmountBelow(priceAmountMicros, 12), priceCurrencyCode));
                    } else {
                        tvAutoRenewal.setVisibility(View.GONE);
                        setText(tvDescription, String.format(StringUtil.getString(VipActivity.this,
                                R.string.vip_description_below_single_month),
                                formatAmountBelow(priceAmountMicros),
                                priceCurrencyCode));
                    }
                }
            });
        } catch (Exception e) {
            showNetError();
            e.printStackTrace();
        }
    }

    /**
     * 每月的花费
     */
    @Override
    public String formatMonthAmountBelow(long priceAmountMicros, int month) {
        // Divides micros by month × 1,000,000 to one decimal with HALF_DOWN, using exact decimal
        // arithmetic. month must be non-zero or divide throws ArithmeticException; 12000000 micros
        // over 12 months gives "1.0".
        BigDecimal bigDecimal = new BigDecimal(priceAmountMicros + "");
        BigDecimal haoMicro = new BigDecimal("1000000");
        BigDecimal result = bigDecimal.divide(new BigDecimal(month + "").multiply(haoMicro),
                1, BigDecimal.ROUND_HALF_DOWN);
        return result.toString();
    }

    /**
     * 支付两位有效数字
     */
    @Override
    public String formatAmountBelow(long priceAmountMicros) {
        // Converts micros to a price with two decimals using HALF_DOWN, so a tie rounds down:
        // 1235000 gives "1.23", and 4990000 gives "4.99".
        BigDecimal bigDecimal = new BigDecimal(priceAmountMicros + "");
        BigDecimal haoMicro = new BigDecimal("1000000");
        BigDecimal result = bigDecimal.divide(haoMicro, 2, BigDecimal.ROUND_HALF_DOWN);
        return result.toString();
    }

    /**
     * True only when every wrapper has details. The list always holds four entries here, so an
     * empty list never reaches this.
     */
    private boolean allSkuDetailsLoaded() {
        for (VipBeanWrapper wrapper : vipBeans) {
            if (wrapper.getSkuDetails() == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setVipWay() {
        // With no entry name, vipSource stays null and the analytics calls receive null.
        if (TextUtils.isEmpty(enterActivityName)) {
            return;
        }
        // Each check is independent, and since the class names differ at most one branch sets the
        // source.
        if (enterActivityName.equals(AddEventActivity.class.getSimpleName())
                || enterActivityName.equals(CalendarImportActivity.class.getSimpleName())
                || enterActivityName.equals(DiscoverSearchActivity.class.getSimpleName())
                || enterActivityName.equals(FindSpecificListActivity.class.getSimpleName())
                || enterActivityName.equals(HolidayRecommendationActivity.class.getSimpleName())
                || enterActivityName.equals(ImportShareActivity.class.getSimpleName())
                || enterActivityName.equals(NewDetailActivity.class.getSimpleName())
                || enterActivityName.equals(NewDiscoverPageFragment.class.getSimpleName())
                || enterActivityName.equals(HomeTabActivity.class.getSimpleName())) {
            vipSource = "events";
        }
        if (enterActivityName.equals(AgeCalculatorActivity.class.getSimpleName())) {
            vipSource = "life";
        }
        if (enterActivityName.equals(BackupAndSecurityActivity.class.getSimpleName())) {
            vipSource = "backup";
        }
        if (enterActivityName.equals(DailyHabitActivity.class.getSimpleName())) {
            vipSource = "habits";
        }
        if (enterActivityName.equals(DrinkWaterRemindActivity.class.getSimpleName())) {
            vipSource = "drink";
        }
        if (enterActivityName.equals(PersonalCenterFragmentV2.class.getSimpleName())) {
            vipSource = "我的升级会员";
        }
        if (enterActivityName.equals(PunctualTimeActivity.class.getSimpleName())) {
            vipSource = "hourly";
        }
        if (enterActivityName.equals(EventSoundListActivity.class.getSimpleName())) {
            vipSource = "rings";
        }
        if (enterActivityName.equals(PunctualTimeSoundListActivity.class.getSimpleName())) {
            vipSource = "chime";
        }
        // Defaults to "theme" and becomes "static" or "dynamic" only when the launcher supplied
        // the flag.
        if (enterActivityName.equals(ThemeDetailActivity.class.getSimpleName())) {
            vipSource = "theme";
            if (getIntent().hasExtra("is_static_theme")) {
                if (getIntent().getBooleanExtra("is_static_theme", false)) {
                    vipSource = "static";
                } else {
                    vipSource = "dynamic";
                }
            }
        }
        if (enterActivityName.equals(ThemeListActivity.class.getSimpleName())) {
            // Without the extra, getBooleanExtra returns false, so this entrance falls back to
            // "dynamic".
            if (getIntent().getBooleanExtra("is_static_theme", false)) {
                vipSource = "static";
            } else {
                vipSource = "dynamic";
            }
        }
        if (enterActivityName.equals(WidgetSettingActivity.class.getSimpleName())) {
            vipSource = "widgets";
        }
        if (enterActivityName.equals(VipCenterActivity.class.getSimpleName())) {
            vipSource = "members";
        }
    }

    @Override
    public void vipStartPay() {
        // Logged once per screen from initVariable, after vipSource has been set.
        DataAnalyticsUtils.vipStartPay(vipSource);
    }

    @Override
    public void vipClickPay() {
        // Continuous products are labelled "yearly" and "monthly", one-time products "year" and
        // "month"; vipPaySuccess uses the same labels.
        if (selected != null) {
            //年价
            if (selected.getProductId().equals("continuous_yearly")) {
                DataAnalyticsUtils.vipClickPay("yearly", vipSource);
            }
            //月价
            if (selected.getProductId().equals("continuous_monthly")) {
                DataAnalyticsUtils.vipClickPay("monthly", vipSource);
            }
            //一次性包年
            if (selected.getProductId().equals("single_year")) {
                DataAnalyticsUtils.vipClickPay("year", vipSource);
            }
            if (selected.getProductId().equals("single_month")) {
                DataAnalyticsUtils.vipClickPay("month", vipSource);
            }
        }
    }

    @Override
    public void vipClosePay() {
        // Called from onBackPressed, so the token-failure exits in queryResult also count as
        // closes.
        DataAnalyticsUtils.vipClosePay(vipSource);
    }

    @Override
    public void vipPaySuccess() {
        // Reached only from the purchase branch of queryResult after the membership check
        // succeeds, and it uses the selection at that moment.
        if (selected != null) {
            //年价
            if (selected.getProductId().equals("continuous_yearly")) {
                DataAnalyticsUtils.vipPaySuccess("yearly", vipSource);
            }
            //月价
            if (selected.getProductId().equals("continuous_monthly")) {
                DataAnalyticsUtils.vipPaySuccess("monthly", vipSource);
            }
            //一次性包年
            if (selected.getProductId().equals("single_year")) {
                DataAnalyticsUtils.vipPaySuccess("year", vipSource);
            }
            if (selected.getProductId().equals("single_month")) {
                DataAnalyticsUtils.vipPaySuccess("month", vipSource);
            }
        }
    }

    @Override
    public void showBuySuccessDialog() {
        buySuccessDialog.show(this);
    }

    @Override
    public void onBackPressed() {
        // The close event is logged after the default back handling.
        super.onBackPressed();
        vipClosePay();
    }


    /**
     * Another component announces a completed purchase: this screen closes and asks other screens
     * to refresh their VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipBuySuccessEvent(VipBuySuccessEvent event) {
        finish();
        EventBus.getDefault().post(new BuyVipRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseVipEvent(CloseVipEvent event) {
        // Closes the screen whenever some other component posts a CloseVipEvent.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void memberCenter() {
        // Fetches member-center data through the presenter; pushSuccess calls it after the visitor
        // login.
        mPresenter.memberCenter(this);
    }

    @Override
    public void memberCenterFinished() {
    }


    /**
     * 服务器账号登录失败
     */
    @Override
    public void pushFailure() {
        // Clears the login guard and hides the loading dialog, so the user can tap continue again.
        setLoginning(false);
        ToastUtil.showShort(this, R.string.login_failure);
    }


    @Override
    public void pushSuccess(LoginResponse loginResponse, int logintype) {
        String tag = "showSuccess: isNewLogin=" + loginResponse.isNewLogin();
        // Only newly created accounts produce the extra analytics event.
        if (loginResponse.isNewLogin()) {
            DataAnalytics.getInstance().sendEventLog("center_success_new_account", new BundleWrapper());
        }
        try {
            // After the visitor account is pushed, the user is marked as a visitor, the personal
            // center is told to refresh, member data is requested, and the payment the user asked
            // for is started.
            VipUtil.setVisitor();
            EventBus.getDefault().post(new PersonalCenterRefreshBean(null));
            memberCenter();
            goToPay();
            setLoginning(false);
        } catch (Exception e) {
            e.printStackTrace();
            // The guard is cleared even when a step fails, so a later tap can retry.
            setLoginning(false);
        }

    }

    public boolean isLoginning() {
        return isLoginning;
    }

    /**
     * Shows or hides the loading dialog before storing the flag. Dialog errors are printed and
     * ignored, so the flag is always updated.
     */
    public void setLoginning(boolean loginning) {
        try {
            if (loginning) {
                showLoading();
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLoginning = loginning;
    }
}
