/*
 * Previews one event's detail screen under the selected theme, as page FLAG (1) of the theme
 * detail activity's pager. initVariable builds both presenters and an adapter over an empty note
 * list. initView inflates a header into the RecyclerView, caches its child views and calls
 * applyTheme, which can post an UpdatePreBgEvent that getUpdatePreBgEvent handles on the main
 * thread to recolour that header. loadData asks the presenter for the event; showEventDetail
 * stores it in eventInfo and bindEventDetail fills the header and starts the countdown. The
 * countdown's finished callbacks call bindEventDetail again, so the header follows the event from
 * before its start into its running phase.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdatePreBgEvent;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.ui.adapter.NewDetailAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.ShareUserEventPresenter;
import com.ralrilor.app.noxmemory.ui.views.TimeCountWrapperViewPre;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeDetailDetailFragment extends ThemeDetailFragment implements ShareUserEventContract.ShareUserEventIView {
    /**
     * getFlag returns this, and isCurrentPage compares it with the activity's pager index, so this
     * page counts as visible only when the pager is on position 1.
     */
    public static final int FLAG = 1;
    /**
     * Set in showEventDetail. bindEventDetail dereferences it, so binding must not run before an
     * event has been delivered.
     */
    public UserEventImpl eventInfo;
    /**
     * Used here only to write the target-date text into a TextView and to build the repeat string.
     */
    public ShareUserEventPresenter shareEventPresenter;
    @BindView(R.id.fl_cb)
    public FrameLayout flCb;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Backing list handed to the adapter when it is constructed.
     */
    public List<DetailNoteBean> noteBeans;
    public NewDetailAdapter adapter;
    /**
     * Header views from here down stay null until initView runs, and both getUpdatePreBgEvent and
     * bindEventDetail write to them.
     */
    public TimeCountWrapperViewPre timeCountView;
    public View eventDateView;
    public View lineView;
    public TextView noteTimeView;
    public RelativeLayout targetLayout;
    public TextView statusView;
    public TextView noteView;
    public TextView startTimeView;
    public TextView endTimeView;
    public ImageView arrowView;
    public TextView headerTitleView;
    public LinearLayout ongoingInfoLayout;
    public TextView ongoingStartTimeView;
    public TextView ongoingEndTimeView;
    public TextView ongoingRepeatView;
    public TextView catalogView;
    public TextView constellationView;
    public TextView repeatView;
    public TextView remindView;

    @Override
    public void initVariable() {
        // Opts in to the event bus, which the @Subscribe handler getUpdatePreBgEvent depends on.
        useEventBus(true);
        shareEventPresenter = new ShareUserEventPresenter(getContext(), this);
        mPresenter = new ThemeDetailPresenter(this, new ThemeDetailModel());
        noteBeans = new ArrayList<>();
        adapter = new NewDetailAdapter(getContext(),noteBeans,"");
    }

    @Override
    public void initView() {
        // Looked up on the fragment's root view rather than bound by annotation. It has to be set
        // before applyTheme, because setBg and showStaticWallpaper draw onto it.
        wallpaperView = getView().findViewById(R.id.wv);
        rv.setAdapter(adapter);
        // Inflated with no parent and added as the adapter's header. Every view cached below is
        // found inside this header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_new_detail_preview, null);
        adapter.addHeaderView(headerView);
        timeCountView = headerView.findViewById(R.id.tcwvp);
        lineView = headerView.findViewById(R.id.v_line);
        eventDateView = headerView.findViewById(R.id.event_date);
        // These five views sit inside the event_date sub-layout, so they are searched from
        // eventDateView rather than from the whole header.
        targetLayout = eventDateView.findViewById(R.id.rl_event_target);
        noteTimeView = eventDateView.findViewById(R.id.note_time);
        noteView = eventDateView.findViewById(R.id.tv_note);
        startTimeView = eventDateView.findViewById(R.id.tv_start_time);
        endTimeView = eventDateView.findViewById(R.id.tv_end_time);
        arrowView = eventDateView.findViewById(R.id.iv_arrow);
        headerTitleView = headerView.findViewById(R.id.tv_headerView_title);
        ongoingInfoLayout = headerView.findViewById(R.id.ll_ongoing_event_info);
        ongoingStartTimeView = headerView.findViewById(R.id.tv_ongoing_start_time);
        ongoingEndTimeView = headerView.findViewById(R.id.tv_ongoing_end_time);
        ongoingRepeatView = headerView.findViewById(R.id.tv_ongoing_event_repeat_info);
        catalogView = headerView.findViewById(R.id.tv_event_catalog);
        constellationView = headerView.findViewById(R.id.tv_constellation);
        repeatView = headerView.findViewById(R.id.tv_repeat);
        remindView = headerView.findViewById(R.id.tv_remind);
        statusView = headerView.findViewById(R.id.tv_status);
        // Must run last. When a theme bean exists it posts UpdatePreBgEvent, and a MAIN-mode
        // subscriber on the main thread is called straight away, so its handler needs the fields
        // cached above.
        applyTheme();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // The event comes back through showEventDetail, which builds eventInfo and binds it.
        mPresenter.loadEventDetail(getContext());
    }

    @Override
    public void showEventDetail(MultiUserEvent event) {
        super.showEventDetail(event);
        // Wraps the raw user event with a context for the formatted getters that bindEventDetail
        // reads. Each delivery replaces the previous wrapper.
        eventInfo = new UserEventImpl(event.getUserEvent(), getContext());
        bindEventDetail();
    }

    @Override
    public void getShareData(GetShareResponse getShareResponse, boolean isLoop) {

    }

    @Override
    public void getThemeByIdSuccess(GetThemeByIdResponse getThemeByIdResponse) {

    }

    @Override
    public void getThemeByIdFailed() {

    }

    @Override
    public void uploadShareEventSet(UploadShareEventSetResponse uploadShareEventSetResponse, String shareUrl) {

    }

    @Override
    public void shareFail() {

    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // Adds this page's fl_cb container background on top of the base dark styling.
        flCb.setBackgroundResource(R.drawable.shape_comn_themegray_bg);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Light counterpart of themeBlack for the same container.
        flCb.setBackgroundResource(R.drawable.shape_comn_themewhite_bg);
    }

    @Override
    public int getFlag() {
        return FLAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_detail_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatePreBgEvent(UpdatePreBgEvent updatePreBgEvent) {
        if (updatePreBgEvent != null) {

            if (ComnUtil.getThemeType(getContext()) == 1) {
                // Despite its name this holds a resolved colour int, not a resource id. It is
                // applied only to noteTimeView once the branch ends.
                int colorRes;
                // Default wallpaper uses the shape_ececec_c3dp chips and a color_121214 title and
                // line; any other wallpaper uses shape_white88_c3dp chips with a white title and
                // white_28 line.
                if (updatePreBgEvent.isDefaultTheme) {
                    colorRes = getResColor(R.color.color_666666);
                    targetLayout.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                    catalogView.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                    constellationView.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                    repeatView.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                    remindView.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                    statusView.setBackgroundResource(R.drawable.shape_ececec_c3dp);
                    headerTitleView.setTextColor(getResColor(R.color.color_121214));
                    lineView.setBackgroundResource(R.color.color_121214);

                } else {
                    colorRes = getResColor(R.color.white);
                    targetLayout.setBackgroundResource(R.drawable.shape_white88_c3dp);
                    catalogView.setBackgroundResource(R.drawable.shape_white88_c3dp);
                    constellationView.setBackgroundResource(R.drawable.shape_white88_c3dp);
                    repeatView.setBackgroundResource(R.drawable.shape_white88_c3dp);
                    remindView.setBackgroundResource(R.drawable.shape_white88_c3dp);
                    statusView.setBackgroundResource(R.drawable.shape_white88_c3dp);
                    headerTitleView.setTextColor(getResColor(R.color.white));
                    lineView.setBackgroundResource(R.color.white_28);

                }
                // Both type-1 cases then share color_121214 chip text, the icon_arrow_tw arrow and
                // a timer refresh told which wallpaper case applies.
                noteView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                startTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                endTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                arrowView.setImageResource(R.mipmap.icon_arrow_tw);
                timeCountView.refreshUiByThemeCheckDefault(updatePreBgEvent.isDefaultTheme);

                noteTimeView.setTextColor(colorRes);
                catalogView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                constellationView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                repeatView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                remindView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            }
            // Type 2 changes only the chip backgrounds by wallpaper case (shape_white10_c3dp or
            // shape_black50_c5dp); all text, the arrow and the line use the white variants either
            // way.
            if (ComnUtil.getThemeType(getContext()) == 2) {
                if (updatePreBgEvent.isDefaultTheme) {
                    targetLayout.setBackgroundResource(R.drawable.shape_white10_c3dp);
                    catalogView.setBackgroundResource(R.drawable.shape_white10_c3dp);
                    constellationView.setBackgroundResource(R.drawable.shape_white10_c3dp);
                    repeatView.setBackgroundResource(R.drawable.shape_white10_c3dp);
                    remindView.setBackgroundResource(R.drawable.shape_white10_c3dp);
                    statusView.setBackgroundResource(R.drawable.shape_white10_c3dp);

                } else {
                    targetLayout.setBackgroundResource(R.drawable.shape_black50_c5dp);
                    catalogView.setBackgroundResource(R.drawable.shape_black50_c5dp);
                    constellationView.setBackgroundResource(R.drawable.shape_black50_c5dp);
                    repeatView.setBackgroundResource(R.drawable.shape_black50_c5dp);
                    remindView.setBackgroundResource(R.drawable.shape_black50_c5dp);
                    statusView.setBackgroundResource(R.drawable.shape_black50_c5dp);

                }
                noteView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                startTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                endTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                arrowView.setImageResource(R.mipmap.icon_arrow_tb);
                timeCountView.refreshUiByThemeCheckDefault(updatePreBgEvent.isDefaultTheme);
                noteTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                headerTitleView.setTextColor(getResColor(R.color.white));
                lineView.setBackgroundResource(R.color.white_7);
                catalogView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                constellationView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                repeatView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                remindView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }


    /**
     * Fills the header in order: title, times, chips, remind count, then the countdown phase. It
     * is called again from the countdown's finished callbacks, so each call resets visibility and
     * stops the timer before restarting it. If measureEndRemindDate throws, the method returns
     * early and leaves the timer as it was.
     */
    public final void bindEventDetail() {

        //绑定事件名称信息

        headerTitleView.setText(eventInfo.getEventName());

        //绑定时间展示信息
        int hiddenNum = View.GONE;
        // Both chips start hidden; the catalog and repeat checks below decide whether each one is
        // shown.
        repeatView.setVisibility(hiddenNum);
        constellationView.setVisibility(hiddenNum);
        statusView.setText(getString(R.string.not_started));
        noteTimeView.setText(getString(R.string.event_target_date));
        // The presenter writes the target-date text straight into noteView. The same call fills
        // ongoingRepeatView further down.
        shareEventPresenter.setTargetDate(getContext(), eventInfo, noteView);
        // Times are formatted in the event's own time zone, not the device's. An event set for
        // 09:30:00 in Asia/Tokyo shows 09:30:00 on any device. An unknown zone id makes
        // TimeZone.getTimeZone fall back to GMT.
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss", DateUtils.getSetLocal());
        sdf2.setTimeZone(TimeZone.getTimeZone(eventInfo.getTimezoneId()));
        Date eventTime = eventInfo.getEventDatetime();
        Date eventEndTime = eventInfo.getEventEndDatetime();//结束时间
        startTimeView.setText(sdf2.format(eventTime));
        endTimeView.setText(sdf2.format(eventEndTime));


        ongoingStartTimeView.setText(sdf2.format(eventInfo.getEventDatetime()));
        ongoingEndTimeView.setText(sdf2.format(eventInfo.getEventEndDatetime()));
        shareEventPresenter.setTargetDate(getContext(), eventInfo, ongoingRepeatView);


        // The constellation chip appears only when the catalog id equals the fixed id compared
        // below. If getConstellation throws, the error is printed and the chip stays visible
        // without new text.
        catalogView.setText(eventInfo.getCatalogName());
        //判断星座
        if ("903e9c60af5979796a6001ab3b2bce34".equals(eventInfo.getCatalogId())) {
            constellationView.setVisibility(View.VISIBLE);
            try {
                constellationView.setText(eventInfo.getConstellation());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            constellationView.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the repeat
        // chip.
        String repeatStr = shareEventPresenter.getRepeatStr(getContext(), eventInfo);
        if (TextUtils.isEmpty(repeatStr)) {
            repeatView.setVisibility(View.GONE);
        } else {
            repeatView.setText(repeatStr);
            repeatView.setVisibility(View.VISIBLE);
        }

        int num = eventInfo.getRemindNumber();
        // The count fills the placeholder in the few_times string, so a value of 3 puts 3 into
        // that text.
        remindView.setText(String.format(getString(R.string.few_times), num));

        // Its return value is discarded, so it is called only for its effect on the user event
        // before the remind dates are measured below.
        EventUtil.measureRemindDate(eventInfo.getUserEvent());
        //判断是否开始

        if (eventInfo.getUserEvent().getEvent_expire() == 0L) { //长期发生事件
            // An event_expire of 0 takes this recurring branch, where endRemindDate marks the end
            // of the current occurrence.
            Date endRemindDate;
            try {
                endRemindDate = EventUtil.measureEndRemindDate(eventInfo.getUserEvent());
            } catch (Exception e) {
                return;
            }
            //1、先弄到开始的日期
            Date eventEndTime2 = EventUtil.CheckEndTime(eventInfo.getUserEvent());
            // times1 is the event's length. For 10:00 to 12:00 it is 7,200,000 ms, so an
            // endRemindDate of 12:00 on some day gives oneEndRemindDate at 10:00 that day, the
            // occurrence's start.
            long times1 = eventEndTime2.getTime() - eventInfo.getUserEvent().getEvent_datetime().getTime();
            Date oneEndRemindDate = new Date(endRemindDate.getTime() - times1);
            long currentTime = DateUtils.getCurrentData().getTime();
            // Before the start the timer counts down from now to the start. Between start and
            // endRemindDate inclusive it runs from start to end with the flag false. After
            // endRemindDate neither branch touches the timer.
            if (currentTime < oneEndRemindDate.getTime()) {  //开始前
                // Stops any count from an earlier bind before a new listener is installed and a
                // new count is started.
                timeCountView.stopCount();
                timeCountView.setListener(new TimeCountWrapperViewPre.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void counting(long passTimeInMillis) {

                    }

                    @Override
                    public void finished() {
                        // Rebinds when the count ends, so the phase is worked out again from the
                        // current time and freshly measured dates. Reaching the start this way
                        // moves the view into the running branch.
                        bindEventDetail();
                    }
                });
                timeCountView.startCount(true, currentTime, oneEndRemindDate.getTime());
            } else if (currentTime <= endRemindDate.getTime()) {  //开始后，未结束
                timeCountView.stopCount();
                timeCountView.setListener(new TimeCountWrapperViewPre.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void counting(long passTimeInMillis) {

                    }

                    @Override
                    public void finished() {
                        bindEventDetail();
                    }
                });
                // Passes the occurrence start, not the current time, as the first bound.
                timeCountView.startCount(false, oneEndRemindDate.getTime(), endRemindDate.getTime());
            }
        } else {  //非长期发生事件
            // An event with a non-zero expiry runs one count from endRemindDate to CheckEndTime.
            // Its finished callback is empty, so nothing rebinds when that count ends.
            Date endRemindDate;
            try {
                endRemindDate = EventUtil.measureEndRemindDate(eventInfo.getUserEvent());
            } catch (Exception e) {
                return;
            }
            Date nomelEndTime = EventUtil.CheckEndTime(eventInfo.getUserEvent());
            timeCountView.stopCount();
            timeCountView.setListener(new TimeCountWrapperViewPre.Listener() {
                @Override
                public void onStart() {

                }

                @Override
                public void counting(long passTimeInMillis) {

                }

                @Override
                public void finished() {

                }
            });

            // The flag is true here, as in the before-start case of the recurring branch.
            timeCountView.startCount(true, endRemindDate.getTime(), nomelEndTime.getTime());
        }
    }

}
