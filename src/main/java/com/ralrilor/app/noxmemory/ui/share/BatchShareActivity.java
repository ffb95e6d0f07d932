/*
 * Lets the user pick stored events and share them as one set. loadData reads the user events, and
 * convertEvents turns each one whose expire flag is not 1 into an unselected row in the events
 * list that the adapter built in initVariable renders. Row taps and the header's right text change
 * selection flags on that list, after which updateSelectedCount and updateSelectAllState re-derive
 * the share button and the select-all toggle. The share button builds an upload request from the
 * selected ids for the presenter, and its uploadShareEventSet callback turns the returned share id
 * into a message for ComnUtil.shareApp. initView uses the adapter made in initVariable, and
 * initListener uses the dialog fetched in initView, so that order is required.
 */
package com.ralrilor.app.noxmemory.ui.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.home.ProtocolActivity;
import com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.ShareUserEventPresenter;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.app.noxmemory.utils.ShareUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only uploadShareEventSet and shareFail do work among the contract callbacks; getShareData has an
 * empty body here.
 */
public class BatchShareActivity extends BaseActivity<ShareUserEventPresenter> implements ShareUserEventContract.ShareUserEventIView {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.v_line)
    View vLine;
    private TextView userServicesText;
    private TextView privacyText;

    /**
     * Backs the adapter and holds every selection flag, so counts and the select-all state are
     * always recomputed by scanning it rather than kept in separate counters.
     */
    private List<CalendarEvent> events;
    private BaseQuickAdapter<CalendarEvent, BaseViewHolder> adapter;
     private NetworkLoadingDialog loadingDialog;
 
    /**
     * Holds whichever IO chain subscribed last, either the large-list load or the request build,
     * so that dismissing the loading dialog can cancel it.
     */
    private Disposable disposable;
    /**
     * Set by loadData when more than 300 events are read, and read by the share button to decide
     * whether the request is built off the main thread.
     */
    private boolean largeDataSet;
    /**
     * Starts true to match the cancel_select_all header text set in initView; once rows load,
     * refreshState sets it to false because every converted row starts unselected.
     */
    private boolean selectAll = true;
    private TextView permissionText;
    private LinearLayout footerLayout;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, BatchShareActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_share;
    }


    /**
     * Both null checks and the isShowing check make this a no-op when the dialog was never shown
     * or is already gone, so the observers, shareFail and the upload callback can all call it
     * freely.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.getDialog() != null) {
            if (loadingDialog.getDialog().isShowing())
                loadingDialog.dismiss();
        }
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadText(getHeadRight(), R.string.cancel_select_all);
        getHeadRight().setTextSize(14);
        setHeadText(getHeadMiddle(), getString(R.string.choose_share_event));
        // Inflated without a parent because it is added to the list as an adapter footer; the
        // three text views found in it are later restyled by the theme methods and get click
        // handlers in initListener.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_protocol, null);
        footerLayout = (LinearLayout) footerView;
        permissionText = footerView.findViewById(R.id.tv_permission);
        userServicesText = footerView.findViewById(R.id.tv_user_services_agreement);
        privacyText = footerView.findViewById(R.id.tv_privacy_protection_agreement);
        // The adapter is created in initVariable, so that method has to have run before this line.
        adapter.addFooterView(footerLayout);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // initListener attaches a dismiss listener to this dialog, so this assignment must happen
        // before initListener runs.
        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        /*5.0以上设置阴影*/
        if (Build.VERSION.SDK_INT >= 21) {
            // Elevation needs API 21 or higher, and even then the header shadow is only added for
            // the Google channel.
            if (ComnUtil.isGoogleChannel()) {
                View topBar = findViewById(R.id.find_specific_head);
                topBar.setElevation(ConvertUtils.dp2px(4));
            }
        }
    }

    @Override
    protected void initVariable() {
        DataAnalytics.getInstance().sendEventLog("open_multiple_share",new BundleWrapper());
        mPresenter = new ShareUserEventPresenter(BatchShareActivity.this, this);
        events = new ArrayList<>();
        // Rows are bound straight from the events list, so any change to a row's flags shows only
        // after a notifyDataSetChanged call.
        adapter = new BaseQuickAdapter<CalendarEvent, BaseViewHolder>(R.layout.item_batch_share, events) {
            @Override
            protected void convert(BaseViewHolder helper, CalendarEvent item) {
                FrameLayout frameLayout = helper.getView(R.id.fl);
                // The first row gets a 6dp top margin and every later row -6dp, so each card
                // overlaps the one above it by 6dp.
                if (getData().indexOf(item) == 0) {
                      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
                      layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 6);
                    frameLayout.setLayoutParams(layoutParams);
                } else {
                     RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), -6);
                    frameLayout.setLayoutParams(layoutParams);
                }
                WithShadedViewGroup wsvg = helper.getView(R.id.wsvg);
                TextView tvAdded = helper.findView(R.id.tv_added);
                CircleWithShadedView cwdvSelect = helper.findView(R.id.cwdv_select);
                // Imported rows hide the selector and show the added label instead; the counting
                // methods also leave imported rows out.
                cwdvSelect.setVisibility(item.isImported()?View.GONE:View.VISIBLE);
                cwdvSelect.setCheck(item.isSelected());
                tvAdded.setVisibility(item.isImported()?View.VISIBLE:View.GONE);
                helper.setText(R.id.tv_name, item.getTitle());
                UserEventImpl userEvent = new UserEventImpl(item.getUserEvent(), getContext());
                String uniformTimeFormat = EventUtil.getUniformTimeFormat(getContext(), userEvent);
                helper.setText(R.id.tv_date, uniformTimeFormat);
                LinearLayout ll = helper.getView(R.id.ll);
                // Theme types 1 and 2 are checked separately; any other value keeps the layout's
                // default colours.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    cwdvSelect.setUncheckColor(R.color.color_D5D5D5);
                    ll.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, R.color.color_121214);
                    helper.setTextColorRes(R.id.tv_date,R.color.color_121214_80_percent);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    cwdvSelect.setUncheckColor(R.color.white_38_percentage);
                    ll.setBackgroundResource(R.drawable.shape_rectangle_1e1e1f_corner6);
                    wsvg.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                    helper.setTextColorRes(R.id.tv_name, R.color.white);
                    helper.setTextColorRes(R.id.tv_date,R.color.white_80_percentage);
                }
            }
        };

    }

    @Override
    protected void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> {
            BatchShareActivity.this.onBackPressed();
        });
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> {
            // toggleSelectAll flips the flag before the header text reads it, e.g. true becomes
            // false, the selectable rows are cleared and the header then shows select_all.
            toggleSelectAll();
            getHeadRight().setText(selectAll ? R.string.cancel_select_all : R.string.select_all);
            updateSelectedCount();
        });
        NoxClickUtils.applyGlobalDebouncing(privacyText, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launchActivity(BatchShareActivity.this, "type_privacy_protection_agreement");
            }
        });
        NoxClickUtils.applyGlobalDebouncing(userServicesText, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.launchActivity(BatchShareActivity.this, "type_user_services_agreement");
            }
        });
        // A tap flips the row's flag, rebinds every row, and then recomputes the button label and
        // whether the header should offer select all or cancel.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startSound(4);
            CalendarEvent calendarEvent = events.get(position);
            if (calendarEvent != null) {
                calendarEvent.setSelected(!calendarEvent.isSelected());
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                updateSelectAllState();
            }
        });

        NoxClickUtils.applyGlobalDebouncing(tvSure, v -> {
            // updateSelectedCount refreshes the button and returns the count, so with nothing
            // selected the tap does nothing.
            int count = updateSelectedCount();
            if (count == 0) {
                return;
            }
            List<String> selectedIds = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).isSelected()) {
                    selectedIds.add(events.get(i).getId());
                }
            }
            // Both paths send the same selected ids; they differ in where the request is built and
            // in the third flag passed to the presenter.
            if (largeDataSet) {
                uploadSelected(selectedIds);
                return;
            }
            UploadShareEventSetRequest uploadShareEventSetRequest = ShareUtils.createUploadShareEventSetRequest(selectedIds, this);
            mPresenter.uploadShareEventSet(uploadShareEventSetRequest, false, true);
            DataAnalytics.getInstance().sendEventLog("share_success_event");
        });
        rv.addOnScrollListener(new NoxScrollListener(this));
        // Dismissing the dialog, whether by the user or through dismissLoading, disposes a running
        // chain, so backing out during a large load drops its pending onNext.
        loadingDialog.setOnDismissListener(dialog -> {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
        });
    }


    @Override
    protected void loadData() {
        // Cleared first because the converted rows are appended to this list rather than replacing
        // it.
        events.clear();
        List<UserEvent> userEvents = UserEventDaoMgr.queryList("", "");
        // With a null result the list stays empty and refreshState is not called, so the header
        // keeps its initial text.
        if (userEvents == null) {
            return;
        }
        // Above 300 events, conversion runs on IO behind the loading dialog. The main thread only
        // appends the rows and refreshes the list and state in onNext.
        if (userEvents.size() > 300) {
            largeDataSet = true;
            Observable.create((ObservableOnSubscribe<List<CalendarEvent>>) emitter -> {
                emitter.onNext(convertEvents(userEvents));
                emitter.onComplete();
            }).compose(RxSchedulersHelper.ioToMain()).subscribe(new Observer<List<CalendarEvent>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    loadingDialog.show(BatchShareActivity.this);
                }

                @Override
                public void onNext(List<CalendarEvent> loaded) {
                    // Runs on the main thread, so the list is changed only where the adapter reads
                    // it.
                    events.addAll(loaded);
                    adapter.notifyDataSetChanged();
                    refreshState();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the dialog closes and the list stays empty.
                    BatchShareActivity.this.dismissLoading();
                }

                @Override
                public void onComplete() {
                    BatchShareActivity.this.dismissLoading();
                }
            });

        } else {
            // Exactly 300 events or fewer are converted synchronously on the main thread; 301
            // takes the IO path.
            largeDataSet = false;
            events.addAll(convertEvents(userEvents));
            adapter.notifyDataSetChanged();
            refreshState();
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        LogUtil.i("BatchShareActivity", "setSelectAll: " + this.selectAll);
    }

    /**
     * This screen does nothing with fetched share data.
     */
    @Override
    public void getShareData(GetShareResponse shareData, boolean fromWebSite) {

    }

    /**
     * 分享失败
     */
    @Override
    public void shareFail() {
        // Closes the loading dialog and shows nothing else on failure.
        dismissLoading();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        cl.setBackgroundResource(R.color.color_121214);
        findViewById(R.id.find_specific_head).setBackgroundResource(R.color.color_121214);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        permissionText.setTextColor(getResColor(R.color.white_60));
        userServicesText.setTextColor(getResColor(R.color.white_60));
        privacyText.setTextColor(getResColor(R.color.white_60));
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        getHeadRight().setTextColor(color);
        // The next updateSelectedCount call replaces this button background according to the
        // selected count.
        tvSure.setBackgroundResource(R.drawable.shape_color_88d076_c20dp);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        cl.setBackgroundResource(R.color.white);
        findViewById(R.id.find_specific_head).setBackgroundResource(R.color.white);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        permissionText.setTextColor(getResColor(R.color.color_121214_60_percent));
        userServicesText.setTextColor(getResColor(R.color.color_121214_60_percent));
        privacyText.setTextColor(getResColor(R.color.color_121214_60_percent));
        vLine.setBackgroundResource(R.drawable.line_tw);
        getHeadRight().setTextColor(color);
        tvSure.setBackgroundResource(R.drawable.shape_color121214_c20dp);
    }

    /**
     * The presenter calls this after an upload succeeds.
     */
    @Override
    public void uploadShareEventSet(UploadShareEventSetResponse uploadShareEventSetResponse, String msgTemplate) {
        // Dismissed before the share-id check, so the dialog closes even when nothing is shared.
        dismissLoading();
        if (TextUtils.isEmpty(uploadShareEventSetResponse.getShareId())) {
            return;
        }
        /**获取当前语言的简写*/
        String language = LanguageManager.getLanguageStr(this);

        // The link starts on a new line and embeds the current language code, followed by the
        // share id returned by the server.
        String shareUrlPrefix ="\nhttps://www.app-site.example/"+language+"/share/multiple?dataId=";
        String shareUrl =   shareUrlPrefix + uploadShareEventSetResponse.getShareId();
        // The presenter's message text is placed into the localized more_time_remind format, and
        // the link is appended before the system share is started.
        msgTemplate = String.format(getString(R.string.more_time_remind), msgTemplate);
        ComnUtil.shareApp(this, msgTemplate + shareUrl, true);

    }

    /**
     * Counts the selectable (non-imported) rows as an and compares them with the selected count:
     * with 5 rows of which 2 are imported, an is 3, so 3 selected shows cancel_select_all and sets
     * the flag, while 2 shows select_all. When an is 0, the header shows select_all.
     */
    private void updateSelectAllState() {
        int an = 0;
        for (CalendarEvent e : events) {
            if (!e.isImported()) {
                an++;
            }
        }
        int selectedCount = updateSelectedCount();
        if (selectedCount == an && an!=0) {
            getHeadRight().setText(R.string.cancel_select_all);
            selectAll = true;
        } else {
            getHeadRight().setText(R.string.select_all);
            selectAll = false;
        }
    }

    /**
     * 切换全部选中状态
     */
    private void toggleSelectAll() {
        // The flag is flipped before the loop, so rows take the new value.
        setSelectAll(!selectAll);
        for (CalendarEvent e : events) {
            // Imported rows keep whatever flag they have.
            if (!e.isImported())
                e.setSelected(selectAll);
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    private int  updateSelectedCount() {
        int count = 0;
        for (CalendarEvent e : events) {
            if (e.isSelected() && !e.isImported()) {
                count++;
            }
        }
        tvSure.setText(getString(R.string.share) + " ( " + count + " )");
        if (count == 0) {
            if (ComnUtil.getThemeType(this)==2) {
                tvSure.setBackgroundResource(R.drawable.shape_color1e1e1f_c20dp);
                tvSure.setTextColor(getResColor(R.color.white_28));
            }else {
                tvSure.setBackgroundResource(R.drawable.shape_colorf5f6f8_c20dp);
                tvSure.setTextColor(getResColor(R.color.color_ccccc0));
            }
        } else {
            if (ComnUtil.getThemeType(this)==2)
                tvSure.setBackgroundResource(R.drawable.shape_color_88d076_c20dp);
            else
                tvSure.setBackgroundResource(R.drawable.shape_color121214_c20dp);
            tvSure.setTextColor(getResColor(R.color.white));
        }
        return count;
    }

    /**
     * Drops events whose expire flag is 1 and converts the rest, all unselected. The sorted result
     * is returned for the caller to append to this.events, so the caller must clear the list first.
     */
    private List<CalendarEvent> convertEvents(List<UserEvent> userEvents) {
        List<CalendarEvent> calendarEvents = new ArrayList<>();
        for (int i = 0; i < userEvents.size(); i++) {
            // Events whose expire flag is 1 are dropped, so they never appear or count.
            if (1L == userEvents.get(i).getEvent_expire()) {
                continue;
            }
            CalendarEvent event = new CalendarEvent();
            event.setId(userEvents.get(i).getId());
            event.setTitle(userEvents.get(i).getEvent_name());
            event.setSelected(false);
               // A failure while reading the start time falls back to the current time. The start
               // time is set again further down from the same source, and when present that
               // later value replaces this one.
               try {
               event.setStartTime(userEvents.get(i).getEvent_datetime().getTime());
            } catch (Exception e) {
                event.setStartTime(System.currentTimeMillis());
            }
            event.setTimeZone(userEvents.get(i).getTimezoneId());
            // The repeat level is parsed from the string looked up for the repeat id; a
            // non-numeric result throws, which on the IO path ends in onError with an empty list.
            event.setRepeatLevel(Integer.parseInt(CommonsDicUtil.getRepeatLevelFromRepeatId(userEvents.get(i).getEvent_repeat_id())));
              event.setEvent_datetime_type(userEvents.get(i).getEvent_datetime_type());
            // Each of the three known datetime-type values maps to 0, 1 or 2; any other value also
            // gives 0.
            int remindTimeType = 0;
            if ("c8352bc4769a6a8cad10d2130afc05a6".equals(userEvents.get(i).getEvent_datetime_type())) {
                remindTimeType = 0;
            } else if ("c64b23abd1860109108f864c853ae985".equals(userEvents.get(i).getEvent_datetime_type())) {
                remindTimeType = 1;
            } else if ("497f589ea3f44891be9158c838fb90b4".equals(userEvents.get(i).getEvent_datetime_type())) {
                remindTimeType = 2;
            }
            event.setRemindTimeType(remindTimeType);

            if (userEvents.get(i).getEvent_datetime() != null)
                event.setStartTime(userEvents.get(i).getEvent_datetime().getTime());
            if (userEvents.get(i).getEvent_end_datetime() != null)
                event.setEndTime(userEvents.get(i).getEvent_end_datetime().getTime());
            event.setTimeZoneId(userEvents.get(i).getTimezoneId());
            // The source UserEvent is kept on the row so the adapter can format its date text.
            event.setUserEvent(userEvents.get(i));
            calendarEvents.add(event);
        }
        // The caller gets EventUtil's sorted list, not the list built here.
        return EventUtil.sortCalendarEvents(calendarEvents);
    }

    /**
     * Called after rows are appended; updateSelectAllState calls updateSelectedCount again itself.
     */
    private void refreshState() {
        updateSelectedCount();
        updateSelectAllState();
    }

    /**
     * Builds the request on IO behind the loading dialog, then hands it to the presenter on the
     * main thread.
     */
    private void uploadSelected(List<String> selectedIds) {
        Observable.create((ObservableOnSubscribe<UploadShareEventSetRequest>) emitter -> {
            UploadShareEventSetRequest uSESetR = ShareUtils.createUploadShareEventSetRequest(selectedIds, BatchShareActivity.this);
            emitter.onNext(uSESetR);
            emitter.onComplete();
        }).compose(RxSchedulersHelper.ioToMain()).subscribe(new Observer<UploadShareEventSetRequest>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                loadingDialog.show(BatchShareActivity.this);
            }

            @Override
            public void onNext(UploadShareEventSetRequest uSESetR) {
                // The dialog stays open after this call, since onComplete does not close it;
                // uploadShareEventSet or shareFail dismisses it later.
                mPresenter.uploadShareEventSet(uSESetR, false, false);
                DataAnalytics.getInstance().sendEventLog("share_success_event");
            }

            @Override
            public void onError(Throwable e) {
                BatchShareActivity.this.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
