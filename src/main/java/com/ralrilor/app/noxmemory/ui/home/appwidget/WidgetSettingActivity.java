/*
 * Shows the settings screen for one home-screen widget. The widget id from the launching intent
 * selects a stored WidgetBean, and its type picks one preview fragment for the pager, the pager
 * height, the header title and the name label. Theme and event choices arrive as EventBus events
 * and are written only to the in-memory widget and its labels. They reach storage when the save
 * button calls saveWidget. The theme, event and save actions each require VIP status and otherwise
 * open the VIP dialog.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.base.CommonPagerAdapter;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetEventSelectEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetEventSelectFinishEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetThemeEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.WidgetEventPager;
import com.ralrilor.app.noxmemory.ui.home.WidgetGuideActivity;
import com.ralrilor.app.noxmemory.ui.home.WidgetPreFragment2;
import com.ralrilor.app.noxmemory.ui.home.WidgetPreFragment5;
import com.ralrilor.app.noxmemory.ui.home.WidgetThemePager;
import com.ralrilor.app.noxmemory.ui.home.WidgetVipDialog;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibraryContentReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.ViewUtil;
import com.ralrilor.app.noxmemory.widget.EventSelectActivity;
import com.ralrilor.app.noxmemory.widget.MAppWidget5Events;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetSettingActivity extends BaseActivity {
    /**
     * The view fields below are assigned by WidgetSettingActivity_ViewBinding from these layout
     * ids; they are null before binding and after unbind.
     */
    @BindView(R.id.vp)
    public ViewPager vp;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.civ_name)
    public CommonItemView civName;
    @BindView(R.id.civ_event)
    public CommonItemView civEvent;
    @BindView(R.id.civ_theme)
    public CommonItemView civTheme;
    @BindView(R.id.fl_save)
    public FrameLayout flSave;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Only the fragment that matches the widget type is created and the others stay null, so
     * fragments holds at most one page.
     */
    public WidgetPreFragment5 preFragment5;
    public WidgetPreFragment2 preFragment2;
    public WidgetPreFragmentSingleEventCountdown preFragmentSingleEventCountdown;
    public List<BaseFragment> fragments;
    public CommonPagerAdapter pagerAdapter;
    /**
     * widgetId comes from the intent extra widget_id; widget is the loaded bean that theme and
     * event selections change until saveWidget persists it.
     */
    public String widgetId;
    public WidgetBean widget;
    public WidgetVipDialog vipDialog;

    @Override
    public void initVariable() {
        useEventBus(true);
        fragments = new ArrayList<>();
        // initFragments must run before the adapter is built because it loads widget and fills
        // fragments; initView also reads widget, so it depends on this having run first.
        initFragments();
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        // Both buttons of the VIP dialog only play the same sound through startSound; nothing else
        // is done here.
        vipDialog = new WidgetVipDialog(new WidgetVipDialog.HandleEventListener() {
            @Override
            public void cancel() {
                startSound(4);
            }

            @Override
            public void sure() {
                startSound(4);
            }
        });
    }

    @Override
    public void initView() {
        // Reads the time_first flag, which is true when it was never stored, and writes the same
        // value straight back.
        boolean timeFirst = SPUtils.getInstance().getBoolean("time_first", true);
        saveTimeFirst(timeFirst);
        setHeadText(getHeadRight(), R.string.widget_guide);
        getHeadMiddle().setTextSize(16);
        getHeadRight().setTextSize(14);
        // widget types: 0 and 5 are big, 1 and 6 are middle, 2 to 4 are small
        int type = widget.getType();
        // Stays empty for a type outside 0 to 6, so the header title is then blank.
        String headTitle = "";
        // Each branch defers sizing and attaching the adapter with post, so both run on the UI
        // thread after the current pass; type 0 or 5 gets height 349, type 1 or 6 gets 176 and
        // types 2 to 4 get 170.
        if (type == 0 || type == 5) {
            vp.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.setHeight(vp, 349);
                    vp.setAdapter(pagerAdapter);
                }
            });
            headTitle = StringUtil.getString(this, R.string.widget_library_tab_big);
        }
        if (type == 1 || type == 6) {
            vp.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.setHeight(vp, 176);
                    vp.setAdapter(pagerAdapter);
                }
            });
            headTitle = StringUtil.getString(this, R.string.widget_library_tab_middle);
        }
        if (type == 2 || type == 3 || type == 4) {
            vp.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.setHeight(vp, 170);
                    vp.setAdapter(pagerAdapter);
                }
            });
            headTitle = StringUtil.getString(this, R.string.widget_library_tab_small);
        }
        setHeadText(getHeadMiddle(), headTitle);
        // Labels are first filled from the loaded widget; the EventBus handlers below call the
        // event and theme updaters again after a change.
        updateNameText();
        updateThemeText();
        updateEventText();
    }

    /**
     * Passing true as the commit flag makes SPUtils write synchronously, so the value is stored
     * before MAppWidget5Events.refresh runs.
     */
    public final void saveTimeFirst(boolean timeFirst) {
        SPUtils.getInstance().put("time_first", timeFirst, true);
        MAppWidget5Events.refresh(true);
    }

    public final void initFragments() {
        // This is the extra set by launcherAty; the same id goes into the fragment arguments and
        // into the bottom-sheet bundles.
        widgetId = getIntent().getStringExtra("widget_id");
        widget = WidgetUtil.getWidgetBeanById(widgetId);
        int type = widget.getType();
        // Arguments carry both widget_id and widget_type; for example, type 5 yields a
        // WidgetPreFragment5 whose widget_type is 5.
        Bundle bundle = ComnUtil.getBundleWithStr("widget_id", widgetId);
        bundle.putInt("widget_type", type);
        if (type == 0 || type == 5) {
            preFragment5 = new WidgetPreFragment5();
            preFragment5.setArguments(bundle);
            fragments.add(preFragment5);
        }
        if (type == 1 || type == 6) {
            preFragment2 = new WidgetPreFragment2();
            preFragment2.setArguments(bundle);
            fragments.add(preFragment2);
        }
        if (type == 2 || type == 3) {
            preFragmentSingleEventCountdown = new WidgetPreFragmentSingleEventCountdown();
            preFragmentSingleEventCountdown.setArguments(bundle);
            fragments.add(preFragmentSingleEventCountdown);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_setting;
    }

    @Override
    public void initListener() {
        // The head left goes back and the head right opens the guide. The other three actions
        // check VipUtil.isVip at click time, so a change in status applies without reopening the
        // screen.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                WidgetSettingActivity.this.onBackPressed();
            }
        });
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                WidgetGuideActivity.launcherAty(WidgetSettingActivity.this);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(civTheme, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                if (VipUtil.isVip()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("widget_id", widgetId);
                    // Passing widget_id makes the bottom sheet work on the same widget as this
                    // screen.
                    BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), WidgetThemePager.class, bundle);
                } else {
                    vipDialog.show(WidgetSettingActivity.this);
                }
            }
        });
        NoxClickUtils.applyGlobalDebouncing(civEvent, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                if (VipUtil.isVip()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("widget_id", widgetId);
                    BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), WidgetEventPager.class, bundle);
                } else {
                    vipDialog.show(WidgetSettingActivity.this);
                }
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvSave, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                if (VipUtil.isVip()) {
                    saveWidget();
                } else {
                    vipDialog.show(WidgetSettingActivity.this);
                }
            }
        });
    }

    /**
     * Persists the in-memory widget, including theme and event changes made since loading. It then
     * posts the library reload event and refreshes the app widgets before showing the success
     * toast.
     */
    public final void saveWidget() {
        WidgetUtil.updateWidget(widget);
        EventBus.getDefault().post(new WidgetLibraryContentReloadEvent());
        MAppWidget5Events.refresh(true);
        ToastUtil.showShort(this, R.string.widget_setting_save_success);
    }

    /**
     * Maps types 0 to 6 to a name string; any other type leaves the description as it was.
     */
    public final void updateNameText() {
        TextView tvDescription = civName.getStyle1().getTvDescription();
        int type = widget.getType();
        if (type == 0) {
            tvDescription.setText(R.string.widget_name_big);
        }
        if (type == 1) {
            tvDescription.setText(R.string.widget_name_middle);
        }
        if (type == 2) {
            tvDescription.setText(R.string.widget_name_small2);
        }
        if (type == 3) {
            tvDescription.setText(R.string.widget_name_small3);
        }
        if (type == 4) {
            tvDescription.setText(R.string.widget_name_small4);
        }
        if (type == 5) {
            tvDescription.setText(R.string.widget_name_big2);
        }
        if (type == 6) {
            tvDescription.setText(R.string.widget_name_middle2);
        }
    }

    public final void updateThemeText() {
        TextView tvDescription = civTheme.getStyle1().getTvDescription();
        // Theme 0 follows the system, 1 is white and 2 is black; any other value leaves the text
        // unchanged.
        int theme = widget.getTheme();
        if (theme == 0) {
            tvDescription.setText(R.string.same_as_system);
        }
        if (theme == 1) {
            tvDescription.setText(R.string.theme_white);
        }
        if (theme == 2) {
            tvDescription.setText(R.string.theme_black);
        }
    }

    public final void updateEventText() {
        TextView tvDescription = civEvent.getStyle1().getTvDescription();
        // TextUtils.isEmpty treats both null and an empty string as no custom events, so the
        // default label is shown.
        if (TextUtils.isEmpty(widget.getEventsId())) {
            tvDescription.setText(R.string.widget_event_default_v2);
        } else {
            tvDescription.setText(R.string.widget_event_custom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        // Only events whose enterName equals this class's simple name open the VIP screen, so
        // events aimed at other screens are ignored; that name is passed on to VipActivity.
        if (event != null && event.enterName.equals(WidgetSettingActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetEventSelectEvent(WidgetEventSelectEvent event) {
        if (event != null) {
            // Opens the event picker for this widget id.
            EventSelectActivity.launchActivity(this, this.widgetId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetEventSelectFinishEvent(WidgetEventSelectFinishEvent event) {
        if (event != null) {
            // Only the in-memory bean and the label change here; posting WidgetPreReloadEvent with
            // the new ids lets the preview redraw before the widget is saved.
            widget.setEventsId(event.getEventsIds());
            updateEventText();
            EventBus.getDefault().post(new WidgetPreReloadEvent(true, event.getEventsIds()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetThemeEvent(WidgetThemeEvent event) {
        if (event != null) {
            // As with event changes, the theme is stored only when saveWidget runs.
            widget.setTheme(event.getTheme());
            updateThemeText();
        }
    }

    @Override
    public void themeWhite() {
        // The base theme is applied first, then this screen's own views are recoloured.
        super.themeWhite();
        applyThemeColors(R.color.white, R.mipmap.icon_back_3_tw, getResColor(R.color.color_121214),
                getResColor(R.color.color_121214), R.mipmap.icon_right_arrow_tw,
                getResColor(R.color.color_121214_80_percent), getResColor(R.color.color_121214_80_percent),
                getResColor(R.color.color_121214), getResColor(R.color.color_121214),
                R.drawable.shape_f5f6f8_c5dp);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        applyThemeColors(R.color.color_121214, R.mipmap.icon_back_3_tb, getResColor(R.color.white),
                getResColor(R.color.white), R.mipmap.icon_right_arrow_tb,
                getResColor(R.color.white_80_percentage), getResColor(R.color.white_80_percentage),
                getResColor(R.color.white), getResColor(R.color.white), R.drawable.shape_1e1e1e_5dp);
    }

    /**
     * The parameters mix resource ids (backgroundRes, backIconRes, rightArrowIconRes,
     * itemBackgroundRes) with already resolved colour ints (all the rest). Callers must therefore
     * pass getResColor results in the colour slots and raw ids in the others.
     */
    public final void applyThemeColors(int backgroundRes, int backIconRes, int headMiddleColor,
                                  int headRightColor, int rightArrowIconRes, int nameLabelColor,
                                  int nameDescColor, int itemLabelColor, int itemDescColor,
                                  int itemBackgroundRes) {
        // The same background goes behind the whole screen and behind the save bar.
        rl.setBackgroundResource(backgroundRes);
        flSave.setBackgroundResource(backgroundRes);
        setHeadImage(getHeadLeft(), backIconRes, 0);
        getHeadMiddle().setTextColor(headMiddleColor);
        getHeadRight().setTextColor(headRightColor);

        civName.setBackgroundResource(itemBackgroundRes);
        civName.getStyle1().getTvLabel().setTextColor(nameLabelColor);
        civName.getStyle1().getTvDescription().setTextColor(nameDescColor);
        // The name row shows no end icon: the icon is hidden and then, in a posted runnable,
        // narrowed to a width of 1 so it takes almost no space.
        civName.getStyle1().getIvEnd().setVisibility(View.INVISIBLE);
        civName.getStyle1().getIvEnd().post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setWidth(civName.getStyle1().getIvEnd(), 1);
            }
        });

        // The event and theme rows share label colours and both get the themed arrow icon.
        civEvent.setBackgroundResource(itemBackgroundRes);
        civEvent.getStyle1().getTvLabel().setTextColor(itemLabelColor);
        civEvent.getStyle1().getTvDescription().setTextColor(itemDescColor);
        civEvent.getStyle1().getIvEnd().setImageResource(rightArrowIconRes);

        civTheme.setBackgroundResource(itemBackgroundRes);
        civTheme.getStyle1().getTvLabel().setTextColor(itemLabelColor);
        civTheme.getStyle1().getTvDescription().setTextColor(itemDescColor);
        civTheme.getStyle1().getIvEnd().setImageResource(rightArrowIconRes);
    }

    /**
     * Puts the id under widget_id, the key that initFragments reads back.
     */
    public static void launcherAty(Context context, String widgetId) {
        final Intent intent = new Intent(context, WidgetSettingActivity.class);
        intent.putExtra("widget_id", widgetId);
        context.startActivity(intent);
    }

}
