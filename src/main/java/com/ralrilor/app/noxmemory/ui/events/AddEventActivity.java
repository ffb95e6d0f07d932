/*
 * Runs the screen for creating a new reminder event or editing a stored one, keeping the draft in
 * a UserEventImpl model plus a separate list of reminder rows until the user taps finish. Row
 * click handlers open bottom-sheet pagers or child activities. Their choices come back as EventBus
 * posts, mostly AddEventEventBusBean, which update the model and the matching row text and set the
 * modified flag. initVariable chooses edit or create from the "comn_id" extra and builds the model
 * that initView and refreshContent draw, so it must run first. finishEditing checks event-count
 * limits for normal and VIP users, and saveEvent then persists the event and its reminders and
 * tells other screens to reload.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PageFinishEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.event.AddCustomScheduleEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.classify.NameLengthFilter;
import com.ralrilor.app.noxmemory.ui.home.EventActionPager;
import com.ralrilor.app.noxmemory.ui.home.GuideVideoListActivity;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.ui.views.ItemAddEventView;
import com.ralrilor.app.noxmemory.ui.views.commontoolbar.CommonToolbar;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddEventActivity extends BaseActivity {

    /**
     * Intent extra key for the catalog the new event is filed under; written by the four-argument
     * launcherAty and read in initVariable.
     */
    public static final String CATALOG_ID = "catalog_id";
    /**
     * The MSG_* values are the message types that getAddEventEventBusBean dispatches on.
     */
    public static final int MSG_CANCEL_EDIT = 1;
    public static final int MSG_CATALOG = 2;
    public static final int MSG_DATE = 3;
    public static final int MSG_REPEAT = 4;
    public static final int MSG_REMIND = 5;
    public static final int MSG_THEME = 6;
    public static final int MSG_SOUND = 7;
    public static final int MSG_TIME = 8;
    public static final int MSG_GOTO_DETAIL = 9;
    /**
     * Intent extra key for a boolean; when it is true, initVariable calls startSound(5) as the
     * screen opens.
     */
    public static final String SOUND = "sound";
    /**
     * Toolbar whose style1 parts act as cancel (start text), title and guide icon (middle) and
     * finish (end text).
     */
    @BindView(R.id.ct)
    public CommonToolbar toolbar;
    @BindView(R.id.iv_left_img)
    public ImageView ivLeftImg;
    @BindView(R.id.et_event_name)
    public EditText etEventName;
    @BindView(R.id.iaev_catalog)
    public ItemAddEventView itemCatalog;
    @BindView(R.id.iaev_date)
    public ItemAddEventView itemDate;
    @BindView(R.id.iaev_repeat)
    public ItemAddEventView itemRepeat;
    @BindView(R.id.iaev_remind)
    public ItemAddEventView itemRemind;
    @BindView(R.id.iaev_theme)
    public ItemAddEventView itemTheme;
    @BindView(R.id.iaev_sound)
    public ItemAddEventView itemSound;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    /**
     * vLine1 to vLine9 are divider views that only the two theme methods touch, recolouring them
     * for dark or light mode.
     */
    @BindView(R.id.vLine1)
    public View vLine1;
    @BindView(R.id.vLine2)
    public View vLine2;
    @BindView(R.id.vLine3)
    public View vLine3;
    @BindView(R.id.vLine4)
    public View vLine4;
    @BindView(R.id.vLine5)
    public View vLine5;
    @BindView(R.id.vLine6)
    public View vLine6;
    @BindView(R.id.vLine7)
    public View vLine7;
    @BindView(R.id.vLine8)
    public View vLine8;
    @BindView(R.id.vLine9)
    public View vLine9;
    @BindView(R.id.iaev_time)
    public ItemAddEventView itemTime;
    @BindView(R.id.iaev_stick)
    public ItemAddEventView itemStick;
    @BindView(R.id.iaev_important)
    public ItemAddEventView itemImportant;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    /**
     * Draft event being edited. Every update* call writes into it, saveEvent persists it, and
     * finishEvent replaces it with a fresh default draft.
     */
    public UserEventImpl userEventModel;
    public VipTipsDialog vipTipsDialog;

    /**
     * Stick state kept outside the model while editing; saveEvent copies it into both the stick
     * flag and the display id.
     */
    public boolean stick;
    /**
     * Set by any bus message, by the stick and important toggles, or when the trimmed name differs
     * from savedEventName; when true, cancel asks for confirmation instead of closing.
     */
    public boolean modified = false;
    public String editEventId;
    /**
     * Expire flag read from the stored event when edit mode starts, before finishEditing
     * recomputes the model's value. checkEditLimit compares it against 0 and 1, and it stays null
     * in create mode.
     */
    public Long eventExpire;
    public boolean editMode;
    /*如果新建事件，没有保存，则退出时是否弹框*/
    public String savedEventName;
    /**
     * Reminder rows kept apart from the model. They are sent to EventRemindPager as JSON, replaced
     * by updateRemind, trimmed by disableInvalidReminds and saved with the event.
     */
    public List<UserRemindEvent> userRemindEventList;
    /**
     * Catalog resolved from the intent in initVariable; finishEvent reapplies it to each new
     * draft.
     */
    public String catalogId;
    /**
     * Important flag, taken from the intent in create mode or from the stored event in edit mode,
     * then toggled by itemImportant and copied into the model in saveEvent.
     */
    public boolean important;

    {
        // Defaults set before initVariable runs; savedEventName starts non-null so the cancel
        // handler's equals call has a string to compare.
        stick = false;
        savedEventName = "";
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_event;
    }

    @Override
    public void initListener() {
        // A height of 0 means the soft keyboard has closed. While it is open, the toolbar and row
        // listeners are cleared so taps cannot open pagers or finish mid-typing.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            try {
                if (height == 0) {
                    etEventName.clearFocus();
                    // Listeners are rebound 100 ms after the keyboard hides, and the name field
                    // loses focus first. bindClickListeners installs fresh handlers in place of
                    // the nulled ones.
                    new Handler().postDelayed(() -> {
                        try {
                            bindClickListeners();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 100);
                } else {
                    // Clearing the start and end texts means cancel and finish cannot fire while
                    // the keyboard is up.
                    toolbar.getStyle1().getTvStart().setOnClickListener(null);
                    toolbar.getStyle1().getTvEnd().setOnClickListener(null);
                    itemCatalog.setOnClickListener(null);
                    itemDate.setOnClickListener(null);
                    itemRepeat.setOnClickListener(null);
                    itemRemind.setOnClickListener(null);
                    itemTheme.setOnClickListener(null);
                    itemSound.setOnClickListener(null);
                    itemTime.setOnClickListener(null);
                    itemStick.setOnClickListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /*设置点击按钮*/
        bindClickListeners();
        //输入事件设置
        etEventName.setOnEditorActionListener((v, actionId, event) -> {
            try {
                // Consumes only Enter key events, so Enter does not act on the single-line name.
                // If event is null, as with some IME action buttons, the NullPointerException is
                // caught and false is returned, leaving default handling.
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });
        // The important toggle is bound once here rather than in bindClickListeners, so the
        // keyboard listener does not clear or rebind it.
        NoxClickUtils.applyGlobalDebouncing(itemImportant, ((OnNoxClickListener) view -> {
            modified = true;
            important = !important;
            refreshImportant();
        }));

    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // The guide is reachable only when creating; initView also hides the middle icon in edit
        // mode.
        if (!editMode) {
            NoxClickUtils.setOnClickListener(toolbar.getStyle1().getTvMiddle(), aLong -> this.showGuide());
            NoxClickUtils.setOnClickListener(toolbar.getStyle1().getIvMiddle(), aLong -> this.showGuide());
        }
        // Cancel: a changed name marks the draft modified. A modified draft opens CancelEditPager
        // for confirmation, and an untouched one closes at once. handleCancelEdit finishes when a
        // MSG_CANCEL_EDIT bean reports isCancelEdit.
        NoxClickUtils.setOnClickListener(toolbar.getStyle1().getTvStart(), aLong -> {
            if (!savedEventName.equals(etEventName.getText().toString().trim())) {
                modified = true;
            }
            if (modified) {
                BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), CancelEditPager.class, new Bundle());
            } else {
                finish();
            }
        });
        // Finish runs the limit checks in finishEditing before anything is saved.
        NoxClickUtils.applyGlobalDebouncing(toolbar.getStyle1().getTvEnd(), ((OnNoxClickListener) view -> finishEditing()));
        NoxClickUtils.applyGlobalDebouncing(itemCatalog, ((OnNoxClickListener) view -> {
            // Opens the catalog picker with the current catalog id under "comn_id"; updateCatalog
            // applies a MSG_CATALOG answer.
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), MyCatalogPager.class, new BundleWrapper().put("comn_id", userEventModel.getCatalogId()).toBundle());
        }));
        // The date picker receives the calendar type, the event time as epoch milliseconds and the
        // timezone id and name. updateDate applies MSG_DATE.
        NoxClickUtils.applyGlobalDebouncing(itemDate, ((OnNoxClickListener) view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", userEventModel.getCalendarType());
            bundle.putLong("event_time", userEventModel.getEventDatetime().getTime());
            bundle.putString("event_time_zone_id", userEventModel.getTimezoneId());
            bundle.putString("event_time_zone", userEventModel.getTimezone());
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventDatePager.class, bundle);
        }));
        // The repeat picker receives the repeat level and the custom number and unit. updateRepeat
        // applies MSG_REPEAT.
        NoxClickUtils.applyGlobalDebouncing(itemRepeat, ((OnNoxClickListener) view -> {
            Bundle bundle = new Bundle();
            bundle.putString("repeat_level", userEventModel.getRepeatLevel());
            bundle.putInt("custom_num", userEventModel.getCustomNum());
            bundle.putInt("custom_unit", userEventModel.getCustomUnit());
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventRepeatPager.class, bundle);
        }));
        NoxClickUtils.applyGlobalDebouncing(itemRemind, ((OnNoxClickListener) view -> {
            Bundle bundle = new Bundle();
            // The reminder list goes to the pager as a Gson JSON string, along with the repeat
            // settings and event id it needs to judge which reminder times fit.
            bundle.putString("remind_data", new Gson().toJson(userRemindEventList));
            bundle.putString("repeat_level", userEventModel.getRepeatLevel());
            bundle.putInt("custom_num", userEventModel.getCustomNum());
            bundle.putInt("custom_unit", userEventModel.getCustomUnit());
            bundle.putString("comn_id", userEventModel.getUserEventId());
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventRemindPager.class, bundle);
        }));
        NoxClickUtils.applyGlobalDebouncing(itemTheme, ((OnNoxClickListener) view -> {
            ThemeListActivity.launchActivity(AddEventActivity.this, false);
        }));
        NoxClickUtils.applyGlobalDebouncing(itemSound, ((OnNoxClickListener) view -> {
            EventSoundListActivity.launchActivity(this, userEventModel.getSoundId());
        }));
        NoxClickUtils.applyGlobalDebouncing(itemTime, ((OnNoxClickListener) view -> {
            // The time chooser receives the model's formatted start-to-end time; updateTime
            // applies the MSG_TIME result.
            EventChooseTimeActivity.launcherActivity(this, 10, userEventModel.getStartToEndTimeFormat());
        }));
        // Toggling stick only changes the local flag and the row. The model receives it in
        // saveEvent.
        NoxClickUtils.applyGlobalDebouncing(itemStick, (view) -> {
            modified = true;
            stick = !stick;
            refreshStick();
        });
    }

    @Override
    public void initVariable() {
        String catalog;
        catalog = getIntent().getStringExtra(CATALOG_ID);
        // When the incoming catalog id equals this fixed id, the event starts marked important and
        // is filed under the fallback catalog id used by createDefaultEvent and launcherAty. Any
        // other id leaves important false.
        if ("407c2ee010f648a5a29f6925e79a9352".equals(catalog)) {
            important = true;
            catalog = "903e9c60af5979796a6001ab3b2bce34";
        } else {
            important = false;
        }
        this.catalogId = catalog;
        //如果等于true 打开提醒声音
        if (getIntent().getBooleanExtra(SOUND, false)) {
            startSound(5);
        }
        // Turns on EventBus use for this screen; the @Subscribe methods below rely on it to
        // receive pager results.
        useEventBus(true);
        // The list must exist before createDefaultEvent runs, because that method clears and
        // refills it.
        userRemindEventList = new ArrayList<>();

        editEventId = getIntent().getStringExtra("comn_id");
        // Edit mode holds exactly when a non-empty "comn_id" extra is present.
        editMode = !TextUtils.isEmpty(editEventId);
        if (editMode) {
            // Loads the stored event by id. eventExpire is captured here, before finishEditing
            // calls updateEventExpire, so checkEditLimit sees the stored value.
            userEventModel = new UserEventImpl(editEventId, this);
            eventExpire = userEventModel.getEventExpire();
            important = userEventModel.isImportant();

            // Stored reminders are queried only when the event was found; otherwise the list stays
            // empty.
            if (userEventModel.getUserEvent() != null) {
                userRemindEventList.addAll(UserRemindDaoMgr.queryList(editEventId));
            }
        } else {
            // Create mode: a default whole-day event for today, then the important flag and
            // catalog resolved above.
            UserEventImpl userEvent = new UserEventImpl(createDefaultEvent(), this);
            userEvent.updateImportant(important);
            userEvent.updateCatalogId(catalogId);
            userEventModel = userEvent;
        }
        // Stick and the baseline name come from whichever model was built, so edits compare
        // against stored values.
        stick = userEventModel.isStick();
        if (!TextUtils.isEmpty(userEventModel.getEventName())) savedEventName = userEventModel.getEventName();
        //VIP 提示
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", AddEventActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.add_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {
        // Reads editMode and userEventModel, so initVariable must have run; finishEvent calls it
        // again after resetting the draft.
        etEventName.clearFocus();
        //设置toolbar
        toolbar.getStyle1().getTvStart().setText(R.string.cancel);
        toolbar.getStyle1().getTvEnd().setText(R.string.finish);
        toolbar.getStyle1().getTvMiddle().setText(editMode ? getString(R.string.edit_event) : getString(R.string.event_new));
        if (editMode) {
            toolbar.getStyle1().getIvMiddle().setVisibility(View.GONE);
        }

        //处理内容
        refreshContent();
        // Caps the name input with NameLengthFilter at 50 * 5 = 250.
        etEventName.setFilters(new InputFilter[]{
                new NameLengthFilter(50 * 5)
        });
    }

    /**
     * Opens the screen for the given event id (or none) using the fallback catalog.
     */
    public static void launcherAty(Activity aty, String comnId) {
        launcherAty(aty, comnId, "903e9c60af5979796a6001ab3b2bce34");
    }

    /**
     * 显示新建提醒事件引导页
     */
    public final void showGuide() {
        GuideVideoListActivity.launchActivity(this, "新建提醒事件");
    }


    /**
     * Redraws every row from the model and reminder list. Focus and the keyboard are requested 150
     * ms later, after the view is laid out.
     */
    public final void refreshContent() {
        new Handler().postDelayed(() -> {
            try {
                etEventName.setFocusable(true);
                etEventName.setFocusableInTouchMode(true);
                etEventName.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etEventName, 0);

        }, 150);
        // Puts the stored name in the field with the cursor at its end; an empty name leaves the
        // field untouched.
        if (!TextUtils.isEmpty(userEventModel.getEventName())) {
            etEventName.setText(userEventModel.getEventName());
            try {
                etEventName.setSelection(userEventModel.getEventName().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemCatalog.setContent(String.format(getString(R.string.event_catalog), userEventModel.getCatalogName()));
        itemDate.setContent(String.format(getString(R.string.event_date), userEventModel.getDateFormatFromDate()));
        itemRepeat.setContent(String.format(getString(R.string.event_repeat), userEventModel.getRepeatName()));
        // The remind row shows a count worked out by RemindUtils from the list, not from the
        // model.
        itemRemind.setContent(String.format(getString(R.string.event_remind), RemindUtils.getRemindNumber(userRemindEventList, false)));
        itemTheme.setContent(String.format(getString(R.string.event_theme), userEventModel.getThemeName()));
        itemSound.setContent(String.format(getString(R.string.event_sound), userEventModel.getSoundName()));
        refreshTime();
        refreshStick();
        refreshImportant();
    }

    /**
     * Builds a whole-day draft for today at 00:00:00 with repeat "5", date type "0", a dark
     * background colour and the fallback catalog. As a side effect, it replaces
     * userRemindEventList with default reminders tied to the new event's id.
     */
    public final UserEvent createDefaultEvent() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(DateUtils.getCurrentData());
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        UserEvent event = new UserEventCreater()
                .setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                .setEventWholeDay(true)
                .setBgColor("#121214")
                .setEventDateTime(instance.getTime())
                .setEventDateType(CommonsDicUtil.getDateTimeType("0"))
                .setEventCatalogId("903e9c60af5979796a6001ab3b2bce34")
                .get();
        userRemindEventList.clear();
        userRemindEventList.addAll(EventUtil.createDefaultRemindTimes(event.getId()));
        return event;
    }

    /**
     * A result without data is ignored. Request code 2 resets the catalog to another fixed id if
     * the chosen one no longer exists, then reopens the catalog picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) return;
        switch (requestCode) {
            case 2:
                //分类不存在时重置分类
                if (null == CatalogDaoMgr.listOne(userEventModel.getCatalogId())) {
                    userEventModel.updateCatalogId("39531f60c1a5f8f630a3fe1b69e39ec8");
                    itemCatalog.setContent(String.format(getString(R.string.event_catalog), userEventModel.getCatalogName()));
                }
                BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), MyCatalogPager.class, new BundleWrapper().put("comn_id", userEventModel.getCatalogId()).toBundle());
                break;
            default:
                break;
        }
    }

    /**
     * Any bean, including a cancel message, marks the draft modified before dispatching on its
     * type; types without a case do nothing further.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddEventEventBusBean(AddEventEventBusBean bean) {
        modified = true;
        if (bean != null) {
            switch (bean.getMagType()) {
                case MSG_CANCEL_EDIT:
                    handleCancelEdit(bean);
                    break;
                case MSG_CATALOG:
                    updateCatalog(bean);
                    break;
                case MSG_DATE:
                    updateDate(bean);
                    break;
                case MSG_REPEAT:
                    updateRepeat(bean);
                    break;
                case MSG_REMIND:
                    updateRemind(bean);
                    break;
                case MSG_THEME:
                    dealThemeMsg(bean);
                    break;
                case MSG_SOUND:
                    updateSound(bean);
                    break;
                case MSG_TIME:
                    updateTime(bean);
                    break;
            }
        }
    }

    /**
     * 整体日程- 自定义 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddCustomScheduleEvent(AddCustomScheduleEvent event) {
        // Stores a custom repeat number and unit sent from the custom schedule pager directly into
        // the model.
        userEventModel.updateCustomSchedule(event.customNum, event.customUnit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(PageFinishEventBusBean pageFinish) {
        if (pageFinish != null) {
            if (pageFinish.getPage() == 2) {
                modified = false;
                etEventName.setText("");
                editMode = false;
                UserEvent userEvent = createDefaultEvent();
                userEventModel = new UserEventImpl(userEvent, this);
                userEventModel.updateImportant(important);
                userEventModel.updateCatalogId(catalogId);
                stick = userEventModel.isStick();
                if (!TextUtils.isEmpty(userEventModel.getEventName()))
                    savedEventName = userEventModel.getEventName();
                initView();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * vip 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        // Opens the VIP screen only for tips raised from this screen, matching the enter_name set
        // in initVariable.
        if (event != null && event.enterName.equals(AddEventActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName);
        }
    }

    /**
     * Applies a new year, month and day and calendar type, then refreshes the date row.
     */
    public final void updateDate(AddEventEventBusBean bean) {
        if (bean != null) {
            userEventModel.resetStartAndEndYmd(bean.getDate());
            userEventModel.setCalendarType(bean.getCalendarType());
            itemDate.setContent(String.format(getString(R.string.event_date), userEventModel.getDateFormatFromDate()));
        }
    }

    /**
     * Stores the new repeat id, then disables reminders that no longer fit it. The custom number
     * and unit from the bean are used only for that check here.
     */
    public final void updateRepeat(AddEventEventBusBean bean) {
        userEventModel.updateRepeatId(bean.getRepeatId());
        itemRepeat.setContent(String.format(getString(R.string.event_repeat), userEventModel.getRepeatName()));

        disableInvalidReminds(bean.getCustomNum(), bean.getCustomUnit());

        itemRemind.setContent(String.format(getString(R.string.event_remind), RemindUtils.getRemindNumber(userRemindEventList, false)));
    }

    /**
     * Each non-null reminder that RemindUtils rejects for the current repeat level gets yn and
     * check set to "1". Rows stay in the list, so they are still saved.
     */
    public final void disableInvalidReminds(int customNum, int customUnit) {
        for (UserRemindEvent userRemindEvent : userRemindEventList) {
            if (userRemindEvent != null)
                if (!RemindUtils.isTimeEnable(userRemindEvent.getDic_event_id(), userEventModel.getRepeatLevel(), customNum, customUnit)) {
                    userRemindEvent.setYn("1");
                    userRemindEvent.setCheck("1");
                }
        }
    }

    /**
     * A null list in the bean keeps the current reminders; otherwise their contents are replaced
     * in the same list instance.
     */
    public final void updateRemind(AddEventEventBusBean bean) {
        if (bean.getUserRemindEventList() != null) {
            userRemindEventList.clear();
            userRemindEventList.addAll(bean.getUserRemindEventList());
        }
        itemRemind.setContent(String.format(getString(R.string.event_remind), RemindUtils.getRemindNumber(userRemindEventList, false)));
    }

    /**
     * A theme choice sets both the theme id and the background colour from the theme bean.
     */
    public final void dealThemeMsg(AddEventEventBusBean bean) {
        if (bean != null) {
            userEventModel.updateThemeId(bean.getThemeBean().getId());
            userEventModel.updateBgColor(bean.getThemeBean().getBg());
            itemTheme.setContent(String.format(getString(R.string.event_theme), userEventModel.getThemeName()));
        }
    }

    public final void updateSound(AddEventEventBusBean bean) {
        if (bean != null) {
            String soundId = bean.getSoundId();
            userEventModel.updateSoundId(soundId);
            itemSound.setContent(String.format(getString(R.string.event_sound), userEventModel.getSoundName()));
        }
    }

    /**
     * Closes the screen only when the bean reports the cancel as confirmed.
     */
    public final void handleCancelEdit(AddEventEventBusBean bean) {
        if (bean.isCancelEdit()) {
            finish();
        }
    }

    /**
     * Changing the catalog also switches the event to whole-day through applyWholeDay.
     */
    public final void updateCatalog(AddEventEventBusBean bean) {
        userEventModel.updateCatalogId(bean.getCatalogId());
        itemCatalog.setContent(String.format(getString(R.string.event_catalog), userEventModel.getCatalogName()));
        applyWholeDay(bean.getCatalogId());
    }

    public final void applyWholeDay(String catalogId) {
        userEventModel.updateWholeDay(true); //不是特定时间提醒，全天提醒
        refreshTime();
    }

    /**
     * Sets the start and end hours, minutes and seconds first, then the whole-day flag from the
     * bean, and redraws the time row.
     */
    public final void updateTime(AddEventEventBusBean bean) {
        if (bean != null) {
            userEventModel.resetStartAndEndHmm(bean.getStartAndEndTime());
            userEventModel.updateWholeDay(bean.isWholeDay());
            itemTime.setContent(getString(R.string.time) + "-" + userEventModel.getStartToEndTimeFormat());
        }
    }

    /**
     * Recomputes the expire flag. A result of 0 goes through the count limits for the current
     * mode, and any other value saves without counting.
     */
    public final void finishEditing() {
        userEventModel.updateEventExpire();
        if (userEventModel.getEventExpire() == 0L) {
            if (!editMode) {
                checkAddLimit();
            } else {
                checkEditLimit();
            }
        } else {
            saveEvent();
        }
    }

    /**
     * Copies the name, stick, important and update time into the model, then persists the event
     * and its reminders together. It logs analytics, shows EventActionPager with action 1 for add
     * or 2 for edit, broadcasts the event id to catalog listeners and posts a list reload.
     */
    public final void saveEvent() {
        userEventModel.updateEventName(etEventName.getText().toString().trim());
        userEventModel.updateStick(stick);
        userEventModel.updateDisplayId(stick);
        userEventModel.updateEventUpdateTime();
        userEventModel.updateImportant(important);
        FirstLaunchHandler.saveUserEvent(userEventModel.getUserEvent(), userRemindEventList);

        if (!editMode) {
            BundleWrapper wrapper = new BundleWrapper();
            wrapper.put("operation_mode", "手动添加");
            wrapper.put("title", userEventModel.getEventName());
            DataAnalytics.getInstance().sendEventLog("events_success_add", wrapper);
            // 第一次提醒
            SPUtils.getInstance().put("newbie_remind", false);
        } else {
            DataAnalytics.getInstance().sendEventLog("events_success_edit", new BundleWrapper());
        }
        DataAnalytics.getInstance().sendEventLog("wallpaper_success_used", new BundleWrapper());

        Bundle bundle = new Bundle();
        bundle.putString("event_id", userEventModel.getUserEventId());
        bundle.putString("event_name", userEventModel.getEventName());
        // 1 tells EventActionPager a new event was added, 2 that one was edited.
        bundle.putInt("event_action", !editMode ? 1 : 2);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventActionPager.class, bundle);

        //刷新分类
        Intent intent = new Intent("action_classify_change");
        // A local broadcast, so only receivers in this app see the catalog change.
        intent.putExtra("event_id", bundle.getString("event_id"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        EventBus.getDefault().post(new EventListReloadEvent());
    }

    /**
     * Normal users may save while the count is below the normal maximum, and VIP users below the
     * VIP maximum. For example, with maxima of 10 and 100 and 10 events, a non-VIP user sees the
     * VIP dialog, while a VIP user saves.
     */
    public final void checkAddLimit() {
        int eventCount = UserEventFetcher.getEventCount("");
        if (eventCount < ComnUtil.getNormalMaxNum(1)) {
            saveEvent();
        } else {
            if (VipUtil.isVip()) {
                if (eventCount < ComnUtil.getVipMaxNum(1)) {
                    saveEvent();
                } else {
                    ToastUtil.showShort(AddEventActivity.this, R.string.over_vip_permission);
                }
            } else {
                //处理vip
                vipTipsDialog.show(AddEventActivity.this);
            }
        }
    }

    /**
     * Uses the expire flag captured at load. 0 saves directly, 1 applies the same tiers as
     * checkAddLimit, and any other value saves nothing.
     */
    public final void checkEditLimit() {
        int eventCount = UserEventFetcher.getEventCount("");
        if (eventExpire == 0L) {
            saveEvent();
        }
        if (eventExpire == 1L) {
            if (eventCount < ComnUtil.getNormalMaxNum(1)) {
                saveEvent();
            } else {
                if (VipUtil.isVip()) {
                    if (eventCount < ComnUtil.getVipMaxNum(1)) {
                        saveEvent();
                    } else {
                        ToastUtil.showShort(AddEventActivity.this, R.string.over_vip_permission);
                    }
                } else {
                    //处理vip
                    vipTipsDialog.show(AddEventActivity.this);
                }
            }
        }
    }

    /**
     * A whole-day event is forced to span 00:00:00 to 23:59:59 before the row text is built.
     */
    public final void refreshTime() {
        if (userEventModel.isWholeDay()) {
            userEventModel.resetStartAndEndHmm(new int[]{0, 0, 0, 23, 59, 59});
        }
        itemTime.setContent(getString(R.string.time) + "-" + userEventModel.getStartToEndTimeFormat());
    }

    /**
     * Row text and right icon both follow the stick flag.
     */
    public final void refreshStick() {
        if (stick) {
            itemStick.setContent(getString(R.string.event_stick_open));
            itemStick.setRightIconSelect(true);
        } else {
            itemStick.setContent(getString(R.string.event_stick_close));
            itemStick.setRightIconSelect(false);
        }
    }

    public final void refreshImportant() {
        itemImportant.setContent(important ? getString(R.string.event_important_open) : getString(R.string.event_important_close));
        itemImportant.setRightIconSelect(important);
    }

    /**
     * 自动适配主题
     */
    @Override
    public void themeBlack() {
        // Dark look: white text, dark backgrounds and dividers, and the "_tb" icon set for every
        // row and the toolbar.
        super.themeBlack();
        rl.setBackgroundResource(R.color.color_121214);
        llContainer.setBackgroundResource(R.drawable.shape_1e1e1e_5dp);
        int resColor = getResColor(R.color.white);

        etEventName.setTextColor(resColor);
        etEventName.setHintTextColor(getResColor(R.color.white_60));

        itemCatalog.getTvContent().setTextColor(resColor);
        itemDate.getTvContent().setTextColor(resColor);
        itemTime.getTvContent().setTextColor(resColor);
        itemRepeat.getTvContent().setTextColor(resColor);
        itemRemind.getTvContent().setTextColor(resColor);
        itemTheme.getTvContent().setTextColor(resColor);
        itemSound.getTvContent().setTextColor(resColor);
        itemStick.getTvContent().setTextColor(resColor);
        itemImportant.getTvContent().setTextColor(resColor);

        itemStick.getRightIcon().setUncheckColor(R.color.white_38_percentage);
        itemImportant.getRightIcon().setUncheckColor(R.color.white_38_percentage);

        ivLeftImg.setImageResource(R.mipmap.icon_input_tb);
        itemCatalog.setLeftIcon(R.mipmap.icon_catalog_tb);
        itemDate.setLeftIcon(R.mipmap.icon_date_tb);
        itemTime.setLeftIcon(R.mipmap.icon_all_day_tb);
        itemRepeat.setLeftIcon(R.mipmap.icon_repeat_tb);
        itemRemind.setLeftIcon(R.mipmap.icon_remind_tb);
        itemTheme.setLeftIcon(R.mipmap.icon_theme_tb);
        itemSound.setLeftIcon(R.mipmap.icon_sound_tb);
        itemStick.setLeftIcon(R.mipmap.icon_stick_tb);
        itemImportant.setLeftIcon(R.mipmap.icon_import_catalog_tb);

        vLine1.setBackgroundResource(R.color.color_121214);
        vLine2.setBackgroundResource(R.color.color_121214);
        vLine3.setBackgroundResource(R.color.color_121214);
        vLine4.setBackgroundResource(R.color.color_121214);
        vLine5.setBackgroundResource(R.color.color_121214);
        vLine6.setBackgroundResource(R.color.color_121214);
        vLine7.setBackgroundResource(R.color.color_121214);
        vLine8.setBackgroundResource(R.color.color_121214);
        vLine9.setBackgroundResource(R.color.color_121214);

        toolbar.getStyle1().getIvMiddle().setImageResource(R.mipmap.icon_title_guide_tb);
        toolbar.getStyle1().getTvStart().setTextColor(resColor);
        toolbar.getStyle1().getTvMiddle().setTextColor(resColor);
        toolbar.getStyle1().getTvEnd().setTextColor(resColor);
    }

    @Override
    public void themeWhite() {
        // Light look: dark text, light backgrounds and dividers, and the "_tw" icon set, mirroring
        // themeBlack view for view.
        super.themeWhite();
        rl.setBackgroundResource(R.color.color_F5F6F8);
        llContainer.setBackgroundResource(R.drawable.shape_white_5dp);
        int resColor = getResColor(R.color.color_121214);

        etEventName.setTextColor(resColor);
        etEventName.setHintTextColor(getResColor(R.color.color_cccccc));

        itemCatalog.getTvContent().setTextColor(resColor);
        itemDate.getTvContent().setTextColor(resColor);
        itemTime.getTvContent().setTextColor(resColor);
        itemRepeat.getTvContent().setTextColor(resColor);
        itemRemind.getTvContent().setTextColor(resColor);
        itemTheme.getTvContent().setTextColor(resColor);
        itemSound.getTvContent().setTextColor(resColor);
        itemStick.getTvContent().setTextColor(resColor);
        itemImportant.getTvContent().setTextColor(resColor);

        itemStick.getRightIcon().setUncheckColor(R.color.color_D5D5D5);
        itemImportant.getRightIcon().setUncheckColor(R.color.color_D5D5D5);

        ivLeftImg.setImageResource(R.mipmap.icon_input_tw);
        itemCatalog.setLeftIcon(R.mipmap.icon_catalog_tw);
        itemDate.setLeftIcon(R.mipmap.icon_date_tw);
        itemTime.setLeftIcon(R.mipmap.icon_all_day_tw);
        itemRepeat.setLeftIcon(R.mipmap.icon_repeat_tw);
        itemRemind.setLeftIcon(R.mipmap.icon_remind_tw);
        itemTheme.setLeftIcon(R.mipmap.icon_theme_tw);
        itemSound.setLeftIcon(R.mipmap.icon_sound_tw);
        itemStick.setLeftIcon(R.mipmap.icon_stick_tw);
        itemImportant.setLeftIcon(R.mipmap.icon_import_catalog_tw);

        vLine1.setBackgroundResource(R.color.color_EDEDED);
        vLine2.setBackgroundResource(R.color.color_EDEDED);
        vLine3.setBackgroundResource(R.color.color_EDEDED);
        vLine4.setBackgroundResource(R.color.color_EDEDED);
        vLine5.setBackgroundResource(R.color.color_EDEDED);
        vLine6.setBackgroundResource(R.color.color_EDEDED);
        vLine7.setBackgroundResource(R.color.color_EDEDED);
        vLine8.setBackgroundResource(R.color.color_EDEDED);
        vLine9.setBackgroundResource(R.color.color_EDEDED);

        toolbar.getStyle1().getIvMiddle().setImageResource(R.mipmap.icon_title_guide_tw);
        toolbar.getStyle1().getTvStart().setTextColor(resColor);
        toolbar.getStyle1().getTvMiddle().setTextColor(resColor);
        toolbar.getStyle1().getTvEnd().setTextColor(resColor);
    }

    public static void launcherAty(Activity aty, String comnId, String catalogId) {
        // An empty or "-1" catalog falls back to the default catalog id; the sound flag is set to
        // false.
        launcherAty(aty, comnId, TextUtils.isEmpty(catalogId) || ("-1".equals(catalogId)) ? "903e9c60af5979796a6001ab3b2bce34" : catalogId, false);
    }

    public static void launcherAty(Activity aty, String comnId, String catalogId, boolean openSound) {
        // Packs the extras that initVariable reads: event id, catalog id and the sound flag.
        Intent intent = new Intent(aty, AddEventActivity.class);
        intent.putExtra("comn_id", comnId);
        intent.putExtra(CATALOG_ID, catalogId);
        intent.putExtra(SOUND, openSound);
        aty.startActivity(intent);
    }
}
