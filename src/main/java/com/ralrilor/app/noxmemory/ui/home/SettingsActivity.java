/*
 * Settings screen that sends each row to its own screen or action and keeps two on/off switches,
 * notifications and sound, as boolean preferences. initVariable turns on EventBus delivery, logs
 * the screen opening and picks the switch icon pair for the stored theme type. initView draws both
 * switches from the preferences and sizes the row labels, and initListener attaches debounced
 * handlers. Each switch handler flips its preference and then redraws its icon from the stored
 * value. themeBlack and themeWhite restyle the header, section titles, labels, row arrows and
 * divider for the two themes.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.event.ChooseLanguageEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.language.ChooseLanguageActivity;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity {


    @BindView(R.id.ct_language_setting)
    public ComnTitle ctLanguageSetting;
    @BindView(R.id.tv_title1)
    public TextView tvTitle1;
    @BindView(R.id.ct_daily)
    public ComnTitle ctDaily;
    @BindView(R.id.ct_ai_remind)
    public ComnTitle ctAiRemind;
    @BindView(R.id.tv_title2)
    public TextView tvTitle2;
    @BindView(R.id.tv_notification)
    public TextView tvNotification;
    @BindView(R.id.iv_notification)
    public ImageView ivNotification;
    @BindView(R.id.tv_sound)
    public TextView tvSound;
    @BindView(R.id.iv_sound)
    public ImageView ivSound;
    @BindView(R.id.ct_system_permission)
    public ComnTitle ctSystemPermission;
    @BindView(R.id.ct_theme)
    public ComnTitle ctTheme;
    @BindView(R.id.ct_feedback)
    public ComnTitle ctFeedback;
    @BindView(R.id.ct_share_app)
    public ComnTitle ctShareApp;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.ct_notification)
    public ComnTitle ctNotification;
    @BindView(R.id.v_line)
    public View vLine;

    /**
     * Icon pair used by both switches. initVariable replaces this pair for theme types 1 and 2,
     * and any other type keeps these defaults. setIvNotificationSrc and setIvSoundSrc read the
     * pair, so it must be chosen before those run.
     */
    public int switchOpenIcon = R.mipmap.icon_switch_open;
    public int switchCloseIcon = R.mipmap.icon_switch_close;

    /**
     * Starts the screen with a plain intent that carries no flags, so callers need a context that
     * can start activities without a new task, such as an Activity.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread once useEventBus(true) has registered the activity. Any
     * non-null ChooseLanguageEvent closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseLanguageEvent(ChooseLanguageEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), (view) -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(ctDaily, (view) -> {
            DailyNotificationSetActivity.launcherAty(this);
        });
        NoxClickUtils.applyGlobalDebouncing(ctAiRemind, (view) -> {
            AiRemindSetActivity.launcherAty(this);
        });
        NoxClickUtils.applyGlobalDebouncing(ivNotification, (view) -> {
            // getBoolean without a default returns false when the key is unset, so the first tap
            // turns notifications on and logs the open event. The log name is chosen from the new
            // value, after that value has been stored.
            boolean event_notify = !SPUtils.getInstance().getBoolean("event_notify");
            SPUtils.getInstance().put("event_notify", event_notify);
            if (event_notify) {
                DataAnalytics.getInstance().sendEventLog("general_open_notification", new BundleWrapper());
            } else {
                DataAnalytics.getInstance().sendEventLog("general_closed_notification", new BundleWrapper());
            }
            setIvNotificationSrc();
        });
        NoxClickUtils.applyGlobalDebouncing(ivSound, (view) -> {
            // Sound defaults to true both here and in setIvSoundSrc, and the two defaults must
            // match or the first tap and the drawn icon disagree. When the key is unset, the first
            // tap stores false.
            boolean sound_state = !SPUtils.getInstance().getBoolean("sound_state", true);
            SPUtils.getInstance().put("sound_state", sound_state);

            setIvSoundSrc();
        });

        NoxClickUtils.applyGlobalDebouncing(ctLanguageSetting, (view) -> {
            startActivity(new Intent(this, ChooseLanguageActivity.class));
        });

        NoxClickUtils.applyGlobalDebouncing(ctSystemPermission, (view) -> {
            ComnUtil.goSettings(this);
        });
        NoxClickUtils.applyGlobalDebouncing(ctTheme, (view) -> {
            // Opens the theme picker sheet with SettingThemePager as its page and no arguments;
            // theme changes made there are posted as ChangeAppThemeEvent.
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), SettingThemePager.class, null);
        });
        NoxClickUtils.applyGlobalDebouncing(ctFeedback, (view) -> {
            FeedbackActivity.launchActivity(this);
        });
        NoxClickUtils.applyGlobalDebouncing(ctShareApp, (view) -> {
            DataAnalytics.getInstance().sendEventLog("general_success_shareapp", new BundleWrapper());
            // The share text is read from the application's resources through Utils.getApp, not
            // from this activity's resources.
            String result = Utils.getApp().getResources().getString(R.string.share_text);
            ComnUtil.shareApp(this, result);
        });
        NoxClickUtils.applyGlobalDebouncing(ctNotification, (view) -> {
            // Opens the guide page in the in-app web view, with the language string from
            // LanguageManager inserted as a path segment.
            WebViewActivity.launchActivity(this, "https://www.reminder-app.example/" + LanguageManager.getLanguageStr(this) + "/app/guide");
        });
    }

    @Override
    public void initVariable() {
        // Registering here is what lets getChooseLanguageEvent receive events. The analytics event
        // is logged every time this method runs.
        useEventBus(true);
        DataAnalytics.getInstance().sendEventLog("open_general", new BundleWrapper());
        // Type 1, the white option in SettingThemePager, takes the _tw icons, and type 2, the
        // black option, takes the _tb icons.
        if (ComnUtil.getThemeType(this) == 1) {
            switchOpenIcon = R.mipmap.icon_switch_open1_tw;
            switchCloseIcon = R.mipmap.icon_switch_close1_tw;
        }
        if (ComnUtil.getThemeType(this) == 2) {
            switchOpenIcon = R.mipmap.icon_switch_open1_tb;
            switchCloseIcon = R.mipmap.icon_switch_close1_tb;
        }
    }

    @Override
    public void initView() {
        setIvNotificationSrc();
        setIvSoundSrc();
        // The header starts with the _tb back icon and a white title; themeWhite sets the _tw back
        // icon and a dark title colour instead.
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        getHeadMiddle().setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.white));
        setHeadText(getHeadMiddle(), R.string.setting_center);

        // TextView.setTextSize with a bare float uses sp, so every row label is set to 15 sp.
        ctLanguageSetting.getHeadLeft().setTextSize(15);
        ctDaily.getHeadLeft().setTextSize(15);
        ctAiRemind.getHeadLeft().setTextSize(15);
        ctSystemPermission.getHeadLeft().setTextSize(15);
        ctTheme.getHeadLeft().setTextSize(15);
        ctFeedback.getHeadLeft().setTextSize(15);
        ctShareApp.getHeadLeft().setTextSize(15);
        ctNotification.getHeadLeft().setTextSize(15);
    }

    /**
     * Draws the notification switch from the stored flag, which reads as false when unset, using
     * the icon pair chosen in initVariable.
     */
    public void setIvNotificationSrc() {
        boolean event_notify = SPUtils.getInstance().getBoolean("event_notify");
        ivNotification.setImageResource(event_notify ? switchOpenIcon : switchCloseIcon);
    }

    public void setIvSoundSrc() {
        boolean sound_state = SPUtils.getInstance().getBoolean("sound_state", true);
        ivSound.setImageResource(sound_state ? switchOpenIcon : switchCloseIcon);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // themeBlack and themeWhite style the same views. A view restyled in one needs a matching
        // line in the other, or it keeps the previous theme's look after a switch.
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        // Section titles use a 70 percent colour, while the header, both switch labels and all
        // eight row labels get full white.
        int white_70 = getResColor(R.color.white_70_percentage);
        tvTitle1.setTextColor(white_70);
        tvTitle2.setTextColor(white_70);

        int white = getResColor(R.color.white);
        getHeadMiddle().setTextColor(white);
        tvNotification.setTextColor(white);
        tvSound.setTextColor(white);

        ctAiRemind.setTextColor(ctAiRemind.getHeadLeft(), white);
        ctAiRemind.setHeadImage(ctAiRemind.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctDaily.setTextColor(ctDaily.getHeadLeft(), white);
        ctDaily.setHeadImage(ctDaily.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctLanguageSetting.setTextColor(ctLanguageSetting.getHeadLeft(), white);
        ctLanguageSetting.setHeadImage(ctLanguageSetting.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctSystemPermission.setTextColor(ctSystemPermission.getHeadLeft(), white);
        ctSystemPermission.setHeadImage(ctSystemPermission.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctTheme.setTextColor(ctTheme.getHeadLeft(), white);
        ctTheme.setHeadImage(ctTheme.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctFeedback.setTextColor(ctFeedback.getHeadLeft(), white);
        ctFeedback.setHeadImage(ctFeedback.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctShareApp.setTextColor(ctShareApp.getHeadLeft(), white);
        ctShareApp.setHeadImage(ctShareApp.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        ctNotification.setTextColor(ctNotification.getHeadLeft(), white);
        ctNotification.setHeadImage(ctNotification.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        // Here white_70 holds the 70 percent colour_121214 resource, so titles and labels get dark
        // text on the white background set above.
        int white_70 = getResColor(R.color.color_121214_70_percent);
        tvTitle1.setTextColor(white_70);
        tvTitle2.setTextColor(white_70);

        int black = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(black);
        tvNotification.setTextColor(black);
        tvSound.setTextColor(black);

        ctAiRemind.setTextColor(ctAiRemind.getHeadLeft(), black);
        ctAiRemind.setHeadImage(ctAiRemind.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctDaily.setTextColor(ctDaily.getHeadLeft(), black);
        ctDaily.setHeadImage(ctDaily.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctLanguageSetting.setTextColor(ctLanguageSetting.getHeadLeft(), black);
        ctLanguageSetting.setHeadImage(ctLanguageSetting.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctSystemPermission.setTextColor(ctSystemPermission.getHeadLeft(), black);
        ctSystemPermission.setHeadImage(ctSystemPermission.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctTheme.setTextColor(ctTheme.getHeadLeft(), black);
        ctTheme.setHeadImage(ctTheme.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctFeedback.setTextColor(ctFeedback.getHeadLeft(), black);
        ctFeedback.setHeadImage(ctFeedback.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctShareApp.setTextColor(ctShareApp.getHeadLeft(), black);
        ctShareApp.setHeadImage(ctShareApp.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        ctNotification.setTextColor(ctNotification.getHeadLeft(), black);
        ctNotification.setHeadImage(ctNotification.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        vLine.setBackgroundResource(R.drawable.line_tw);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
