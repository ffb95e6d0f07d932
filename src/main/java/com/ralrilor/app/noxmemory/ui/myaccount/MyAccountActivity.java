/*
 * Runs the social-account binding screen: it shows a WeChat or a Google row depending on the
 * install channel, forwards row taps to MyAccountPresenter, and renders the bind state reported
 * back through the view interface. Confirmations pass through EventBus. showUnbindDialog and
 * forceBind first save the platform in selectedPlatform and then open a sheet or dialog. The later
 * UnbindSureEvent or ForceBindEvent subscriber hands that saved platform back to the presenter.
 * Because selectedPlatform is shared, a second request before the first is confirmed replaces it.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.ForceBindEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.UnbindSureEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends BaseActivity<MyAccountPresenter> implements MyAccountContract.MyAccountView {
    public static final String TAG = MyAccountActivity.class.getSimpleName();

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }

    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.civ_wechat)
    public CommonItemView civWechat;
    @BindView(R.id.civ_google)
    public CommonItemView civGoogle;
    public String successText;
    public String bindText;
    /**
     * 当前操作的平台，用来暂时保存
     */
    public String selectedPlatform;
    public String forceBindTip;

    /**
     * 强制绑定弹窗
     */
    public ForceBindDialog forceBindDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initVariable() {
        // EventBus use must be switched on for the @Subscribe methods below to receive
        // confirmation and token-failure events.
        useEventBus(true);
        successText = getString(R.string.successful_binding);
        bindText = getString(R.string.bind);
        mPresenter = new MyAccountPresenter(this, new MyAccountModel());
        // A single dialog instance is kept and reused, and forceBind replaces its arguments before
        // each show.
        forceBindDialog = new ForceBindDialog();
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadMiddle(), R.string.social_account_binding);
        LanguageManager.getLanguageStr(this);
        // Only the "googleplay" channel shows the Google row. Every other channel, including a
        // null or empty one, shows the WeChat row.
        if (TextUtils.equals(ComnUtil.getChannel(this), "googleplay")) {
            civWechat.setVisibility(View.GONE);
            civGoogle.setVisibility(View.VISIBLE);
        } else {
            civWechat.setVisibility(View.VISIBLE);
            civGoogle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        NoxClickUtils.applyGlobalDebouncing(civWechat, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // The platform string passed here is the same key that refreshBindState and
                // forceBind compare against.
                mPresenter.bindClick(MyAccountActivity.this, "wechat");
            }
        });
        NoxClickUtils.applyGlobalDebouncing(civGoogle, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.bindClick(MyAccountActivity.this, "google");
            }
        });
    }

    @Override
    public void loadData() {
        mPresenter.getUserInfo(this);
    }


    @Override
    public void updateBindResult(String platform, boolean result) {
        // Passing fromInit=false makes this path log an analytics event, unlike the initial load.
        refreshBindState(platform, result, false);
    }

    @Override
    public void bindFailure() {
        ToastUtil.showShort(this, R.string.bind_failure);
    }

    /**
     * 解绑失败
     * 10424是表示最后一个账号不能被解绑
     */
    @Override
    public void unBindFailure(int code) {
        if (code == 10424) {
            ToastUtil.showShort(this, R.string.last_login_account);
        } else {
            String msg = "unBindFailure: " + code;
        }
    }

    @Override
    public void showUserInfo(Map<String, Boolean> bindInfoMap) {
        // Each map entry is rendered with fromInit=true, so loading the existing state sends no
        // analytics. Entries whose key is neither platform change nothing.
        Iterator<Map.Entry<String, Boolean>> iterator = bindInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> next = iterator.next();
            refreshBindState(next.getKey(), next.getValue(), true);
        }
    }

    /**
     * Sets the matching row's description to the success text or the bind text, and picks the
     * event name. Example: ("google", true, false) shows successText on the Google row and logs
     * center_bind_account. ("wechat", false, true) shows bindText but logs nothing, because
     * fromInit is true. An unknown platform leaves eventName empty, so neither the UI nor
     * analytics change.
     */
    public final void refreshBindState(String platform, boolean isBind, boolean fromInit) {

        String eventName = "";
        if (platform.equals("wechat")) {
            if (isBind) {
                civWechat.getStyle1().getTvDescription().setText(successText);
                eventName = "center_bind_account";
            } else {
                civWechat.getStyle1().getTvDescription().setText(bindText);
                eventName = "center_unbind_account";
            }
        }
        if (platform.equals("google")) {
            if (isBind) {
                civGoogle.getStyle1().getTvDescription().setText(successText);
                eventName = "center_bind_account";
            } else {
                civGoogle.getStyle1().getTvDescription().setText(bindText);
                eventName = "center_unbind_account";
            }
        }
        if (!"".equals(eventName) && !fromInit) {
            DataAnalytics.getInstance().sendEventLog(eventName, new BundleWrapper());
        }
    }

    @Override
    public void showUnbindDialog(String platform) {
        // The platform is kept for getUnbindSureEvent, which runs when an UnbindSureEvent is
        // received.
        selectedPlatform = platform;
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), UnbindPager.class, new Bundle());
    }

    @Override
    public void forceBind(String platform, String checkText) {
        // Both values are stored so getForceBindEvent can pass them to the presenter after the
        // user taps bind in the dialog.
        forceBindTip = checkText;
        selectedPlatform = platform;
        Bundle data = new Bundle();
        // Arguments must be set before show, because the dialog reads PLATFORM_NAME in its
        // onResume.
        data.putString(ForceBindDialog.PLATFORM_NAME, platform);
        forceBindDialog.setArguments(data);
        forceBindDialog.show(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUnbindSureEvent(UnbindSureEvent event) {
        mPresenter.unBind(this, selectedPlatform);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getForceBindEvent(ForceBindEvent event) {
        mPresenter.forceBind(this, selectedPlatform, forceBindTip);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTokenRefreshFailure(TokenRefreshFailureEvent event) {
        finish();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // Dark palette, given in the order applyTheme expects: background, back icon, title, end
        // arrows, labels and descriptions.
        applyTheme(R.color.color_121214,
                R.mipmap.icon_back_3_tb,
                getResColor(R.color.white),
                R.mipmap.icon_right_arrow_tb,
                getResColor(R.color.white),
                getResColor(R.color.white_30));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        applyTheme(R.color.white,
                R.mipmap.icon_back_3_tw,
                getResColor(R.color.color_121214),
                R.mipmap.icon_right_arrow_tw,
                getResColor(R.color.color_121214),
                getResColor(R.color.color_999999));
    }

    /**
     * bgRes is a colour resource id handed to setBackgroundResource, while the three text
     * arguments are already resolved colour ints. Both rows get the same end icon and text
     * colours, whether or not they are visible.
     */
    public final void applyTheme(@ColorRes int bgRes,
                            @DrawableRes int backRes,
                            @ColorInt int textTitle,
                            @DrawableRes int endRes,
                            @ColorInt int textLabel,
                            @ColorInt int textDesc) {
        ll.setBackgroundResource(bgRes);
        setHeadImage(getHeadLeft(), backRes, 0);
        getHeadMiddle().setTextColor(textTitle);
        civWechat.getStyle1().getIvEnd().setImageResource(endRes);
        civGoogle.getStyle1().getIvEnd().setImageResource(endRes);
        civWechat.getStyle1().getTvLabel().setTextColor(textLabel);
        civGoogle.getStyle1().getTvLabel().setTextColor(textLabel);
        civWechat.getStyle1().getTvDescription().setTextColor(textDesc);
        civGoogle.getStyle1().getTvDescription().setTextColor(textDesc);
    }
}
