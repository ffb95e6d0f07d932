/*
 * Shows the event list for the catalog chosen in the hosting HomeTabActivity, plus a banner that
 * asks the user to allow notifications, and sends list taps to the edit, delete, pin and detail
 * screens. The presenter is created in initVariable, and loadData asks it for the current
 * catalog's events. They come back through showEventList and are copied into eventList, which the
 * adapter displays and the child-click handler indexes. loadData runs on resume, when the page
 * becomes visible, on reselect and on EventListReloadEvent, and every path except the event also
 * calls refreshNotificationTip. A scroll listener tilts the first visible row around its bottom
 * edge as it slides off the top.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateBgEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.ui.home.adapter.HomeEventAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.ReselectEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.HomeEventContract;
import com.ralrilor.app.noxmemory.ui.home.model.HomeEventModel;
import com.ralrilor.app.noxmemory.ui.home.presenter.HomeEventPresenter;
import com.ralrilor.app.noxmemory.ui.views.swipe.SwipeMenuLayout;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.CustomLinearLayoutManager;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.NotificationUtil;
import com.ralrilor.app.noxmemory.utils.NoxLinearLayoutManager;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeEventFragment extends BaseFragment<HomeEventPresenter> implements HomeEventContract.HomeEventView, HomeTabReselect {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.rl_notification_tip)
    public RelativeLayout rlNotificationTip;
    @BindView(R.id.tv_notification_tip_close)
    public TextView tvNotificationTipClose;
    @BindView(R.id.tv_notification_tip_open)
    public TextView tvNotificationTipOpen;
    @BindView(R.id.tv_notification_tip)
    public TextView tvNotificationTip;
    /**
     * Status code (2, 3 or 4) of the banner last shown, set by refreshNotificationTip and passed
     * to closeNotificationTipToday when the close button is tapped; it stays 0 until a banner is
     * first shown.
     */
    public int notificationTipType;
    public HomeEventAdapter adapter;
    public CustomLinearLayoutManager layoutManager;
    /**
     * One list instance, handed to the adapter; showEventList refills it in place and never
     * reassigns it, so positions from the click callback index the same contents the adapter was
     * given.
     */
    public List<MultiUserEvent> eventList;
    public View emptyView;
    public TextView tvClick;
    public TextView tvPrompt;
    /**
     * The first visible row and its position from the previous scroll callback, kept so that row's
     * tilt can be reset to 0 once another row becomes first.
     */
    public View currentView;
    public int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_event;
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        // The presenter receives this fragment as its view, so its results arrive through
        // showEventList.
        mPresenter = new HomeEventPresenter(this, new HomeEventModel());
        eventList = new ArrayList<>();
        adapter = new HomeEventAdapter(eventList, R.layout.item_rv_main_top, R.layout.item_rv_main);
    }

    @Override
    public void initView() {
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Inflated without a parent so the adapter can host it as its empty view; its button and
        // prompt are kept in fields because loadData toggles the button and the theme methods
        // recolor the prompt.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        tvClick = emptyView.findViewById(R.id.tv_click);
        tvPrompt = emptyView.findViewById(R.id.tv_prompt);
        //设置空页面提示
        tvPrompt.setText(R.string.event_list_is_empty);
        tvClick.setText(R.string.add_event);
        adapter.setEmptyView(emptyView);

        // 添加尾部View，方便底部划完全显示
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(82 + 10));
        // Blank footer whose height is 82 + 10 dp converted to pixels at the current density;
        // changing the sum changes the space left under the last row.
        View lastView = new View(getContext());
        lastView.setLayoutParams(layoutParams);
        adapter.addFooterView(lastView);
    }


    @Override
    public void initListener() {
        // The open button acts on a fresh status check, not on notificationTipType; see
        // handleNotificationTipAction.
        NoxClickUtils.applyGlobalDebouncing(tvNotificationTipOpen, view -> handleNotificationTipAction());
        NoxClickUtils.applyGlobalDebouncing(tvNotificationTipClose, view -> {
            // Records the dismissal for the status being shown, then refreshNotificationTip checks
            // the status again to decide whether the banner stays.
            NotificationUtil.closeNotificationTipToday(notificationTipType);
            refreshNotificationTip();
        });
        // 拦截提示条本身的点击
        rlNotificationTip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Having any listener makes the banner consume taps on its own background; the
                // body only reports the click to the Sensors Data tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvClick, 5, view -> {
            DataAnalytics.getInstance().sendEventLog("events_click_new", new BundleWrapper());
            // Opens the add screen for the host's current catalog; loadData hides this button when
            // that catalog id is "-1".
            AddEventActivity.launcherAty(((HomeTabActivity) getContext()), null, ((HomeTabActivity) getContext()).getEventCatalogId());
        });

        //添加列表子项事件监听
        adapter.addChildClickViewIds(R.id.rl, R.id.fl, R.id.front,
                R.id.swipe_top, R.id.swipe_edit, R.id.swipe_del);
        // Position i indexes eventList directly, which matches the adapter because showEventList
        // keeps the adapter's list and this field the same object.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            HomeTabActivity context = (HomeTabActivity) getContext();
            // getContext returns null once the fragment is detached, so a late tap is ignored.
            if (context == null) {
                return;
            }
            UserEvent userEvent = eventList.get(i).getUserEvent();
            // Looked up before the branches so the row's swipe menu can be closed after any
            // action; it can be null, hence the check at the end.
            SwipeMenuLayout swipe = (SwipeMenuLayout) adapter.getViewByPosition(i, R.id.swipe);
            if (view.getId() == R.id.swipe_edit) {
                context.startSound(5);
                //编辑事件
                AddEventActivity.launcherAty(((HomeTabActivity) getContext()), userEvent.getId());
            } else if (view.getId() == R.id.swipe_del) {
                context.startSound(4);
                //删除事件
                Bundle bundle = new Bundle();
                bundle.putString("event_id", userEvent.getId());
                bundle.putString("event_name", userEvent.getEvent_name());
                BaseSwitchBottomSheetFragment.show(context.getSupportFragmentManager(), HomeEventDeletePager.class, bundle);
            } else if (view.getId() == R.id.swipe_top) {
                context.startSound(4);
                //置顶
                SPUtils.getInstance().put("make_top_id", userEvent.getId());
                EventBus.getDefault().post(new EventListReloadEvent());
            } else {
                context.startSound(6);
                //查看详情
                int[] position = new int[2];
                // The row's on-screen position and size go to the detail screen, and
                // overridePendingTransition(0, 0) turns off the default window animation for the
                // switch.
                view.getLocationOnScreen(position);
                NewDetailActivity.startMe(context, userEvent.getId(), position, view.getWidth(), view.getHeight());
                context.overridePendingTransition(0, 0);
            }
            // 关闭菜单
            if (swipe != null) {
                swipe.quickClose();
            }
        });


        // The scroll listener below asks this same instance for the first visible position and its
        // view, so it must be the manager attached to rv.
        NoxLinearLayoutManager manager = new NoxLinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        // With false, the adapter's item animation is not limited to each item's first appearance.
        adapter.setAnimationFirstOnly(false);
        //监听RecyclerView的滑动事件
        rv.addOnScrollListener(new NoxScrollListener(getContext()) {
            //已上滚的距离
            public int totalDy = 0;
            //手指上下滑动的有效距离
            public int triggerOffset = 80;

            //滚动状态的改变
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Reset when scrolling stops so the next gesture counts from zero.
                        totalDy = 0;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //手指拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滑动
                        break;
                    default:
                        break;
                }
            }

            //列表的滑动
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算手指上下滑动的距离
                try {
                    totalDy = totalDy + dy;
                    try {
                        int newDistance = totalDy + dy;
                        if (dy <= 0) {//手指 下滑
                            totalDy = 0;
                        } else if (dy > 0) {//手指 上滑
                            totalDy = newDistance;
                            int iDy = Math.abs(totalDy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //下滑时 顶部那一条的形变
                try {
                    // A different first visible position means a new row reached the top, so the
                    // previous row is flattened back to 0 before the new one is tracked.
                    int positionNew = manager.findFirstVisibleItemPosition();
                    if (currentPosition != positionNew) {
                        if (null != currentView)
                            currentView.setRotationX(0);
                    }
                    currentPosition = positionNew;
                    currentView = manager.findViewByPosition(currentPosition);
                    if (null != currentView) {
                        //求取旋转的比例
                        int itemHeight = currentView.getHeight();
                        int deltaTop = Math.abs(currentView.getTop());
                        // The tilt grows with how far the row has slid past the top: a 200px row
                        // whose top is at -50 gives 50 / 200 = 0.25, so 22.5 degrees, and a row
                        // fully hidden gives 90; the clamp keeps the angle within 0 to 90.
                        float rate = 1.0f * deltaTop / itemHeight;
                        float ret = rate * 90f;
                        //处理上下临界值
                        if (ret > 90f)
                            ret = 90f;
                        else if (ret < 0)
                            ret = 0f;
                        // The row at position 0 is never tilted; the pivot at the middle of the
                        // bottom edge keeps that edge fixed while the row rotates. Any exception
                        // in this block is printed and only skips the tilt for that callback.
                        if (positionNew != 0) {
                            currentView.setPivotX(currentView.getWidth() / 2);
                            currentView.setPivotY(currentView.getHeight());
                            currentView.setRotationX(ret);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (getContext() instanceof HomeTabActivity) {
            // Nothing runs unless the host is a HomeTabActivity; its catalog id decides both the
            // empty-view button's visibility and which events the presenter loads.
            if (((HomeTabActivity) getContext()).getEventCatalogId().equals("-1")) {
                //目录为"-1"时不显示添加按钮
                tvClick.setVisibility(View.GONE);
            } else {
                tvClick.setVisibility(View.VISIBLE);
            }
            // The presenter reports back through showEventList.
            mPresenter.loadData(((HomeTabActivity) getContext()).getEventCatalogId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        refreshNotificationTip();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment's views are set up, so any exception from
        // reloading or from the banner check is logged instead of thrown.
        if (getUserVisibleHint()) {
            try {
                loadData();
                refreshNotificationTip();
            } catch (Exception e) {
                LogUtil.e(HomeEventFragment.class.getSimpleName(), "setUserVisibleHint: ", e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateBgEvent(UpdateBgEvent updateBgEvent) {
        // A non-null UpdateBgEvent rebinds the list's rows through ViewUtil; the event's contents
        // are not read.
        if (updateBgEvent != null)
            ViewUtil.rvNotifyDataSetChanged(rv);
    }

    @Override
    public void reselect() {
        // Reloads, checks the banner again and jumps back to the first row; failures are logged so
        // a reselect never throws.
        try {
            loadData();
            refreshNotificationTip();
            rv.scrollToPosition(0);
        } catch (Exception e) {
            LogUtil.e(HomeEventFragment.class.getSimpleName(), "reselect: ", e);
        }
    }

    @Override
    public void showEventList(List<MultiUserEvent> eventList) {
        // The parameter shadows the field, so this. is needed; clearing and refilling keeps the
        // same list object that the adapter and click handler use.
        this.eventList.clear();
        this.eventList.addAll(eventList);
        ViewUtil.rvNotifyDataSetChanged(rv);
    }

    /**
     * 重新加载事件列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadEventList(EventListReloadEvent event) {
        // Reloads the list only; unlike onResume and reselect, it does not refresh the
        // notification banner.
        loadData();
    }


    @Override
    public void themeBlack() {
        super.themeBlack();
        // Rows are rebound so the adapter can apply the theme's colors; the empty-view prompt is
        // outside the rows and is recolored directly.
        adapter.notifyDataSetChanged();
        tvPrompt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        adapter.notifyDataSetChanged();
        tvPrompt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReselectEvent(ReselectEvent reselectEvent) {
        // Only a ReselectEvent with num 0 triggers a reselect; other values are ignored here.
        if (reselectEvent.getNum() == 0) {
            reselect();
        }
    }

    public final void handleNotificationTipAction() {
        // Status 2 opens notification settings, 3 requests the battery optimization exemption, and
        // 4 stops the tip from showing again and then opens settings; 0, 1 and other values do
        // nothing. The banner is not refreshed here; onResume checks it again when the fragment
        // resumes.
        int notificationStatus = NotificationUtil.checkNotification();
        if (notificationStatus == 2) {
            ComnUtil.goNotificationSettings(getContext());
        }
        if (notificationStatus == 3) {
            NotificationUtil.requestIgnoreBatteryOptimizations();
        }
        if (notificationStatus == 4) {
            NotificationUtil.neverShowNotificationTip();
            ComnUtil.goSettings(getContext());
        }
    }

    public final void updateNotificationTipTheme() {
        // Theme type 1 uses a white or white_76_percentage background with color_121214 text, and
        // type 2 uses white_11 or black_50 with white text; the default-wallpaper check picks the
        // background, and any other theme type leaves the colors unchanged.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            if (ComnUtil.isDefaultWallpaper()) {
                rlNotificationTip.setBackgroundResource(R.color.white);
            } else {
                rlNotificationTip.setBackgroundResource(R.color.white_76_percentage);
            }
            tvNotificationTip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            if (ComnUtil.isDefaultWallpaper()) {
                rlNotificationTip.setBackgroundResource(R.color.white_11);
            } else {
                rlNotificationTip.setBackgroundResource(R.color.black_50);
            }
            tvNotificationTip.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public final void refreshNotificationTip() {
        // Statuses 0 and 1 hide the banner; 2, 3 and 4 each store the status in
        // notificationTipType, set their own message, show the banner and send
        // load_open_notification, so that event is logged on every refresh that shows the banner.
        // Any other status leaves the banner's visibility as it was.
        int status = NotificationUtil.checkNotification();
        //隐藏Tip布局
        if (status == 1 ||
                status == 0) {
            rlNotificationTip.setVisibility(View.GONE);
        }
        // 提示开启通知
        if (status == 2) {
            notificationTipType = 2;
            tvNotificationTip.setText(StringUtil.getHtmlStr(getContext(), R.string.notification_open_tip));
            rlNotificationTip.setVisibility(View.VISIBLE);
            //发送通知是否开启埋点
            DataAnalytics.getInstance().sendEventLog("load_open_notification", new BundleWrapper());
        }
        //加入白名单忽略电池优化
        if (status == 3) {
            notificationTipType = 3;
            tvNotificationTip.setText(StringUtil.getHtmlStr(getContext(), R.string.notification_open_tip2));
            rlNotificationTip.setVisibility(View.VISIBLE);
            //发送通知是否开启埋点
            DataAnalytics.getInstance().sendEventLog("load_open_notification", new BundleWrapper());
        }
        //厂商设置
        if (status == 4) {
            notificationTipType = 4;
            // Only this message lookup is guarded; if it throws, the error is logged and the
            // banner is still shown with its previous text.
            try {
                tvNotificationTip.setText(StringUtil.getHtmlStr(getContext(), R.string.notification_open_tip3));
            } catch (Exception e) {
                LogUtils.e(e);
            }
            rlNotificationTip.setVisibility(View.VISIBLE);
            //发送通知是否开启埋点
            DataAnalytics.getInstance().sendEventLog("load_open_notification", new BundleWrapper());
        }
        // Colors are applied on every refresh, even when the banner is hidden.
        updateNotificationTipTheme();
    }
}
