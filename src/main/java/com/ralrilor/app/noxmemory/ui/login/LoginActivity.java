/*
 * Runs the sign-in screen. On the Google Play channel it offers Google; on every other channel it
 * offers WeChat. A tap starts the third-party login through EasyShare, and a token that comes back
 * is handed to the presenter's casLogin. The view callbacks then carry the flow on:
 * casLoginSuccess maps the method name to a numeric type and calls push. pushSuccess sends
 * analytics, refreshes VIP info and requests the member center, while pushFailure logs the user
 * out. The loginning flag and the shared loading dialog stay in step through setLoginning. The
 * flag blocks a second login while one is running and is reset on each failure path.
 */
package com.ralrilor.app.noxmemory.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PushFailureEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.ui.vip.FreeVipActivity;
import com.ralrilor.app.noxmemory.ui.vip.RefreshVipInfoListener;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.gartelin.google.login.LoginGoogle;
import com.gartelin.google.login.model.GoogleAccount;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.wechat.login.LoginWX;
import com.gartelin.wechat.login.model.WXAuthCodeInfo;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.rl_wechat)
    public RelativeLayout rlWechat;
    @BindView(R.id.rl_facebook)
    public RelativeLayout rlFacebook;
    @BindView(R.id.rl_google)
    public RelativeLayout rlGoogle;
    @BindView(R.id.rl_qq)
    public RelativeLayout rlQq;
    @BindView(R.id.tv_content1)
    public TextView tvContent1;
    @BindView(R.id.tv_content2)
    public TextView tvContent2;

    /**
     * True from the moment a login is started until a failure path resets it; it guards against
     * starting two logins.
     */
    public boolean loginning = false;
    public NetworkLoadingDialog loadingDialog;
    /**
     * Target page passed in by launchActivity, forwarded in PersonalCenterRefreshBean once VIP
     * info has been refreshed.
     */
    public String nextPage;

    /**
     * Use this entry point so the nextPage extra that initVariable reads is set; it may be null.
     */
    public static void launchActivity(Context context, String nextPage) {
        Intent launchIntent = new Intent(context, LoginActivity.class);
        launchIntent.putExtra("nextPage", nextPage);
        context.startActivity(launchIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initVariable() {
        nextPage = getIntent().getStringExtra("nextPage");
        // The presenter is created here, so the click handlers and callbacks check or use
        // mPresenter only after initVariable has run.
        mPresenter = new LoginPresenter(this, new LoginModel());

        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
    }

    @Override
    public void initView() {

        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        LanguageManager.getLanguageStr(this);

        // Only WeChat's visibility is set on the Google Play channel; the Google row keeps its
        // layout default there.
        if (TextUtils.equals(ComnUtil.getChannel(this), "googleplay")) {
            rlWechat.setVisibility(View.GONE);
        } else {
            rlWechat.setVisibility(View.VISIBLE);
            rlGoogle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(rlWechat, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // While a login is in progress the click is only recorded, so repeated taps start
                // no second login.
                if (isLoginning()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setLoginning(true);
                EasyShare.login(LoginWX.get(), new IResultListener<WXAuthCodeInfo>() {

                    @Override
                    public void result(WXAuthCodeInfo res) {
                        // Only result code 16777216 counts as success; any other code clears
                        // loginning so the user can try again.
                        if (res.resultCode == 16777216) {
                            LogUtil.i("LoginActivity", "result: wechat login success.");
                            String code = res.getCode();
                            // With no presenter the token is dropped and loginning stays true.
                            if (mPresenter != null) {
                                mPresenter.casLogin("wechat", code);
                            }
                        } else {
                            LogUtil.i("LoginActivity", "result: wechat login failure.");
                            setLoginning(false);
                        }
                    }
                });
                // The click is recorded right after the login is started; the result arrives later
                // through the listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The Facebook and QQ rows only record the click and start no login.
        NoxClickUtils.applyGlobalDebouncing(rlFacebook, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(rlGoogle, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isLoginning()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setLoginning(true);
                EasyShare.login(LoginGoogle.get(), new IResultListener<GoogleAccount>() {
                    @Override
                    public void result(GoogleAccount res) {
                        if (res.resultCode == 16777216) {
                            LogUtil.i("LoginActivity", "result: google login success.");
                            // For Google the account's ID token is sent as the code, where WeChat
                            // sends its auth code.
                            String code = res.getAccount().getIdToken();
                            if (mPresenter != null) {
                                mPresenter.casLogin("google", code);
                            }
                        } else {
                            LogUtil.i("LoginActivity", "result: google login failure.");
                            setLoginning(false);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(rlQq, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public boolean isLoginning() {
        return loginning;
    }

    public void setLoginning(boolean loginning) {
        // Logs through a new Throwable so the caller's stack trace appears with each change of
        // state.
        LogUtil.e("LoginActivity", "setLoginning: " + loginning, new Throwable());
        // Showing or dismissing the dialog may throw; the exception is swallowed so the flag below
        // is still updated.
        try {
            if (loginning) {
                loadingDialog.show(this);
            } else {
                loadingDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loginning = loginning;
    }

    @Override
    public void memberCenterFinished() {
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            setLoginning(false);
            e.printStackTrace();
        }
    }

    @Override
    public void casLoginSuccess(String method, String uid, Object extraInfo) {
        LogUtil.i("LoginActivity", "casLoginSuccess: ");
        // A method name matching none of the four starts no push and leaves loginning set.
        if (method.equals("wechat")) {
            mPresenter.push(this, uid, 0, 0, extraInfo);
        }
        if (method.equals("facebook")) {
            mPresenter.push(this, uid, 2, 0, extraInfo);
        }
        if (method.equals("google")) {
            mPresenter.push(this, uid, 1, 0, extraInfo);
        }
        if (method.equals("qq")) {
            mPresenter.push(this, uid, 4, 0, extraInfo);
        }
    }

    @Override
    public void pushFailure() {
        setLoginning(false);
        ToastUtil.showShort(this, R.string.login_failure);
        LoginUtil.logout();
        EventBus.getDefault().post(new PushFailureEvent());
    }

    @Override
    public void pushSuccess(LoginResponse response, int loginType) {
        LogUtil.i("LoginActivity", "showSuccess: isNewLogin=" + response.isNewLogin());
        if (response.isNewLogin()) {
            DataAnalytics.getInstance().sendEventLog("center_success_new_account", new BundleWrapper());
        }

        // The user is marked as not a visitor before the analytics and refresh steps, which may
        // still fail.
        VipUtil.setNotVisitor();
        try {
            String type = "";
            if (loginType == 0) {
                type = "wechat";
            } else if (loginType == 2) {
                type = "facebook";
            } else if (loginType == 1) {
                type = "google";
            } else if (loginType == 4) {
                type = "qq";
            }
            // A type outside 0, 1, 2 and 4 leaves type empty and skips the login event.
            if (!"".equals(type)) {
                BundleWrapper bundleWrapper = new BundleWrapper();
                bundleWrapper.put("operation_mode", type);
                DataAnalytics.getInstance().sendEventLog("center_success_login", bundleWrapper);
            }

            // Starts the VIP refresh and the member-center request one after the other without
            // waiting; each finishes through its own callback.
            refreshVipInfo();

            mPresenter.memberCenter(this);
        } catch (Exception e) {
            e.printStackTrace();

            setLoginning(false);
        }
    }

    /**
     * Refreshes the VIP info, then closes this page, notifies the personal center
     * and offers the free VIP page when the user may get it.
     */
    public final void refreshVipInfo() {
        VipUtil.getVipInfo(this, new RefreshVipInfoListener() {
            @Override
            public void refreshResult(UserVipInfo result) {
                // The page is finished before the refresh event is posted, so the personal center
                // gets nextPage after login has closed.
                finish();

                EventBus.getDefault().post(new PersonalCenterRefreshBean(nextPage));

                // The free VIP page opens only for users who have not bought VIP and for whom
                // canShowFreeVip allows it.
                if (!VipUtil.boughtVip()) {
                    if (VipUtil.canShowFreeVip()) {
                        FreeVipActivity.launchActivity(LoginActivity.this, LoginActivity.class.getSimpleName());
                    }
                }
            }
        });
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        tvContent1.setTextColor(getResColor(R.color.white));
        tvContent2.setTextColor(getResColor(R.color.white_80_percentage));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        tvContent1.setTextColor(getResColor(R.color.color_121214));
        tvContent2.setTextColor(getResColor(R.color.color_121214_80_percent));
    }
}
