/*
 * Gives every MVP screen one lifecycle. onCreate sets the layout, binds the views and calls
 * initVariable, and only after that checks useEventBus, so a subclass must set useEventBus and
 * mPresenter inside initVariable. The hooks then run in order: initView, initListener, theme setup
 * and finally loadData. onDestroy undoes that setup by unregistering from EventBus and detaching
 * the presenter. The class also hides the keyboard on touches outside the focused edit box,
 * colours the status bar from the stored theme type and plays click sounds if the sound setting
 * allows it.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the MVP screens. onCreate runs: layout, view binding, initVariable (where useEventBus
 * and mPresenter are set), EventBus registration, initView, initListener, theme, loadData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends com.ralrilor.app.noxmemory.ui.base.BaseActivity
        implements IView, IThemeController {
    /**
     * getClass() gives the runtime subclass, so each screen logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Stays null unless a subclass assigns it, which is why onDestroy checks it before calling
     * detach.
     */
    public P mPresenter;
    /**
     * Read right after initVariable returns, so setting it later, for example in initView, never
     * registers the screen.
     */
    public boolean useEventBus;
    /** Cleared by screens that handle a configuration change themselves. */
    public boolean mNeedRecreate = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initVariable();
        // EventBus rejects registering the same subscriber twice, so the isRegistered check keeps
        // a second registration from failing.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
        // Runs after initView so that subclasses overriding themeWhite or themeBlack can style
        // views that already exist.
        initViewByTheme();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is based on whether the screen is registered, not on useEventBus, so a
        // screen that registered itself some other way is removed as well.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detach();
        }
        // The super call comes last so that cleanup finishes while the activity still exists.
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void loadData();

    /**
     * A touch outside the focused edit box hides the keyboard unless a screen returns false here.
     */
    public boolean isShouldHideInput() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        // Acts only on ACTION_DOWN and only when the focused view is an EditText, so moves,
        // releases and other focused views pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideInput() && focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            // getGlobalVisibleRect gives screen coordinates, which are compared with the raw
            // coordinates, so a tap at (10, 10) outside a box spanning (0, 200) to (1080, 320)
            // hides the keyboard.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    public void useEventBus(boolean useEventBus) {
        this.useEventBus = useEventBus;
    }

    @Override
    public void initViewByTheme() {
        // Only types 1 and 2 change the status bar; any other value leaves its current colour and
        // mode in place.
        int themeType = ComnUtil.getThemeType(this);
        if (themeType == 1) {
            themeWhite();
        }
        if (themeType == 2) {
            themeBlack();
        }
    }

    @Override
    public void themeWhite() {
        BarUtils.setStatusBarColor(this, getResColor(R.color.white));
        // Light mode gives dark status bar icons, which stay readable on the white background.
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void themeBlack() {
        BarUtils.setStatusBarColor(this, getResColor(R.color.color_121214));
        BarUtils.setStatusBarLightMode(this, false);
    }

    public int getResColor(@ColorRes int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * Plays the system sound effect soundId (an AudioManager FX_ type: 0 click, 4-6 key presses)
     * unless the user switched sounds off in the settings ("sound_state").
     */
    public void startSound(int soundId) {
        // The setting defaults to true, so sounds play until the user switches them off.
        if (SPUtils.getInstance().getBoolean("sound_state", true)) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(soundId);
        }
    }

    /**
     * The click sound for views whose context may not be one of these screens.
     */
    public static void judgeClickSound(Context context) {
        // Any other Context plays nothing; a screen plays effect type 4 through its own
        // startSound, which still honours the sound setting.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startSound(4);
        }
    }
}
