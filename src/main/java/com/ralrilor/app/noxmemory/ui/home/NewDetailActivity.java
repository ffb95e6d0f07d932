/*
 * Shows one user event in detail: a flip-number countdown header, tag chips, optional weather and
 * festival-origin cards, and the event's notes, drawn over a wallpaper picked from the event's
 * theme. The static launchers check the local event store and put the event id (or a
 * recommendation bean), an animation type and the source card's position into the intent.
 * initVariable reads those extras and builds the shared userEvent wrapper that almost every other
 * method reads; initView then builds the adapter and header views, and initListener wires the
 * clicks. onResume reloads the event, weather, origin card, texts and wallpaper on every return,
 * while EventBus handlers and a local broadcast receiver react to theme changes, edits, deletions
 * and close requests. fromPage 1 marks an unsaved recommended event, which swaps the bottom action
 * bar for an add button.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserNoteDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.DiscoverEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.EventOperateEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.NewDetailResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.adapter.NewDetailAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.dialog.DetailFestivalDialog;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.ui.events.EventOperatePager;
import com.ralrilor.app.noxmemory.ui.home.bean.CloseNewEventDetailEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.DetailWeatherContract;
import com.ralrilor.app.noxmemory.ui.home.contract.NewDetailContract;
import com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract;
import com.ralrilor.app.noxmemory.ui.home.model.DetailWeatherModel;
import com.ralrilor.app.noxmemory.ui.home.presenter.DetailWeatherPresenter;
import com.ralrilor.app.noxmemory.ui.home.presenter.DiscoverSearchPresenter;
import com.ralrilor.app.noxmemory.ui.home.presenter.NewDetailPresenter;
import com.ralrilor.app.noxmemory.ui.home.presenter.ShareUserEventPresenter;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.ui.views.NewNumberFlipRootView;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperUtil;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.OsUtils;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.ShareUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own view for three presenters: the share presenter, the weather presenter
 * and the detail presenter held in mPresenter, which call back into uploadShareEventSet,
 * getHistoryWeatherSuccess and successEventOrigin.
 */
