/*
 * Builds the discovery tab: a search bar, a header with hot-word chips and an image banner, a list
 * of daily recommendations and interest groups, and a footer of up to four tool shortcuts.
 * loadData reads the stored city and region and asks two presenters for content. The discover
 * presenter answers through successData and getDataOver, and the tools presenter answers through
 * showTools. Each callback clears and refills a list field shared with its adapter, then notifies
 * the adapter. EventBus events reload the page, confirm a VIP prompt, or request a search that
 * waits on the dataReady flag before opening the search screen.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.RecommendGroupBeanBannerBean;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemChildClickListener;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.adapter.NewDiscoverAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.GoToSearchResultEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.IpInfoEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.NewDiscoverMultiEntity;
import com.ralrilor.app.noxmemory.ui.home.bean.ReselectEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.NewDiscoverPageContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.DiscoverSearchPresenter;
import com.ralrilor.app.noxmemory.ui.home.presenter.NewDiscoverPagePresenter;
import com.ralrilor.app.noxmemory.ui.interestcalendar.FindSpecificListActivity;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.ToolsBoxContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.model.ToolsBoxModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.presenter.ToolsBoxPresenter;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for two presenters and as a reselectable home tab, so both presenters call
 * back into this same instance.
 */
public class NewDiscoverPageFragment extends BaseFragment<NewDiscoverPagePresenter>
        implements NewDiscoverPageContract.NewDiscoverPageView, ToolsBoxContract.ToolsBoxView
        ,HomeTabReselect {

    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public static final String TAG = NewDiscoverPageFragment.class.getSimpleName();

    /**
     * Drives rv over multiEntities, with headerView attached in initView and footerView attached
     * only while tools exist.
     */
    public NewDiscoverAdapter adapter;
    public View headerView;
    public View footerView;
    public View emptyView;
    public TextView retryView;

    /**
     * Backing list given to the adapter in initVariable. successData clears and rebuilds it in
     * place, and item click handlers read entries from it by the clicked position.
     */
    public List<NewDiscoverMultiEntity> multiEntities;

    public ChipGroup hotWordGroup;
    public Banner banner;
    /**
     * Built over bannerList, and loads each item's startup image URL with Glide when a page is
     * bound.
     */
    public BannerImageAdapter<DiscoverDataResponse.BannerListBean> bannerAdapter;
    /**
     * Refilled by successData from the response's banner list before bannerAdapter is notified.
     */
    public List<DiscoverDataResponse.BannerListBean> bannerList;
    public View headerDivider;

    /**
     * Main-looper handler whose only use in this class is scheduling searchRunnable, so the
     * runnable always touches views on the UI thread.
     */
    public Handler handler;

    public TextView sectionTitle;
    public View sectionDivider;

    /**
     * Four fixed tool slots, filled in order by showTools through bindToolItem.
     */
    public LinearLayout toolLayout1;
    public LinearLayout toolLayout2;
    public LinearLayout toolLayout3;
    public LinearLayout toolLayout4;
    public ImageView toolIcon1;
    public ImageView toolIcon2;
    public ImageView toolIcon3;
    public ImageView toolIcon4;
    public TextView toolText1;
    public TextView toolText2;
    public TextView toolText3;
    public TextView toolText4;

    public TextView emptyText;
    /**
     * Latest response passed to successData, possibly null. goToSearch, searchRunnable and the
     * search icon click read it later.
     */
    public DiscoverDataResponse discoverResponse;
    /**
     * Shown when a non-VIP user has reached the normal event limit and taps add. Its arguments are
     * filled in initVariable.
     */
    public VipTipsDialog vipTipsDialog ;

    public ToolsBoxPresenter toolsPresenter;
    /**
     * Holds at most four tools, rebuilt on each showTools call.
     */
    public List<ToolsBoxBean> toolsList;

    // 点击搜索框获取到的参数
    public GoToSearchResultEvent searchResultEvent;

    // 数据加载完成后跳转到搜索页
    public Runnable searchRunnable = new Runnable() {
        // Runs on the main looper and either performs the pending search or reschedules itself.
        @Override
        public void run() {
            // 数据已刷新完成则执行，没有还循环判断
            if (isDataReady()) {
                // Data is ready but no response was stored, so the search is dropped and the
                // runnable is not posted again.
                if (discoverResponse == null) {
                    return;
                }
                // Formats the event's time in milliseconds as month and day with the given
                // pattern. That text becomes the search keyword, so it is also added to search
                // history.
                String currentDay = new SimpleDateFormat("MM月dd日").format(new Date(searchResultEvent.time));
                goToSearch(currentDay);
            } else {
                // Not ready yet, so it polls again after 300 ms and keeps doing so until
                // getDataOver sets the flag.
                handler.postDelayed(searchRunnable, 300);
            }
        }
    };
    /**
     * Starts false so search requests arriving before the first load completes are deferred.
     * getDataOver sets it true through setDataReady.
     */
    public boolean dataReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_discover_page;
    }

    @Override
    public void initVariable() {
        // Turns on EventBus for this fragment, which the @Subscribe handlers below depend on.
        useEventBus(true);
        // Bound to the main looper because searchRunnable updates the UI and launches an activity.
        handler = new Handler(Looper.getMainLooper());

        mPresenter = new NewDiscoverPagePresenter(this);
        toolsPresenter = new ToolsBoxPresenter(this, new ToolsBoxModel());
        multiEntities = new ArrayList<>();
        bannerList = new ArrayList<>();
        toolsList = new ArrayList<>();
        // The adapter is built here, before initView adds the header and empty view to it.
        adapter = new NewDiscoverAdapter(multiEntities);
        // Anonymous subclass that supplies the image binding for each banner page.
        bannerAdapter = new BannerImageAdapter<DiscoverDataResponse.BannerListBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, DiscoverDataResponse.BannerListBean data, int position, int size) {
                GlideUtils.loadNetworkImage(getContext(), holder.imageView, data.getStartupImgUrl());
            }
        };

        // The dialog is prepared once and reused. Its enter_name is the simple name that
        // getVipTipsEvent later checks.
        vipTipsDialog = new VipTipsDialog();
        Bundle args = new Bundle();
        args.putString("enter_name", NewDiscoverPageFragment.class.getSimpleName());
        args.putString("text_more_function_content", StringUtil.getString(getContext(), R.string.add_event_vip_tip));

        // Passes the same normal and VIP limits that the iv_add click compares against, converted
        // to strings for the dialog.
        args.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        args.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(args);
    }

    @Override
    public void getDataOver() {
        // Called when the discover load finishes, which releases any search waiting in
        // searchRunnable.
        setDataReady(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIpInfoEvent(IpInfoEvent event) {
        // An IpInfoEvent triggers a full reload, which rereads city and region from preferences.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoToSearchResultEvent(GoToSearchResultEvent event) {
        // Kept in a field because searchRunnable reads its time when it eventually runs.
        searchResultEvent = event;
        if (isDataReady()) {
            // When data is already ready, the runnable runs on the next looper turn. Otherwise it
            // first waits 300 ms.
            handler.post(searchRunnable);
        } else {
            handler.postDelayed(searchRunnable, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event){
        // Acts only on events naming this fragment, so VIP prompts raised from other screens do
        // not open the VIP page from here.
        if(event != null && event.enterName.equals(NewDiscoverPageFragment.class.getSimpleName())){
            VipActivity.launchActivity(getContext(),event.enterName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReselectEvent(ReselectEvent event) {
        // Only a reselect number of 4 refreshes this page; any other number is ignored.
        if (event.getNum() == 4) {
            reselect();
        }
    }

    @Override
    public void initView() {
        // Inflated without a parent because the adapter attaches it as a header view below.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_new_discover_hot_word, null, false);
        headerDivider = headerView.findViewById(R.id.v_line_below_banner);
        hotWordGroup = headerView.findViewById(R.id.cg);

        banner = headerView.findViewById(R.id.banner);
        // The lifecycle observer ties the banner's behaviour to this fragment's lifecycle.
        banner.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorSelectedColorRes(R.color.white);
        banner.setIndicatorNormalColorRes(R.color.white_50);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        // Indicator dots are 6dp square with 8dp spacing and 4dp margins, converted to pixels for
        // the banner API.
        banner.setIndicatorWidth(ConvertUtils.dp2px(6), ConvertUtils.dp2px(6));
        banner.setIndicatorSpace(ConvertUtils.dp2px(8));
        banner.setIndicatorMargins(new IndicatorConfig.Margins(ConvertUtils.dp2px(4)));
        // Pages advance every 5000 ms.
        banner.setLoopTime(5000);

        // Inflated now but attached to the adapter only by showTools, once at least one tool
        // exists.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_new_discover_common_tools, null, false);
        sectionTitle = footerView.findViewById(R.id.tv_section);
        sectionDivider = footerView.findViewById(R.id.v_section);
        toolLayout1 = footerView.findViewById(R.id.ll_tool1);
        toolIcon1 = footerView.findViewById(R.id.iv_tool1);
        toolText1 = footerView.findViewById(R.id.tv_tool1);
        toolLayout2 = footerView.findViewById(R.id.ll_tool2);
        toolIcon2 = footerView.findViewById(R.id.iv_tool2);
        toolText2 = footerView.findViewById(R.id.tv_tool2);
        toolLayout3 = footerView.findViewById(R.id.ll_tool3);
        toolIcon3 = footerView.findViewById(R.id.iv_tool3);
        toolText3 = footerView.findViewById(R.id.tv_tool3);
        toolLayout4 = footerView.findViewById(R.id.ll_tool4);
        toolIcon4 = footerView.findViewById(R.id.iv_tool4);
        toolText4 = footerView.findViewById(R.id.tv_tool4);

        // The header is always attached. successData hides it when both hot words and banners are
        // empty.
        adapter.addHeaderView(headerView);

        // Shown by the adapter when multiEntities is empty, with a timeout message and a retry
        // label that initListener wires to loadData.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        emptyText = emptyView.findViewById(R.id.tv_prompt);
        emptyText.setText(R.string.time_out);
        retryView = emptyView.findViewById(R.id.tv_click);
        retryView.setText(R.string.retry);
        adapter.setEmptyView(emptyView);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            // Private to this listener, so the 1500 ms gap applies only to banner clicks.
            private long lastClickTime = 0L;

            @Override
            public void OnBannerClick(Object data, int position) {
                if (!(data instanceof DiscoverDataResponse.BannerListBean)) {
                    return;
                }
                final long now = System.currentTimeMillis();
                // Example: a click at 10,000 ms followed by one at 11,000 ms differs by 1000,
                // which is not over 1500, so the second click is ignored. Math.abs also keeps a
                // backwards clock from blocking clicks.
                if (Math.abs(now - lastClickTime) > 1500) {
                    lastClickTime = now;
                    DataAnalytics.getInstance().sendEventLog("click_on_the_banner", new BundleWrapper());
                    BannerClickHelper.executeClick(getContext(), (DiscoverDataResponse.BannerListBean) data);
                }
            }
        });

        // Retrying reruns both requests.
        NoxClickUtils.applyGlobalDebouncing(retryView, v -> loadData());

        NoxClickUtils.applyGlobalDebouncing(ivSearch, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                String searchText;
                // Falls back to a bundled default string when no response or no default words
                // exist, so the icon always searches a non-empty keyword.
                if (discoverResponse == null
                        || discoverResponse.getDefaultWords() == null) {
                    searchText = StringUtil.getString(getContext(), R.string.search_default_text);
                } else {
                    searchText = discoverResponse.getDefaultWords().getWords();
                }
                goToSearch(searchText);
            }
        });

        NoxClickUtils.applyGlobalDebouncing(tvSearch, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword opens search without recording anything in history.
                goToSearch("");
            }
        });

        // Only these child ids reach the listener below.
        adapter.addChildClickViewIds(R.id.ll_recommended, R.id.iv_add,
                R.id.ll_recommend_group1, R.id.ll_recommend_group2);
        adapter.setOnItemChildClickListener(new NoxDebouncingItemChildClickListener() {
            @Override
            public void onDebouncingItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Plays a sound through the hosting activity before handling any child click.
                BaseActivity baseActivity = (HomeTabActivity) getContext();
                if (baseActivity != null) {
                    baseActivity.startSound(4);
                }
                // 查看今日推荐 详细信息
                if (view.getId() == R.id.ll_recommended) {
                    // A recommended row's entity is a recommendation bean, which is passed to the
                    // detail page and to analytics.
                    DiscoverDataResponse.RecommendBean.ListBean bean =
                            (DiscoverDataResponse.RecommendBean.ListBean) multiEntities.get(position).getRealEntity();
                    NewDetailActivity.launcherAty(getContext(), 1, bean);
                    DataAnalyticsUtils.openDailyEventDetail(bean.getTitle(), "");
                    ((HomeTabActivity) getContext()).overridePendingTransition(R.anim.anim_enter_right_to_left, R.anim.anim_exit_left_to_right);
                }
                // add 按钮 添加到日历事件
                if (view.getId() == R.id.iv_add) {
                    DataAnalytics.getInstance().sendEventLog("discover_events_add", new BundleWrapper());
                    // Counts the user's existing events to compare against the normal and VIP
                    // limits.
                    int eventCount = UserEventFetcher.getEventCount("");
                    // 小于普通用户限制
                    if (eventCount < ComnUtil.getNormalMaxNum(1)) {
                        addRecommendedEvent(position);
                    }
                    // 大于限制
                    else{
                        // vip
                        if (VipUtil.isVip()) {
                            if (eventCount < ComnUtil.getVipMaxNum(1)) {
                                addRecommendedEvent(position);
                            }
                            else{
                                ToastUtil.showShort(getContext(), R.string.over_vip_permission);
                            }
                        }
                        // not vip
                        else{
                            vipTipsDialog.show(getContext());
                        }
                    }
                }
                // 左侧的小组
                if (view.getId() == R.id.ll_recommend_group1) {
                    // Group rows carry a Pair built in successData: ll_recommend_group1 opens the
                    // first group and ll_recommend_group2 the second.
                    Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean> bean =
                            (Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean>) multiEntities.get(position).getRealEntity();
                    openRecommendGroup(bean.first);
                }
                // 右侧的小组
                if (view.getId() == R.id.ll_recommend_group2) {
                    Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean> bean =
                            (Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean>) multiEntities.get(position).getRealEntity();
                    openRecommendGroup(bean.second);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The city defaults to an empty string and the region to "default"; goToSearch uses the
        // same defaults.
        String city = SPUtils.getInstance().getString("city", "");
        String region = SPUtils.getInstance().getString("region", "default");
        mPresenter.getDiscoverData(getContext(), city, region);

        // The tools request runs alongside the discover request, and its result arrives in
        // showTools.
        toolsPresenter.listSwitch(getContext());
    }

    @Override
    public void reselect() {
        // Reloads and jumps to the top. Any exception is logged and swallowed so a tab reselect
        // cannot crash the page.
        try{
            loadData();
            rv.scrollToPosition(0);
        } catch (Exception e) {
            LogUtil.e(NewDiscoverPageFragment.class.getSimpleName(), "reselect: ", e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rv is null until the view is bound, so the scroll only happens after initView. Each time
        // the tab becomes visible, the list returns to the top.
        if (getUserVisibleHint() && rv != null) {
            rv.scrollToPosition(0);
        }
    }

    @Override
    public void showTools(List<ToolsBoxBean> toolsBoxBeanList, int selectedNum) {
        toolsList.clear();
        // INVISIBLE rather than GONE keeps each slot's space, so unused slots leave gaps instead
        // of shifting the rest.
        toolLayout1.setVisibility(View.INVISIBLE);
        toolLayout2.setVisibility(View.INVISIBLE);
        toolLayout3.setVisibility(View.INVISIBLE);
        toolLayout4.setVisibility(View.INVISIBLE);

        // 取前4个工具
        int limit = 4;
        // Example: six tools keep only the first four; three tools are all kept.
        if (toolsBoxBeanList.size() > limit) {
            toolsList.addAll(toolsBoxBeanList.subList(0, limit));
        } else {
            toolsList.addAll(toolsBoxBeanList);
        }

        // Slots fill from the left. With two tools, slots 1 and 2 are bound and slots 3 and 4 stay
        // invisible.
        if (!toolsList.isEmpty()) {
            final int size = toolsList.size();
            bindToolItem(toolLayout1, toolIcon1, toolText1, toolsList.get(0));
            if (size > 1) {
                bindToolItem(toolLayout2, toolIcon2, toolText2, toolsList.get(1));
            }
            if (size > 2) {
                bindToolItem(toolLayout3, toolIcon3, toolText3, toolsList.get(2));
            }
            if (size > 3) {
                bindToolItem(toolLayout4, toolIcon4, toolText4, toolsList.get(3));
            }

            // The footer is added at most once, and it is removed again when the tool list comes
            // back empty.
            if (!adapter.hasFooterLayout()) {
                adapter.addFooterView(footerView);
            }
        } else {
            if (adapter.hasFooterLayout()) {
                adapter.removeFooterView(footerView);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void successData(DiscoverDataResponse data) {
        // Stored even when null, so later searches and the search icon see no response.
        discoverResponse = data;
        // 数据解析
        if (data != null) {
            // 搜索框
            if (data.getDefaultWords() != null) {
                String showWords = data.getDefaultWords().getShowWords();
                // Only non-empty display words replace the search bar text; otherwise the previous
                // text stays.
                if (!TextUtils.isEmpty(showWords)) {
                    tvSearch.setText(showWords);
                }
            }
            //热词
            ArrayList<DiscoverDataResponse.HotwordsBean> hotwords = data.getHotwords();
            // banner
            ArrayList<DiscoverDataResponse.BannerListBean> banners = data.getBannerList();

            // Header visibility changes only when both lists are non-null. If either is null, the
            // header keeps its previous state.
            if (hotwords != null && banners != null) {
                if (hotwords.isEmpty() && banners.isEmpty()) {
                    headerView.setVisibility(View.GONE);
                    headerDivider.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                    headerDivider.setVisibility(View.VISIBLE);
                    // 热词
                    if (hotwords.isEmpty()) {
                        hotWordGroup.setVisibility(View.GONE);
                    } else {
                        hotWordGroup.setVisibility(View.VISIBLE);
                        ChipGroup.LayoutParams layoutParams = new ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT);
                        // Chips are rebuilt from scratch on every response, so old hot words do
                        // not pile up.
                        hotWordGroup.removeAllViews();
                        // 固定的今日热词
                        Chip todayHotWord = new Chip(getContext());
                        todayHotWord.setLayoutParams(layoutParams);
                        applyChipTheme(todayHotWord);
                        todayHotWord.setText(StringUtil.getString(getContext(), R.string.today_word2));
                        todayHotWord.setChipCornerRadius(0f);
                        todayHotWord.setChipMinHeightResource(R.dimen._20dp);
                        todayHotWord.setChipStartPadding(0f);
                        todayHotWord.setChipEndPadding(0f);
                        todayHotWord.setTextStartPadding(0f);
                        todayHotWord.setTextEndPaddingResource(R.dimen._6dp);
                        hotWordGroup.addView(todayHotWord);
                        // 后台返回的热词
                        for (int i = 0; i < hotwords.size() && i != 10; i++) {
                            DiscoverDataResponse.HotwordsBean hotword = hotwords.get(i);
                            Chip chip = new Chip(getContext());
                            chip.setLayoutParams(layoutParams);
                            applyChipTheme(chip);
                            chip.setText(hotword.getWords());
                            chip.setChipCornerRadius(0f);
                            chip.setChipMinHeightResource(R.dimen._20dp);
                            chip.setChipStartPadding(0f);
                            chip.setChipEndPadding(0f);
                            chip.setTextStartPadding(0f);
                            chip.setTextEndPaddingResource(R.dimen._12dp);
                            NoxClickUtils.applyGlobalDebouncing(chip, new OnNoxClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Captures this hot word so tapping the chip searches for it
                                    // and records it in history.
                                    goToSearch(hotword.getWords());
                                }
                            });
                            hotWordGroup.addView(chip);
                        }
                    }
                    // banner
                    if (banners.isEmpty()) {
                        banner.setVisibility(View.GONE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        // Replaces the shared list contents before notifying. Any exception from
                        // the banner library is logged rather than thrown.
                        bannerList.clear();
                        bannerList.addAll(banners);
                        try {
                            bannerAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }

            // The list is rebuilt completely on each response, and the adapter is notified once at
            // the end.
            multiEntities.clear();
            // 今日推荐
            if (data.getRecommend() != null) {
                List<DiscoverDataResponse.RecommendBean.ListBean> list = data.getRecommend().getList();
                if (list != null && !list.isEmpty()) {
                    // Type 1 entries carry a title string, type 2 entries a recommendation bean,
                    // and type 5 entries a null entity that closes each section.
                    NewDiscoverMultiEntity title = new NewDiscoverMultiEntity<>(1,
                            StringUtil.getString(getContext(), R.string.today_recommended));
                    multiEntities.add(title);

                    for (DiscoverDataResponse.RecommendBean.ListBean bean : list) {
                        NewDiscoverMultiEntity entity = new NewDiscoverMultiEntity<>(2, bean);
                        // Flags the final recommendation so the adapter can render it differently.
                        if (list.size() - 1 == list.indexOf(bean)) {
                            entity.setLast(true);
                        }
                        multiEntities.add(entity);
                    }
                    multiEntities.add(new NewDiscoverMultiEntity<>(5, null));
                }
            }
            // 有趣小组
            List<DiscoverDataResponse.RecommendGroupBean> interesting = data.getRecommendGroup();
            if (interesting != null && !interesting.isEmpty()) {
                NewDiscoverMultiEntity title = new NewDiscoverMultiEntity<>(
                        1,
                        StringUtil.getString(getContext(), R.string.interesting_group));
                multiEntities.add(title);

                final int size = interesting.size();
                // Four or fewer groups become rows of pairs. Example: three groups give (g0, g1)
                // and (g2, null).
                if (size <= 4) {
                    for (int k = 0; k < size; k++) {
                        if (k % 2 == 0) {
                            Pair<DiscoverDataResponse.RecommendGroupBean, DiscoverDataResponse.RecommendGroupBean> pair;
                            if ((k + 1) < size) {
                                pair = new Pair<>(interesting.get(k), interesting.get(k + 1));
                            } else {
                                pair = new Pair<>(interesting.get(k), null);
                            }
                            NewDiscoverMultiEntity entity =
                                    new NewDiscoverMultiEntity<>(3, pair);
                            multiEntities.add(entity);
                        }
                        if (k == 3) {
                            break;
                        }
                    }
                } else {
                    // 超过4个小组时按每4个一页展示
                    List<RecommendGroupBeanBannerBean> banner = new ArrayList<>();
                    // More than four groups become pages of up to four inside one type 4 entity.
                    // Example: ten groups give pages of 4, 4 and 2.
                    for (int k = 0; k < size; k += 4) {
                        List<DiscoverDataResponse.RecommendGroupBean> bp = new ArrayList<>();
                        bp.add(interesting.get(k));//0
                        if ((k + 1) < size) {
                            bp.add(interesting.get(k + 1));// 1
                        }
                        if ((k + 2) < size) {
                            bp.add(interesting.get(k + 2));// 2
                        }
                        if ((k + 3) < size) {
                            bp.add(interesting.get(k + 3));// 3
                        }
                        RecommendGroupBeanBannerBean bb = new RecommendGroupBeanBannerBean(bp);
                        banner.add(bb);
                    }
                    NewDiscoverMultiEntity entity =
                            new NewDiscoverMultiEntity(4, banner);
                    multiEntities.add(entity);
                }

                // Closes the group section, as with recommendations.
                multiEntities.add(new NewDiscoverMultiEntity<>(5, null));
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // Dark theme colours for the container, search bar, footer section and empty view.
        ll.setBackgroundResource(R.color.color_121214);
        llSearch.setBackgroundResource(R.drawable.shape_1e1e1e_5dp);
        ivSearch.setImageResource(R.mipmap.icon_search_discover_tb);
        tvSearch.setTextColor(getResColor(R.color.white_38_percentage));
        sectionTitle.setTextColor(getResColor(R.color.white));
        sectionDivider.setBackgroundResource(R.color.white);
        emptyText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        headerDivider.setBackgroundResource(R.drawable.line_bg_080808);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Light theme counterparts of themeBlack.
        ll.setBackgroundResource(R.color.white);
        llSearch.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner5);
        ivSearch.setImageResource(R.mipmap.icon_search_discover_tw);
        tvSearch.setTextColor(getResColor(R.color.color_121214_38_percent));
        sectionTitle.setTextColor(getResColor(R.color.color_121214));
        sectionDivider.setBackgroundResource(R.color.color_121214);
        emptyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        headerDivider.setBackgroundResource(R.drawable.line_tw);
    }

    /**
     * 设置数据是否加载完成
     */
    public final void setDataReady(boolean finish) {
        dataReady = finish;
    }

    /**
     * 查询数据是否加载完成
     */
    public final boolean isDataReady() {
        return dataReady;
    }

    public final void applyChipTheme(Chip chip) {
        // 白色
        if (ComnUtil.getThemeType(getContext()) == 1) {
            chip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
            chip.setChipBackgroundColorResource(R.color.white);
        }
        // 黑色
        if (ComnUtil.getThemeType(getContext()) == 2) {
            chip.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            chip.setChipBackgroundColorResource(R.color.color_121214);
        }
    }

    /**
     * 添加到我的日历列表
     *
     * @param position 列表中的位置
     */
    public final void addRecommendedEvent(int position) {
        // Casts the entity at position to a recommendation bean, so position must index a
        // recommendation entry in multiEntities.
        DiscoverDataResponse.RecommendBean.ListBean eventString =
                (DiscoverDataResponse.RecommendBean.ListBean) multiEntities.get(position).getRealEntity();

        UserEvent userEvent = DiscoverSearchPresenter.todayRecommended2UserEvent(eventString);
        // If conversion yields null, nothing is stored and no toast appears.
        if (userEvent != null) {
            // After inserting, the code shows a toast, saves the event with remind times built
            // from its id and the bean's remind time, posts EventListReloadEvent so event lists
            // reload, and logs analytics.
            UserEventDaoMgr.insert(userEvent);

            ToastUtils.showShort(getString(R.string.success_add_list));

            // 存储到本地
            FirstLaunchHandler.saveUserEvent(userEvent,
                    EventUtil.createRemindTimesByStr(userEvent.getId(), eventString.getRemindTime()));
            // 发送刷新事件
            EventBus.getDefault().post(new EventListReloadEvent());
            // 统计
            DataAnalyticsUtils.attentionEventAnalytics(userEvent.getEvent_name());
        }
    }

    /**
     * 跳转到搜索页
     *
     * @param keyword 搜索关键词，可为空字串
     */
    public final void goToSearch(String keyword) {
        //更新搜索历史
        if (!TextUtils.isEmpty(keyword)) {

            // Only non-empty keywords enter search history.
            DiscoverSearchPresenter.updateSearchHistory(keyword);
        }

        DiscoverDataResponse data = discoverResponse;

        ArrayList<DiscoverDataResponse.HotwordsBean> hotwordsBeans = null;
        ArrayList<DiscoverDataResponse.RecommendBean.ListBean> todayRecommend = null;
        // Hot words and today's recommendations are both passed only when the response has a
        // recommend block; otherwise both are null.
        if (data != null && data.getRecommend() != null) {
            hotwordsBeans = data.getHotwords();
            todayRecommend = data.getRecommend().getList();
        }

        // Reads the same preference keys and defaults as loadData.
        String city = SPUtils.getInstance().getString("city", "");
        String region = SPUtils.getInstance().getString("region", "default");

        // 跳到搜索页
        DiscoverSearchActivity.launcherAty(getContext(), keyword, hotwordsBeans, todayRecommend, city, region);
    }

    /**
     * 跳转到兴趣活动页面
     *
     * @param eventBean 活动内容
     */
    public final void openRecommendGroup(DiscoverDataResponse.RecommendGroupBean eventBean) {
        // Opens the group list with the group's name, id and remarks.
        FindSpecificListActivity.launchActivity(getContext(), eventBean.getGroupName(),
                eventBean.getId(), eventBean.getGroupRemarks());
    }

    public final void bindToolItem(LinearLayout linearLayout, ImageView imageView, TextView textView, ToolsBoxBean toolsBoxBean) {
        // Makes the slot visible, undoing the INVISIBLE set at the start of showTools.
        linearLayout.setVisibility(View.VISIBLE);
        imageView.setImageResource(toolsBoxBean.getResId(getContext()));
        textView.setText(toolsBoxBean.getText());

        // Text colour follows the theme type, as in applyChipTheme.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            textView.setTextColor(getResColor(R.color.color_121214));
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            textView.setTextColor(getResColor(R.color.white));
        }

        NoxClickUtils.applyGlobalDebouncing(linearLayout, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The target activity is resolved by class name at click time. If the class is
                    // missing, the stack trace is printed and nothing opens.
                    Intent intent = new Intent(getContext(), Class.forName(toolsBoxBean.getClassName()));
                    // Records the enter type before starting the activity. The trailing true asks
                    // SPUtils to commit rather than apply.
                    SPUtils.getInstance().put("toolsEnterType", 1, true);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