public class NewDetailActivity extends BaseActivity<NewDetailPresenter> implements
        ShareUserEventContract.ShareUserEventIView,
        DetailWeatherContract.DetailWeatherView,
        NewDetailContract.NewDetailView {
    /**
     * Extra key for the source page; 1 means the screen shows a recommendation bean rather than a
     * stored event, and initVariable defaults it to 0 when absent.
     */
    public static final String FROM_PAGE = "fromPage";
    /**
     * Request code for the note editor; onActivityResult handles only results carrying this code.
     */
    public static final int REQUEST_CODE = 10;
    /**
     * Extra key for the animation type; 2, the default, plays the scale enter and exit animations,
     * while 1 closes with a slide transition instead.
     */
    public static final String ANIM_TYPE = "animType";
    /**
     * Static, so it is shared by every instance; onResume clears it and re-sets it from a posted
     * runnable, so a back press handled in the same main-loop pass as the resume is dropped.
     */
    public static boolean backReady = false;
    @BindView(R.id.rl_bg)
    public RelativeLayout rlBg;
    @BindView(R.id.wv)
    public WallpaperView wv;
    @BindView(R.id.iv_left_img)
    public ImageView ivLeftImg;
    @BindView(R.id.iv_middle_img)
    public ImageView ivMiddleImg;
    @BindView(R.id.iv_right_img)
    public ImageView ivRightImg;
    @BindView(R.id.rv_detail_list)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.tv_add_to_concern)
    public TextView tvAddToConcern;
    /**
     * userEventId is read from the intent only when fromPage is not 1, so it stays null for
     * recommendations and onResume then keeps the converted event instead of reloading one from
     * the store.
     */
    public String userEventId, festivalOrigin;
    /**
     * Recommendation passed by launcherAty; converted into a UserEvent in initVariable and parsed
     * for remind times.
     */
    public DiscoverDataResponse.RecommendBean.ListBean recommendBean;
    /**
     * wallpaperType becomes 2 when the event's theme row has theme type "2" and 0 otherwise;
     * timeCount sets it and WallpaperUtil.displayWallpaper consumes it.
     */
    public int fromPage, wallpaperType = 0;
    public int animType;
    //映射事件
    public UserEventImpl userEvent;
    /**
     * The same list instance is handed to the adapter, so onActivityResult edits it in place and
     * then calls notifyDataSetChanged to redraw.
     */
    public List<DetailNoteBean> noteList;
    public NewDetailAdapter adapter;
    /**
     * windowManager is non-null only while the share prompt is attached; hideSharePrompt uses that
     * as its flag and nulls it after removal.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowLayoutParams;
    public View sharePromptView;
    /**
     * Index into noteList of the last tapped note, or -1 when none was tapped; onActivityResult
     * uses it to update or remove the in-memory copy.
     */
    public int clickedNotePosition = -1;

    public ShareUserEventPresenter shareUserEventPresenter;
    /**
     * Time of the last accepted back press; onBackPressed accepts at most one press per
     * animDuration.
     */
    public long lastBackPressTime;
    /**
     * Built only for recommendations (fromPage 1); feeds the remind count text and is saved
     * together with the event by showCalendarImportSuccess.
     */
    public List<UserRemindEvent> remindTimes;
    /**
     * True from initVariable until the end of the first onResume; while true, initView starts the
     * countdown through a post and onResume skips starting it, so only one start happens on
     * launch.
     */
    public boolean firstLoad;
    /**
     * Read by the not-started and ended countdown callbacks to decide whether the weather card is
     * shown.
     */
    public boolean showWeatherFlag = false;
    /**
     * Set by successEventOrigin and the catalog check; the countdown callbacks restore the origin
     * card's visibility from it after the ongoing state hid the card.
     */
    public boolean originVisible = false;
    /**
     * isOngoing is passed into startJump, so the state reached by the last callback decides how
     * the next countdown run starts.
     */
    public boolean isOngoing;
    /**
     * -1 means not started, 0 ongoing, 1 ended, as set by the countdown callbacks;
     * successEventOrigin ignores results while it is 0.
     */
    public int eventState = -1;
    public VipTipsDialog vipTipsDialog;
    /**
     * Milliseconds used for both scale animations, for the back-press throttle and for the back
     * button's debounce, keeping all three in step.
     */
    public long animDuration = 350;
    public DetailWeatherPresenter weatherPresenter;
    /**
     * Result of the cache lookup in loadWeather; a network request is made only when this is
     * false.
     */
    public boolean weatherCached;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires a
     * new task when starting an activity from another kind of context.
     */
    public static Intent createIntent(Context context, String eventId) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra("userEventID", eventId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    //---------------------------------------- 跳转事件详情页 START ----------------------------------------//
    public static final String RECOMMEND_BEAN = "recommendBean", VIEW_WIDTH = "view_width", VIEW_W_AND_H = "viewWh", VIEW_HEIGHT = "view_height";

    /**
     * Opens a recommendation without checking the event store, since the bean is not saved yet;
     * the bean must be Parcelable to travel in the intent.
     */
    public static void launcherAty(Context context, int fromPage, DiscoverDataResponse.RecommendBean.ListBean recommendBean) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra(RECOMMEND_BEAN, recommendBean);
        intent.putExtra(FROM_PAGE, fromPage);
        context.startActivity(intent);
    }

    /**
     * Uses animation type 2, so the detail screen plays its scale enter animation.
     */
    public static void startMe(Context context, String eventId) {
        startMe(context, eventId, 2);
    }

    /**
     * Returns silently for an empty id or the literal text "null", then refuses events that are
     * gone; isDeleted is true when there is no row or when getYn() equals 1, and a null yn counts
     * as live. For example, yn 0 opens the screen, while yn 1 shows the deleted toast.
     */
    public static void startMe(Context context, String eventId, int animType) {
        if (TextUtils.isEmpty(eventId) || "null".equals(eventId)) return;
        com.ralrilor.app.noxmemory.common.dao.bean.UserEvent userEvent = UserEventDaoMgr.listOne(eventId);
        boolean isDeleted = !(userEvent != null && (userEvent.getYn() == null || userEvent.getYn() != 1));
        if (isDeleted) {
            ToastUtils.showShort(R.string.event_has_delete);
            return;
        }
        Intent intent = createIntent(context, eventId);
        intent.putExtra(ANIM_TYPE, animType);
        context.startActivity(intent);
    }

    /**
     * Carries the source card's on-screen location and height, which the enter and exit animations
     * use as their pivot and starting scale; no ANIM_TYPE is put, so initVariable falls back to 2.
     */
    public static void startMe(Context context, String eventId, int[] viewWh, int viewWidth, int viewHeight) {
        if (TextUtils.isEmpty(eventId) || "null".equals(eventId)) return;
        UserEvent userEvent = UserEventDaoMgr.listOne(eventId);
        boolean isDeleted = !(userEvent != null && (userEvent.getYn() == null || userEvent.getYn() != 1));
        if (isDeleted) {
            ToastUtils.showShort(R.string.event_has_delete);
            return;
        }
        Intent intent = createIntent(context, eventId);
        intent.putExtra(VIEW_W_AND_H, viewWh);
        intent.putExtra(VIEW_WIDTH, viewWidth);
        intent.putExtra(VIEW_HEIGHT, viewHeight);
        context.startActivity(intent);
    }

    //---------------------------------------- 跳转事件详情页 END----------------------------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDiscover(DiscoverEventBusBean bean) {
        if (bean == null) return;
        if (bean.getType() == 1) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealThemeMsg(AddEventEventBusBean bean) {
        // Only message type 6 is handled: the new theme id and background color go onto the
        // wrapper, are stored only when the bean asks for it, the wrapper is reloaded by id, and
        // then the adapter's default-background flag and the wallpaper are refreshed through
        // timeCount.
        if (bean == null) return;
        switch (bean.getMagType()) {
            case 6:
                userEvent.updateThemeId(bean.getThemeBean().getId());
                // 改色
                userEvent.updateBgColor(bean.getThemeBean().getBg());
                if (bean.isNeedToUpdateDb()) {
                    UserEventDaoMgr.update(userEvent.getUserEvent());
                }
                // 更新本地event
                userEvent.updateUserEvent(userEvent.getUserEventId());
                // 改变颜色
                adapter.setIsDefaultTheme(isDefaultBackground());
                adapter.notifyDataSetChanged();
                timeCount();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseNewEventDetailEvent(CloseNewEventDetailEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventOperateEvent(EventOperateEvent event) {
        if (event != null) {
            if (1 == event.operate) {
                ThemeListActivity.launchActivity(this, true);
            }
            if (2 == event.operate) {
                AddEventActivity.launcherAty(this, userEventId, "903e9c60af5979796a6001ab3b2bce34", true);
            }
            if (3 == event.operate) {
                DataAnalytics.getInstance().sendEventLog("share_links_one_event", new BundleWrapper());
                if (userEvent.getUserEvent() != null) {
                    List<String> eventIds = new ArrayList<>();
                    eventIds.add(userEventId);
                    shareUserEventPresenter.uploadShareEventSet(ShareUtils.createUploadShareEventSetRequest(eventIds, this), true, true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        if (event != null) {
            if (event.enterName.equals(NewDetailActivity.class.getSimpleName())) {
                VipActivity.launchActivity(this, event.enterName);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_detail;
    }

    @Override
    public void initListener() {
        // Flips the important flag, writes the whole event back through insert, redraws the icon,
        // and posts a reload so list screens pick up the change.
        NoxClickUtils.applyGlobalDebouncing(getHeadDiffRight(), view -> {
            userEvent.updateImportant(!userEvent.isImportant());
            UserEventDaoMgr.insert(userEvent.getUserEvent());
            updateImportantIcon();
            EventBus.getDefault().post(new EventListReloadEvent());
        });
        // The back button is debounced for animDuration, so a second tap cannot start while the
        // exit animation is running.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), animDuration, view -> {
            onBackPressed();
        });
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), view -> {
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventOperatePager.class, new Bundle());
        });
        // Precondition: the adapter reports positions that index straight into noteList; the
        // position is saved for onActivityResult before the editor opens.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickedNotePosition = position;
            startSound(4);
            // Passing the note's content and id opens the editor in edit mode; an empty content
            // would be sent as a new note.
            openNoteEditor(noteList.get(position).getContent(), noteList.get(position).getId());
        });
        // Opens the event editor with the same fixed catalog id argument that the bottom-sheet
        // edit path uses.
        NoxClickUtils.applyGlobalDebouncing(ivLeftImg, -1, view -> {
            AddEventActivity.launcherAty(this, userEventId, "903e9c60af5979796a6001ab3b2bce34", true);
        });
        NoxClickUtils.applyGlobalDebouncing(ivMiddleImg, view -> {
            //分享
            DataAnalytics.getInstance().sendEventLog("share_links_one_event", new BundleWrapper());
            if (userEvent.getUserEvent() != null) {
                List<String> eventIds = new ArrayList<>();
                eventIds.add(userEventId);
                shareUserEventPresenter.uploadShareEventSet(ShareUtils.createUploadShareEventSetRequest(eventIds, this), true, true);
            }
        });
        // Empty strings mean openNoteEditor adds no extras, so the editor starts a new note.
        NoxClickUtils.applyGlobalDebouncing(ivRightImg, view -> {
            openNoteEditor("", "");
        });
        // Taps on the origin card do nothing until successEventOrigin has stored a non-empty
        // festival origin.
        NoxClickUtils.applyGlobalDebouncing(originLayout, view -> {
            if (TextUtils.isEmpty(festivalOrigin)) return;
            DetailFestivalDialog detailFestivalDialog = new DetailFestivalDialog();
            Bundle bundle = new Bundle();
            bundle.putString("festival", userEvent.getEventName());
            bundle.putString("content", festivalOrigin);
            detailFestivalDialog.setArguments(bundle);
            detailFestivalDialog.show(getSupportFragmentManager(), "DetailFestivalDialog");
        });
        // Quota check before saving a recommendation: under the normal limit it saves at once, at
        // or over it only a VIP may save while still under the VIP limit, and anyone else sees the
        // VIP dialog. For example, with a normal limit of 10 and 10 stored events, a non-VIP gets
        // the dialog.
        NoxClickUtils.applyGlobalDebouncing(tvAddToConcern, view -> {
            int eventCount = UserEventFetcher.getEventCount("");
            if (eventCount < ComnUtil.getNormalMaxNum(1)) {
                showCalendarImportSuccess();
            } else {
                if (VipUtil.isVip()) {
                    if (eventCount < ComnUtil.getVipMaxNum(1)) {
                        showCalendarImportSuccess();
                    } else {
                        ToastUtil.showShort(this, R.string.over_vip_permission);
                    }
                } else {
                    vipTipsDialog.show(this);
                }
            }
        });
        // Attaches the project's scroll listener to the note list.
        recyclerView.addOnScrollListener(new NoxScrollListener(NewDetailActivity.this));
    }

    /**
     * Left empty; notes load in initView and the event data loads in onResume.
     */
    @Override
    public void loadData() {

    }

    /**
     * Header views, looked up from the inflated header in initView and null until then.
     */
    public NewNumberFlipRootView flipRootView;
    public TextView statusText, repeatText, catalogText, constellationText, remindText, positiveTimeText, cumulativeDaysText,
            cumulativeDaysCountText;
    /**
     * weatherLayout and originLayout share the child id rl_detail_weather; each is found inside
     * its own parent view, so they are separate instances.
     */
    public RelativeLayout targetLayout, weatherLayout, originLayout, cumulativeDaysLayout;
    public TextView noteText, noteTimeText, startTimeText, endTimeText, weatherTimeText, weatherTemperatureText,
            weatherInfoText, originTimeText, originTemperatureText, originWeatherInfoText,
            headerTitleText, ongoingStartTimeText, ongoingEndTimeText, ongoingRepeatInfoText;
    public ImageView arrowImage, ongoingArrowImage;
    public View lineView, eventDateView, eventWeatherView, originView, placeholderView, cumulativeDaysView;
    public LinearLayout ongoingInfoLayout;

    @Override
    public void initView() {
        // Needs userEvent to be set already, since the adapter takes the event's timezone and the
        // default-background flag.
        noteList = new ArrayList<>();
        adapter = new NewDetailAdapter(this, noteList, userEvent.getTimezoneId());
        adapter.setIsDefaultTheme(isDefaultBackground());
        List<DetailNoteBean> notes = UserNoteDaoMgr.queryNotesByUserEventId(userEventId);
        // A null or empty query leaves the list empty, with only the header and footer shown.
        if (notes != null && notes.size() != 0) {
            noteList.addAll(notes);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Inflated with no parent and added as the adapter's header, so the event details scroll
        // together with the notes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_new_detail, null);
        adapter.addHeaderView(headerView);
        // The footer is a blank 82dp view that adds trailing space after the last note.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(82));
        View footerView = new View(this);
        footerView.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);
        // The date, weather and origin sections reuse the same child ids, such as note_time, so
        // every lookup is scoped to its section's parent view.
        flipRootView = headerView.findViewById(R.id.new_nfv_view);
        lineView = headerView.findViewById(R.id.v_line);
        eventDateView = headerView.findViewById(R.id.event_date);
        targetLayout = eventDateView.findViewById(R.id.rl_event_target);
        noteTimeText = eventDateView.findViewById(R.id.note_time);
        noteText = eventDateView.findViewById(R.id.tv_note);
        startTimeText = eventDateView.findViewById(R.id.tv_start_time);
        endTimeText = eventDateView.findViewById(R.id.tv_end_time);
        arrowImage = eventDateView.findViewById(R.id.iv_arrow);
        eventWeatherView = headerView.findViewById(R.id.event_weather);
        weatherLayout = eventWeatherView.findViewById(R.id.rl_detail_weather);
        weatherTimeText = eventWeatherView.findViewById(R.id.note_time);
        weatherTemperatureText = eventWeatherView.findViewById(R.id.tv_temperature);
        weatherInfoText = eventWeatherView.findViewById(R.id.tv_weather_info);
        headerTitleText = headerView.findViewById(R.id.tv_headerView_title);
        originView = headerView.findViewById(R.id.event_origin);
        originLayout = originView.findViewById(R.id.rl_detail_weather);
        originTimeText = originView.findViewById(R.id.note_time);
        originTemperatureText = originView.findViewById(R.id.tv_temperature);
        originWeatherInfoText = originView.findViewById(R.id.tv_weather_info);
        ongoingInfoLayout = headerView.findViewById(R.id.ll_ongoing_event_info);
        ongoingStartTimeText = headerView.findViewById(R.id.tv_ongoing_start_time);
        ongoingEndTimeText = headerView.findViewById(R.id.tv_ongoing_end_time);
        ongoingRepeatInfoText = headerView.findViewById(R.id.tv_ongoing_event_repeat_info);
        ongoingArrowImage = headerView.findViewById(R.id.iv_ongoing_arrow);
        catalogText = headerView.findViewById(R.id.tv_event_catalog);
        constellationText = headerView.findViewById(R.id.tv_constellation);
        repeatText = headerView.findViewById(R.id.tv_repeat);
        remindText = headerView.findViewById(R.id.tv_remind);
        statusText = headerView.findViewById(R.id.tv_status);
        placeholderView = headerView.findViewById(R.id.v_placeholder);
        cumulativeDaysView = headerView.findViewById(R.id.positive_time_cumulative_days);
        cumulativeDaysCountText = cumulativeDaysView.findViewById(R.id.tv_positive_time_cumulative_days);
        cumulativeDaysLayout = cumulativeDaysView.findViewById(R.id.rl_positive_time_cumulative_days);
        positiveTimeText = cumulativeDaysView.findViewById(R.id.tv_positive_time);
        cumulativeDaysText = cumulativeDaysView.findViewById(R.id.tv_cumulative_days);

        // Only events in this fixed catalog id get a festival origin card; initView asks for the
        // cached origin, and onResume later asks the network.
        if ("bfd8170ed67926a10913a71d824c2803".equals(userEvent.getCatalogId())) {
            loadEventOrigin(true);
        } else {
            originVisible = false;
            originView.setVisibility(View.GONE);
        }

        // Posting defers the first countdown until the current setup pass has finished; onResume
        // does not start it on the first load, which avoids a second start.
        if (firstLoad) {
            try {
                flipRootView.post(this::startCountdown);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        firstLoad = true;
        fromPage = getIntent().getIntExtra(FROM_PAGE, 0);
        // Defaults to 2, which selects the scale animations.
        animType = getIntent().getIntExtra(ANIM_TYPE, 2);
        // The literal key matches RECOMMEND_BEAN; it is null for launches other than launcherAty.
        recommendBean = getIntent().getParcelableExtra("recommendBean");

        shareUserEventPresenter = new ShareUserEventPresenter(this, this);
        // mPresenter must be set before loadEventOrigin runs, since both origin loads go through
        // it.
        mPresenter = new NewDetailPresenter(this);
        weatherPresenter = new DetailWeatherPresenter(this, new DetailWeatherModel());

        // A recommendation is converted to a UserEvent without reading the store, so userEventId
        // stays null for this screen.
        if (fromPage == 1) {
            com.ralrilor.app.noxmemory.common.dao.bean.UserEvent userEvent = DiscoverSearchPresenter.todayRecommended2UserEvent(recommendBean);
            this.userEvent = new UserEventImpl(userEvent, this);
        } else {
            userEventId = getIntent().getStringExtra("userEventID");
            userEvent = new UserEventImpl(userEventId, this);
        }

        // A missing event shows the deleted toast and finishes; the early return skips the
        // receiver registration, animation and dialog setup below.
        if (userEvent.getUserEvent() == null) {
            ToastUtils.showShort(R.string.event_has_delete);
            finish();
            return;
        }

        // Remind times are parsed from the bean's remind string only when the converted event has
        // an id.
        if (fromPage == 1 && !TextUtils.isEmpty(userEvent.getUserEvent().getId()) && recommendBean != null) {
            remindTimes = EventUtil.createRemindTimesByStr(userEvent.getUserEvent().getId(), recommendBean.getRemindTime());
        }

        DataAnalytics.getInstance().sendEventLog("events_view_details", new BundleWrapper());

        // 注册广播（删除事件）
        IntentFilter intentFilter = new IntentFilter("action_event_delete");
        intentFilter.addAction("action_event_modify");
        intentFilter.addAction("action_detail_resume");
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, intentFilter);

        // Recommendations hide the bottom action bar and show the add button; stored events play
        // the enter animation only for type 2, and that animation also reveals the bar when it
        // ends.
        if (fromPage == 1) {
            rlBottom.setVisibility(View.GONE);
            tvAddToConcern.setVisibility(View.VISIBLE);
        } else {
            if (animType == 2) {
                playEnterAnimation();
            }
        }

        // The dialog receives the same normal and VIP limits, read with argument 1, that the add
        // button's quota check compares against.
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", NewDetailActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.add_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == REQUEST_CODE) {
                startSound(4);
                String note = data.getStringExtra("note");
                String noteId = data.getStringExtra("note_id");
                if (TextUtils.isEmpty(noteId)) {
                    if (!TextUtils.isEmpty(note)) {
                        DetailNoteBean noteBean = createNote();
                        noteBean.setContent(note);
                        UserNoteDaoMgr.insert(noteBean);
                        // Inserted at index 0, so new notes appear first in the list.
                        noteList.add(0, noteBean);
                    }
                } else {
                    // If the id no longer resolves to a stored note, nothing changes except the
                    // redraw.
                    DetailNoteBean noteBean = UserNoteDaoMgr.listOne(noteId);
                    if (noteBean != null) {
                        if (TextUtils.isEmpty(note)) {
                            UserNoteDaoMgr.delete(noteBean);
                            if (clickedNotePosition != -1) {
                                noteList.remove(clickedNotePosition);
                            }
                        } else {
                            noteBean.setContent(note);
                            noteBean.setUpdate_time(String.valueOf(System.currentTimeMillis()));
                            if (clickedNotePosition != -1) {
                                noteList.get(clickedNotePosition).setContent(note);
                                noteList.get(clickedNotePosition).setUpdate_time(String.valueOf(System.currentTimeMillis()));
                            }
                            UserNoteDaoMgr.update(noteBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (!backReady) {
            return;
        }
        if ((System.currentTimeMillis() - lastBackPressTime) > animDuration) {
            lastBackPressTime = System.currentTimeMillis();
            if (fromPage == 1 || animType == 1) {
                finish();
                overridePendingTransition(R.anim.anim_enter_right_to_left, R.anim.anim_exit_left_to_right);
            } else {
                playExitAnimation();
            }
        }
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        updateImportantIcon();
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        if (fromPage != 1) {
            setHeadImage(getHeadRight(), R.mipmap.icon_more_tb, 0);
        }
        rlBg.setBackgroundResource(R.color.color_121214);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        updateImportantIcon();
        if (isDefaultBackground()) {
            setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
            if (fromPage != 1) {
                setHeadImage(getHeadRight(), R.mipmap.icon_more_tw, 0);
            }
        } else {
            setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
            if (fromPage != 1) {
                setHeadImage(getHeadRight(), R.mipmap.icon_more_tb, 0);
            }
        }
        rlBg.setBackgroundResource(R.color.white);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
        hideSharePrompt();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.pauseVideo();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen and is also called directly by the receiver's resume
        // action. It reloads stored events by id, asks the network for the origin, refreshes texts
        // and wallpaper, and restarts the countdown only after the first load, since initView's
        // post covers the first start.
        super.onResume();
        backReady = false;
        // Delay 0 still runs on a later main-loop turn, so back presses queued before it are
        // ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backReady = true;
            }
        }, 0);

        if (!TextUtils.isEmpty(userEventId)) {
            userEvent = new UserEventImpl(userEventId, NewDetailActivity.this);
        }
        loadWeather();
        if ("bfd8170ed67926a10913a71d824c2803".equals(userEvent.getCatalogId())) {
            loadEventOrigin(false);
        } else {
            originVisible = false;
            originView.setVisibility(View.GONE);
        }
        updateEventInfo();
        timeCount();
        if (!firstLoad) {
            startCountdown();
        }
        firstLoad = false;
        updateImportantIcon();
        initViewByTheme();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases `wv`'s video when the screen stops; the next onResume redraws the wallpaper
        // through timeCount.
        wv.releaseVideo();
    }

    @Override
    public void getShareData(GetShareResponse response, boolean isShared) {

    }

    @Override
    public void uploadShareEventSet(UploadShareEventSetResponse response, String shareString) {
        if (TextUtils.isEmpty(response.getShareId())) {
            return;
        }
        showSharePrompt();

        String LG = LanguageManager.getLanguageStr(this);
        String shareString1 = getString(R.string.more_time_remind_single);
        shareString1 = String.format(shareString1, userEvent.getEventName());
        String url = "https://www.memory-share.example/" + LG + "/share/single?dataId=" + response.getShareId();
        String shareString2 = shareString1 + "\n" + url;
        ComnUtil.shareApp(this, shareString2, true);
    }

    @Override
    public void shareFail() {

    }

    //---------------------------------------- 控制顶部闪字 START----------------------------------------//
    public final void startCountdown() {
        startFlipCountdown(userEvent.measureEndRemindDate(), userEvent.getCrosstime());
    }

    public final void startFlipCountdown(Date remindDate, long crossTime) {
        // The repeat flag is true when the event's repeat id differs from
        // CommonsDicUtil.getRepeat("0"). The callbacks are attached before startJump runs, and
        // startJump receives the remind time in ms, the cross time, the default-background flag
        // and the current isOngoing state.
        flipRootView.setRepeat(!TextUtils.equals(userEvent.getEventRepeatId(), CommonsDicUtil.getRepeat("0")))
                .setEndCallBack(new NewNumberFlipRootView.EventCallBack() {
                    @Override
                    public void beforeStarting(boolean reset) {
                        isOngoing = false;
                        eventState = -1;
                        setHeadText(getHeadMiddle(), "");
                        eventDateView.setVisibility(View.VISIBLE);
                        headerTitleText.setVisibility(View.VISIBLE);
                        ongoingInfoLayout.setVisibility(View.GONE);
                        placeholderView.setVisibility(View.GONE);
                        eventWeatherView.setVisibility(showWeatherFlag ? View.VISIBLE : View.GONE);
                        originView.setVisibility(!originVisible ? View.GONE : View.VISIBLE);
                        statusText.setText(getString(R.string.not_started));
                        if (ComnUtil.getThemeType(NewDetailActivity.this) == 1) {
                            if (isDefaultBackground()) {
                                statusText.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                            } else {
                                statusText.setBackgroundResource(R.drawable.shape_white88_c3dp);
                            }
                            statusText.setTextColor(ContextCompat.getColor(NewDetailActivity.this, R.color.color_121214));
                        }
                        if (ComnUtil.getThemeType(NewDetailActivity.this) == 2) {
                            if (NewDetailActivity.this.isDefaultBackground()) {
                                statusText.setBackgroundResource(R.drawable.shape_white10_c3dp);
                            } else {
                                statusText.setBackgroundResource(R.drawable.shape_black50_c3dp);
                            }
                            statusText.setTextColor(ContextCompat.getColor(NewDetailActivity.this, R.color.white));
                        }
                        if (reset) {
                            startCountdown();
                        }
                    }

                    @Override
                    public void ongoing(boolean restart) {
                        isOngoing = true;
                        eventState = 0;
                        eventDateView.setVisibility(View.GONE);
                        eventWeatherView.setVisibility(View.GONE);
                        originView.setVisibility(View.GONE);
                        headerTitleText.setVisibility(View.VISIBLE);
                        ongoingInfoLayout.setVisibility(View.VISIBLE);
                        placeholderView.setVisibility(View.VISIBLE);
                        setHeadText(getHeadMiddle(), "");
                        statusText.setText(getString(R.string.ongoing));
                        statusText.setBackgroundResource(R.drawable.shape_88d076_c3dp);
                        statusText.setTextColor(ContextCompat.getColor(NewDetailActivity.this, R.color.white));
                        if (restart) {
                            startCountdown();
                        }
                    }

                    @Override
                    public void ended() {
                        isOngoing = false;
                        eventState = 1;
                        eventDateView.setVisibility(View.VISIBLE);
                        headerTitleText.setVisibility(View.VISIBLE);
                        ongoingInfoLayout.setVisibility(View.GONE);
                        placeholderView.setVisibility(View.GONE);
                        eventWeatherView.setVisibility(showWeatherFlag ? View.VISIBLE : View.GONE);
                        originView.setVisibility(!originVisible ? View.GONE : View.VISIBLE);
                        statusText.setText(getString(R.string.over));
                        statusText.setBackgroundResource(R.drawable.shape_color_ee0332_c3dp);
                        statusText.setTextColor(ContextCompat.getColor(NewDetailActivity.this, R.color.white));
                        setHeadText(getHeadMiddle(), "");
                    }

                    @Override
                    public void ongoingToEnded() {
                        // Plays sound 3 on the move from ongoing to ended.
                        startSound(3);
                    }
                })
                .startJump(remindDate.getTime(), crossTime, isDefaultBackground(), !isOngoing, isOngoing);
    }
    //---------------------------------------- 控制顶部闪字 END----------------------------------------//

    @SuppressLint("SetTextI18n")
    public final void updateEventInfo() {
        headerTitleText.setText(userEvent.getEventName());
        repeatText.setVisibility(View.GONE);
        constellationText.setVisibility(View.GONE);
        noteTimeText.setText(getString(R.string.event_target_date));
        shareUserEventPresenter.setTargetDate(this, userEvent, noteText);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        timeFormat.setTimeZone(TimeZone.getTimeZone(userEvent.getTimezoneId()));

        if (userEvent.isWholeDay()) {
            startTimeText.setText("00:00:00");
            endTimeText.setText("23:59:59");
        } else {
            startTimeText.setText(timeFormat.format(userEvent.getEventDatetime()));
            endTimeText.setText(timeFormat.format(userEvent.getEventEndDatetime()));
        }
        ongoingStartTimeText.setText(timeFormat.format(userEvent.getEventDatetime()));
        ongoingEndTimeText.setText(timeFormat.format(userEvent.getEventEndDatetime()));
        shareUserEventPresenter.setTargetDate(this, userEvent, ongoingRepeatInfoText);
        updateDetailTexts();
        updateCumulativeDays();
    }

    @SuppressLint("SetTextI18n")
    public final void updateCumulativeDays() {

        // The positive-time text joins the times count and the days count, for example 3 and 12,
        // into "<times text with 3> | <days text with 12>".
        cumulativeDaysCountText.setText(getString(R.string.positive_time_cumulative_days));
        positiveTimeText.setText(String.format(getString(R.string.over_the_past_several_times), userEvent.getEventHowManyTimes()) + " | "
                + String.format(getString(R.string.over_the_past_few_days),  userEvent.getEventHowManyDays()));
    }

    @SuppressLint("SetTextI18n")
    public final void updateDetailTexts() {
        List<TextView> textViews = new ArrayList<>();
        if (fromPage == 1) {
            try {
                String defaultCatalog = FirstLaunchHandler.getDefaultCatalogName(userEvent.getCatalogId(), this);
                catalogText.setText(TextUtils.isEmpty(defaultCatalog) ? getString(R.string.other) : defaultCatalog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            catalogText.setText(userEvent.getCatalogName());
        }
        textViews.add(catalogText);

        if ("903e9c60af5979796a6001ab3b2bce34".equals(userEvent.getCatalogId())) {
            constellationText.setVisibility(View.VISIBLE);
            textViews.add(constellationText);
            try {
                constellationText.setText(userEvent.getConstellation());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            constellationText.setVisibility(View.GONE);
        }

        String repeatStr = shareUserEventPresenter.getRepeatStr(this, userEvent);
        if (TextUtils.isEmpty(repeatStr)) {
            repeatText.setVisibility(View.GONE);
        } else {
            repeatText.setText(repeatStr);
            repeatText.setVisibility(View.VISIBLE);
            textViews.add(repeatText);
        }
        if (fromPage == 1) {
            // Recommendations count reminders from the parsed remindTimes, because the converted
            // event has no stored reminders.
            remindText.setText(String.format(getString(R.string.few_times), RemindUtils.getRemindNumber(remindTimes, false)));
        } else {
            remindText.setText(String.format(getString(R.string.few_times), userEvent.getRemindNumber()));
        }
        textViews.add(remindText);

        originTimeText.setText(getString(R.string.festival_origin));
        originTemperatureText.setText(String.format(getString(R.string.event_origin), userEvent.getEventName()));
        originWeatherInfoText.setText(String.format(getString(R.string.click_look_festival_detail), userEvent.getEventName()));
        applyThemeColors();
        applyTagStyle();
        adjustTextSizes(textViews);
    }

    /**
     * Applies only for theme types 1 and 2; any other value leaves the colors unchanged. In type
     * 1, default backgrounds get dark text on light cards and custom backgrounds get white labels
     * on translucent white cards. In type 2, textColor goes to the value texts and scoreColor
     * (always white) to the labels, the reverse of type 1.
     */
    public final void applyThemeColors() {
        if (ComnUtil.getThemeType(this) == 1) {
            int textColor, scoreColor;
            int resId;
            if (isDefaultBackground()) {
                textColor = getResColor(R.color.color_666666);
                scoreColor = getResColor(R.color.color_121214);
                resId = R.drawable.shape_rectangle_f5f6f8_corner5;
                headerTitleText.setTextColor(getResColor(R.color.color_121214));
                lineView.setBackgroundResource(R.color.color_121214);
                ongoingStartTimeText.setTextColor(getResColor(R.color.color_121214));
                ongoingEndTimeText.setTextColor(getResColor(R.color.color_121214));
                ongoingRepeatInfoText.setTextColor(getResColor(R.color.color_121214));
                ongoingArrowImage.setImageResource(R.mipmap.icon_arrow_tw);
                getHeadMiddle().setTextColor(getResColor(R.color.color_121214));
            } else {
                textColor = getResColor(R.color.white);
                scoreColor = getResColor(R.color.color_121214);
                resId = R.drawable.shape_rectangle_white_76_percentage_corner5;
                headerTitleText.setTextColor(getResColor(R.color.white));
                lineView.setBackgroundResource(R.color.white_28);
                ongoingStartTimeText.setTextColor(getResColor(R.color.white));
                ongoingEndTimeText.setTextColor(getResColor(R.color.white));
                ongoingRepeatInfoText.setTextColor(getResColor(R.color.white));
                ongoingArrowImage.setImageResource(R.mipmap.icon_arrow_tb);
                getHeadMiddle().setTextColor(getResColor(R.color.white));
            }

            noteText.setTextColor(scoreColor);// 目标日期内容文字颜色
            startTimeText.setTextColor(scoreColor);// 开始时间内容文字颜色
            endTimeText.setTextColor(scoreColor);// 结束时间内容文字颜色
            weatherTemperatureText.setTextColor(scoreColor);// 天气温度文字颜色
            originTemperatureText.setTextColor(scoreColor);
            originWeatherInfoText.setTextColor(scoreColor);
            targetLayout.setBackgroundResource(resId);
            weatherLayout.setBackgroundResource(resId);
            weatherInfoText.setTextColor(scoreColor);

            originLayout.setBackgroundResource(resId);

            cumulativeDaysLayout.setBackgroundResource(resId);
            positiveTimeText.setTextColor(scoreColor);
            cumulativeDaysText.setTextColor(scoreColor);
            arrowImage.setImageResource(R.mipmap.icon_arrow_tw);
            //积极时间
            cumulativeDaysCountText.setTextColor(textColor);

            noteTimeText.setTextColor(textColor);
            weatherTimeText.setTextColor(textColor);
            originTimeText.setTextColor(textColor);

        }

        if (ComnUtil.getThemeType(this) == 2) {
            int textColor, scoreColor;
            int resId;
            if (isDefaultBackground()) {
                textColor = getResColor(R.color.white_3);
                resId = R.drawable.shape_rectangle_white8_corner5;
                scoreColor = getResColor(R.color.white);
            } else {
                textColor = getResColor(R.color.white);
                resId = R.drawable.shape_black50_c5dp;
                scoreColor = getResColor(R.color.white);
            }

            headerTitleText.setTextColor(getResColor(R.color.white));
            lineView.setBackgroundResource(R.color.white_7);


            noteText.setTextColor(textColor);// 目标日期内容文字颜色
            startTimeText.setTextColor(textColor);// 开始时间内容文字颜色
            endTimeText.setTextColor(textColor);// 结束时间内容文字颜色
            weatherTemperatureText.setTextColor(textColor);// 天气温度文字颜色
            originTemperatureText.setTextColor(textColor);
            originWeatherInfoText.setTextColor(textColor);
            targetLayout.setBackgroundResource(resId);
            weatherLayout.setBackgroundResource(resId);
            weatherInfoText.setTextColor(textColor);
            originLayout.setBackgroundResource(resId);

            cumulativeDaysLayout.setBackgroundResource(resId);
            positiveTimeText.setTextColor(textColor);
            cumulativeDaysText.setTextColor(textColor);
            arrowImage.setImageResource(R.mipmap.icon_arrow_tb);
            //积极时间
            cumulativeDaysCountText.setTextColor(scoreColor);

            noteTimeText.setTextColor(scoreColor);
            weatherTimeText.setTextColor(scoreColor);
            originTimeText.setTextColor(scoreColor);
        }
    }

    /**
     * Styles the four tag chips the same way as the status chip in beforeStarting: a dark text on
     * a light or translucent chip for type 1, and white text for type 2.
     */
    public final void applyTagStyle() {
        int backgroundRes;

        if (ComnUtil.getThemeType(this) == 1) {
            int textColor = getResColor(R.color.color_121214);

            if (isDefaultBackground()) {
                backgroundRes = R.drawable.shape_ececec_c3dp;
            } else {
                backgroundRes = R.drawable.shape_white88_c3dp;
            }
            catalogText.setBackgroundResource(backgroundRes);
            constellationText.setBackgroundResource(backgroundRes);
            repeatText.setBackgroundResource(backgroundRes);
            remindText.setBackgroundResource(backgroundRes);

            catalogText.setTextColor(textColor);
            constellationText.setTextColor(textColor);
            repeatText.setTextColor(textColor);
            remindText.setTextColor(textColor);
        }

        if (ComnUtil.getThemeType(this) == 2) {
            int textColor = getResColor(R.color.white);

            if (isDefaultBackground()) {
                backgroundRes = R.drawable.shape_white10_c3dp;
            } else {
                backgroundRes = R.drawable.shape_black50_c3dp;
            }
            catalogText.setBackgroundResource(backgroundRes);
            constellationText.setBackgroundResource(backgroundRes);
            repeatText.setBackgroundResource(backgroundRes);
            remindText.setBackgroundResource(backgroundRes);

            catalogText.setTextColor(textColor);
            constellationText.setTextColor(textColor);
            repeatText.setTextColor(textColor);
            remindText.setTextColor(textColor);

        }
    }

    /**
     * Compares exact strings, so "#ffffff" in lower case or a null color counts as a custom
     * background.
     */
    public final boolean isDefaultBackground() {
        return isDefaultBackgroundColor(userEvent.getBgColor());
    }

    public final boolean isDefaultBackgroundColor(String color) {
        return TextUtils.equals(color, "#121214") || TextUtils.equals(color, "#FFFFFF");
    }

    /**
     * The id is a random UUID with its hyphens removed, leaving 32 hex characters; the creation
     * and update times are both the current epoch milliseconds as text, and the content starts
     * empty for the caller to fill.
     */
    public final DetailNoteBean createNote() {
        DetailNoteBean noteBean = new DetailNoteBean();
        noteBean.setId(UUID.randomUUID().toString().replace("-", ""));
        noteBean.setDate(new Date());
        noteBean.setUser_event_id(userEventId);
        noteBean.setContent("");
        noteBean.setCreate_user(MApp.localUserID);
        noteBean.setUser_id(MApp.localUserID);
        String nowTime = String.valueOf(System.currentTimeMillis());
        noteBean.setCreate_time(nowTime);
        noteBean.setUpdate_time(nowTime);
        return noteBean;
    }

    /**
     * Formats yyyyMMdd in the event's timezone after subtracting a fixed millisecond offset from
     * the measured remind date; this gives both the weather cache key and the request date.
     */
    public final String formatRemindDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(userEvent.getTimezoneId()));
        Date remindDate = EventUtil.measureRemindDate(userEvent.getUserEvent());
        long weatherDate = remindDate.getTime() - 31708800000L;
        return simpleDateFormat.format(new Date(weatherDate));
    }

    //天气请求，先加载缓存，如果没有缓存，再去网络获取
    public final void loadWeather() {
        weatherCached = weatherPresenter.loadCacheWeather(NewDetailActivity.this, formatRemindDate());
        if (!weatherCached) {
            // The region falls back to "default", so the IP-location request runs only when no
            // city is stored or the stored region is empty.
            String city = SPUtils.getInstance().getString("city", "");
            String region = SPUtils.getInstance().getString("region", "default");
            String date = formatRemindDate();
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
                weatherPresenter.getHistoryWeatherByCityName(this, region, city, date);
            } else {
                weatherPresenter.getIpLocationWeather(this, date);
            }
        }
    }

    /**
     * Scales the whole content view from the source card's size up to full screen. For example, on
     * a 1080 by 2340 screen where 36dp is 108px, the card width is 972, so x starts at 0.9, and a
     * 600px card starts y at about 0.256. The pivot is the card's center when its location array
     * is present, and the screen center otherwise. A missing height extra starts y at 0. When the
     * animation ends, the bottom bar and the wallpaper are shown.
     */
    public final void playEnterAnimation() {
        int[] outScreenLocations = getIntent().getIntArrayExtra(VIEW_W_AND_H);
        int viewHeight = getIntent().getIntExtra(VIEW_HEIGHT, 0);

        int screenWidth = OsUtils.getScreenWidth(this);
        int screenHeight = OsUtils.getScreenHeight(this);
        int contentOrigWidth = screenWidth - ConvertUtils.dp2px(36);
        int toY, toX, toHeight;

        ScaleAnimation animation;
        if (outScreenLocations != null && outScreenLocations.length >= 2) {
            toY = outScreenLocations[1];
            toX = outScreenLocations[0];
            toHeight = viewHeight;
            animation = new ScaleAnimation(contentOrigWidth * 1f / screenWidth, 1f, toHeight * 1f / screenHeight, 1f,
                    toX + contentOrigWidth / 2, toY + toHeight / 2);
        } else {
            toY = screenHeight / 2;
            toX = screenWidth / 2;
            toHeight = viewHeight;
            animation = new ScaleAnimation(contentOrigWidth * 1f / screenWidth, 1f, toHeight * 1f / screenHeight, 1f,
                    toX, toY);
        }
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlBottom.setVisibility(View.VISIBLE);
                WallpaperUtil.displayWallpaper(wallpaperType, wv);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Animates android.R.id.content, the root of the activity's content, so the header, list
        // and bottom bar all move together.
        findViewById(android.R.id.content).startAnimation(animation);
    }

    /**
     * Reverses the enter scale. With a location array, y shrinks all the way to 0; the fallback
     * shrinks to the card height ratio. The flip view is hidden at the start, and finish uses no
     * window transition, so the scale is the only visible exit.
     */
    public final void playExitAnimation() {
        int[] outScreenLocations = getIntent().getIntArrayExtra(VIEW_W_AND_H);
        int viewHeight = getIntent().getIntExtra(VIEW_HEIGHT, 0);

        int screenWidth = OsUtils.getScreenWidth(this);
        int screenHeight = OsUtils.getScreenHeight(this);
        int contentOrigWidth = screenWidth - ConvertUtils.dp2px(36);
        int toY, toX, toHeight;

        ScaleAnimation animation;
        if (outScreenLocations != null && outScreenLocations.length >= 2) {
            toY = outScreenLocations[1];
            toX = outScreenLocations[0];
            toHeight = viewHeight;
            animation = new ScaleAnimation(1f, contentOrigWidth * 1f / screenWidth, 1f, 0f,
                    toX + contentOrigWidth / 2, toY + toHeight / 2);
        } else {
            toY = screenHeight / 2;
            toX = screenWidth / 2;
            toHeight = viewHeight;
            animation = new ScaleAnimation(1f, contentOrigWidth * 1f / screenWidth, 1f, toHeight * 1f / screenHeight, toX, toY);
        }
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flipRootView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById(android.R.id.content).startAnimation(animation);

    }

    /**
     * Sends the event name, the calendar type as text and the start date as yyyy-MM-dd in the
     * event's timezone; isCache picks the cached lookup over the network request.
     */
    public final void loadEventOrigin(boolean isCache) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(userEvent.getTimezoneId()));
        int calendarType = userEvent.getCalendarType();
        if (isCache) {
            mPresenter.loadCacheHoliday(NewDetailActivity.this, userEvent.getEventName(), String.valueOf(calendarType), simpleDateFormat.format(userEvent.getEventDatetime()));
        } else {
            mPresenter.getEventOrigin(NewDetailActivity.this, userEvent.getEventName(), String.valueOf(calendarType), simpleDateFormat.format(userEvent.getEventDatetime()));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void successEventOrigin(NewDetailResponse response) {
        try {
            if (eventState == 0) {
                return;
            }

            festivalOrigin = response.getFestivalOrigin();
            if (TextUtils.isEmpty(festivalOrigin)) {
                originVisible = false;
                originView.setVisibility(View.GONE);
            } else {
                originVisible = true;
                originView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            originVisible = false;
            originView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHistoryWeatherSuccess(String localCity, String localProvince, String date,
                                         String weatherName, int lowTemp, String weatherCode,
                                         String temperatureStr, String humidity) {

    }

    /**
     * Note extras are added only for non-empty content, so an empty note is opened as a new one;
     * the result comes back through REQUEST_CODE, and the editor slides up from the bottom.
     */
    public final void openNoteEditor(String note, String clickedNoteId) {
        Intent intent = new Intent(this, NewDetailNoteActivity.class);
        if (!TextUtils.isEmpty(note)) {
            intent.putExtra("note", note);
            intent.putExtra("note_id", clickedNoteId);
        }
        startActivityForResult(intent, REQUEST_CODE);
        overridePendingTransition(R.anim.anim_enter_bottom_to_top, 0);
    }

    /**
     * Saves the converted event together with its parsed reminders, shows the success sheet with a
     * count of 1, logs the attention event and posts a list reload.
     */
    public final void showCalendarImportSuccess() {
        FirstLaunchHandler.saveUserEvent(userEvent.getUserEvent(), remindTimes);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), CalendarImportSuccess.class,
                new BundleWrapper().put("local_calendar_num", "1").put("fromPage", 1).toBundle());
        DataAnalyticsUtils.attentionEventAnalytics(userEvent.getEventName());
        EventBus.getDefault().post(new EventListReloadEvent());
    }

    /**
     * Measures all the tag texts plus the ongoing label at 11sp, adds 112dp of chip padding, and
     * shrinks the size in proportion when that exceeds the screen width less 20dp. For example,
     * with 20dp at 60px on a 1080px screen, 1000px of text plus 336px needs 1336 against 1020, so
     * the size is (int)(1020 * 11 / 1336) = 8. The chips then request a new layout.
     */
    public final void adjustTextSizes(List<TextView> textViews) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < textViews.size(); i++) {
            sb.append(textViews.get(i).getText().toString());
        }
        sb.append(getString(R.string.ongoing));
        TextPaint paint = new TextPaint();
        paint.setTextSize(ConvertUtils.sp2px(11));
        float textWidth = paint.measureText(sb.toString());
        int size;
        int screenWidth = OsUtils.getScreenWidth(this) - ConvertUtils.dp2px(20);
        float needWidth = textWidth + ConvertUtils.dp2px(112);
        if (needWidth > screenWidth) {
            size = (int) (screenWidth * 11f / needWidth);
        } else {
            size = 11;
        }
        catalogText.setTextSize(size);
        constellationText.setTextSize(size);
        repeatText.setTextSize(size);
        remindText.setTextSize(size);
        statusText.setTextSize(size);
        catalogText.requestLayout();
        constellationText.requestLayout();
        repeatText.requestLayout();
        remindText.requestLayout();
        statusText.requestLayout();
    }

    /**
     * Delete and modify actions apply only when the broadcast's event_id equals userEventId, so
     * they never match for recommendations, where that id is null. Delete goes through
     * onBackPressed and its gates. Modify runs timeCount, reloads or rebuilds the wrapper, and
     * redraws the notes. The resume action applies to any event id.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("event_id") != null
                    && TextUtils.equals(intent.getStringExtra("event_id"), userEventId)
            ) {
                if (TextUtils.equals(intent.getAction(), "action_event_delete")) {
                    onBackPressed();
                } else if (TextUtils.equals(intent.getAction(), "action_event_modify")) {
                    timeCount();
                    if (userEvent == null) {
                        userEvent = new UserEventImpl(userEventId, context);
                    } else {
                        userEvent.updateUserEvent(userEventId);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "action_detail_resume")) {
                onResume();
            }
        }
    };

    /**
     * Clears fullscreen on Android O and later, and removes the overlay only while windowManager
     * is set, then nulls it, so a call from the 2-second timer after onDestroy does nothing;
     * exceptions are logged and swallowed.
     */
    public final void hideSharePrompt() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (windowManager != null) {
                windowManager.removeViewImmediate(sharePromptView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the prompt as a top-aligned overlay through the application's WindowManager, using
     * layout params from MApp, and schedules its removal; on Android O and later it also makes the
     * window fullscreen while the prompt shows. Any failure logs and shows a share toast.
     */
    public final void showSharePrompt() {
        try {
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowLayoutParams = MApp.getWindowLp();
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.view_share_prompt, new LinearLayout(this), false);
            sharePromptView = inflate;
            windowLayoutParams.gravity = Gravity.TOP;
            windowLayoutParams.x = 0;
            windowLayoutParams.y = 0;
            windowLayoutParams.verticalMargin = 0f;
            windowLayoutParams.horizontalMargin = 15f;
            windowManager.addView(sharePromptView, windowLayoutParams);
            //两秒确保看到提示后消失
            new Handler().postDelayed(() -> hideSharePrompt(), 2000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(this, getString(R.string.share_not_text_record));
        }
    }

    /**
     * Only stored events have the importance button; theme type 1 picks the icon set by
     * background, and theme type 2 always uses the _tb set.
     */
    public final void updateImportantIcon() {
        if (fromPage != 1) {
            if (ComnUtil.getThemeType(this) == 1) {
                if (isDefaultBackground()) {
                    setHeadImage(getHeadDiffRight(), userEvent.isImportant() ? R.mipmap.icon_import_tw : R.mipmap.icon_not_import_tw, 0);
                } else {
                    setHeadImage(getHeadDiffRight(), userEvent.isImportant() ? R.mipmap.icon_import_tb : R.mipmap.icon_not_import_tb, 0);
                }
            }
            if (ComnUtil.getThemeType(this) == 2) {
                setHeadImage(getHeadDiffRight(), userEvent.isImportant() ? R.mipmap.icon_import_tb : R.mipmap.icon_not_import_tb, 0);
            }
        }
    }

    /**
     * Picks the wallpaper: a default theme color is swapped for the current default, and the theme
     * row sets the mute flag and wallpaperType. With no theme id or no row, the sound stays muted
     * and wallpaperType keeps its last value. It ends by posting a list reload, which happens on
     * every onResume.
     */
    public void timeCount() {
        if (userEvent.getUserEvent() == null) {
            return;
        }
        // 加载背景图片
        String bgColor = userEvent.getBgColor();
        String themeId = userEvent.getThemeId();
        boolean finalMuted = true;

        if (ComnUtil.isDefaultTheme(bgColor)) {
            bgColor = ComnUtil.getDefaultThemeColor(this);
        }

        if (themeId != null) {
            List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryById(themeId);

            // Assumes queryById returns a list rather than null; an empty list leaves the defaults
            // in place.
            if (!themeDbBeans.isEmpty()) {
                ThemeDbBean themeDbBean = themeDbBeans.get(0);
                finalMuted = themeDbBean.getMuted();
                if (TextUtils.equals(themeDbBean.getThemeType(), "2")) {
                    wallpaperType = 2;
                } else {
                    wallpaperType = 0;
                }

            }
        }

        // Copied into a variable that is never reassigned, because Java lets the anonymous
        // listener capture only effectively final locals, and finalMuted is reassigned above.
        boolean finalMuted1 = finalMuted;
        WallpaperUtil.showWallpaper(bgColor, false, wv, new WallpaperView.LoadWallpaperListener() {
            @Override
            public void success() {
                LogUtil.i(TAG, "loadSuccess: finalMuted = " + finalMuted1);
                if (wv != null) {
                    wv.changeMuted(finalMuted1);
                }
            }

            @Override
            public void failed(Throwable e) {

            }
        });
        WallpaperUtil.displayWallpaper(wallpaperType, wv);
        EventBus.getDefault().post(new EventListReloadEvent());
    }
}
