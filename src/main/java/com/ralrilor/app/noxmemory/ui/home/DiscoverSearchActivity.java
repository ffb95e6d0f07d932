/*
 * Runs the discover search screen, where the user types a query or picks a hotword, recommendation
 * or history chip, and sees a mixed results list. performSearch saves the query to history,
 * switches to the results stage and hands the query to the presenter. successQuery and
 * networkError then decide, from whether the query is a date, whether to fetch a tools list
 * through ToolsBoxPresenter first; showTools finishes that path. Every path calls
 * loadAttentionEvents before buildResultItems or showResultOrError, because both read
 * attentionEvents. The fields inputMode, searchStage, lastQuery, queryLoaded, queryResponse and
 * hasDateInput are shared by all these methods and decide which panel is visible and which branch
 * runs.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.SearchHistoryBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteHistoryEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchAttentionBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchEventBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchSectionBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchToolsBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.DiscoverSearchWeatherBean;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.WeatherInfoBean;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverQueryResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemChildClickListener;
import com.ralrilor.app.noxmemory.listener.NoxOnScrollChangeListener;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.adapter.DiscoverSearchAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.classify.NameLengthFilter;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.DiscoverSearchContract;
import com.ralrilor.app.noxmemory.ui.home.presenter.DiscoverSearchPresenter;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.ToolsBoxContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.model.ToolsBoxModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.presenter.ToolsBoxPresenter;
import com.ralrilor.app.noxmemory.ui.views.DiscoverSearchTodaySwitchView;
import com.ralrilor.app.noxmemory.ui.views.EmptyView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现搜索
 */

public class DiscoverSearchActivity extends BaseActivity<DiscoverSearchPresenter>
        implements View.OnClickListener, DiscoverSearchContract.DiscoverSearchView, DiscoverSearchTodaySwitchView.OnTodaySwitchClickListener, ToolsBoxContract.ToolsBoxView {
    /**
     * Passed to ComnUtil.commonCatch as the tag when the screen is launched.
     */
    public static final String TAG = DiscoverSearchActivity.class.getSimpleName();
    @BindView(R.id.empty_view)
    public EmptyView emptyView;
    @BindView(R.id.rl_search_result_container)
    public RelativeLayout rlSearchResultContainer;//第二页布局
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.ll_word)
    public LinearLayout llWord;
    @BindView(R.id.tv_word)
    public TextView tvWord;
    @BindView(R.id.v_word)
    public View vWord;
    @BindView(R.id.ll_recommended)
    public LinearLayout llRecommended;
    @BindView(R.id.tv_recommended)
    public TextView tvRecommended;
    @BindView(R.id.v_recommended)
    public View vRecommended;
    @BindView(R.id.discoverSearchTodaySwitchView)
    public DiscoverSearchTodaySwitchView discoverSearchTodaySwitchView;
    @BindView(R.id.ll_search_history_container)
    public LinearLayout llSearchHistoryContainer;
    @BindView(R.id.flex_history)
    public FlexboxLayout flexboxLayout;
    @BindView(R.id.tv_history_title)
    public TextView tvHistoryTitle;
    @BindView(R.id.iv_delete_all)
    public ImageView ivDeleteAll;
    @BindView(R.id.ll_search_switch_container)
    public LinearLayout llSearchSwitchContainer;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.v_placeholder)
    public View vPlaceholder;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.v_line)
    public View vLine;
    /**
     * Created in initVariable over resultItems; initView attaches it to rvList, so it must already
     * exist when initView runs.
     */
    public DiscoverSearchAdapter searchAdapter;
    /**
     * The same list instance backs searchAdapter, so buildResultItems clears and refills it in
     * place and then calls notifyDataSetChanged; assigning a new list would disconnect it from the
     * adapter.
     */
    public List<MultiItemEntity> resultItems;
    /**
     * 0 selects the hotword tab; any other value selects the recommended tab, as read by
     * updateSwitchStyle.
     */
    public int switchStyle;    //顶部切换样式
    /**
     * A non-empty value makes initVariable start outside input mode and search this text at once.
     */
    public String defaultSearchText;
    public List<SearchHistoryBean> searchHistoryList;
    /**
     * Both lists come from the launch intent, or from the cached "discoverData" JSON when either
     * is missing or empty; setTodaySwitchData replaces a null list with an empty one.
     */
    public ArrayList<DiscoverDataResponse.HotwordsBean> hotwords;
    public ArrayList<DiscoverDataResponse.RecommendBean.ListBean> recommendList;
    /**
     * Both city and region are sent with every search; city is also used to format the weather
     * line.
     */
    public String city;
    public String region;
    /**
     * queryLoaded is true only after successQuery and is reset, together with queryResponse, by
     * networkError. showTools, loadAttentionEvents and buildResultItems branch on it to choose
     * between the server's date flag and a local parse of the query.
     */
    public DiscoverQueryResponse queryResponse;
    public boolean queryLoaded = false;
    /**
     * listSwitch on it requests the tools list, and the answer comes back through showTools.
     */
    public ToolsBoxPresenter toolsBoxPresenter;
    /**
     * When true, the history and switch panel (nestedScrollView) is shown instead of the result
     * list; performSearch sets it to false.
     */
    public boolean inputMode;//输入模式
    /**
     * Read from preferences in initView and used as the query when the input is blank.
     */
    public String defaultHint;
    /**
     * Set to 1 only in initVariable and to 2 by performSearch; onBackPressed uses it to decide
     * between closing and returning to the results.
     */
    public int searchStage; //1 搜索页 2结果页
    public NoxOnScrollChangeListener scrollChangeListener;
    /**
     * Set only by performSearch (or from the default text); getQueryDate parses it,
     * filterAttentionEvents matches names against it, and analytics receive it.
     */
    public String lastQuery;//上次搜索
    public VipTipsDialog vipTipsDialog;
    /**
     * True when the query counts as a date: taken from the server response in successQuery, or
     * from getQueryDate in networkError. It gates weather, recommendations and tools in the
     * results.
     */
    public boolean hasDateInput;//日期查询
    /**
     * Caps how many followed events collectAttentionEvents, filterAttentionEvents and
     * buildResultItems take.
     */
    public int maxAttentionCount = 5;

    /**
     * The adapter's debounced child-click listener calls this, which forwards unchanged to
     * handleItemChildClick.
     */
    public static void dispatchItemChildClick(DiscoverSearchActivity activity, BaseQuickAdapter adapter, View view, int position) {
        activity.handleItemChildClick(adapter, view, position);
    }

    /**
     * The extra keys written here must match the ones initVariable reads back; the whole
     * build-and-start runs inside ComnUtil.commonCatch with TAG.
     */
    public static void launcherAty(Context context, String defaultSearchText, ArrayList<DiscoverDataResponse.HotwordsBean> hotwords, ArrayList<DiscoverDataResponse.RecommendBean.ListBean> recommendList, String city, String region) {
        ComnUtil.commonCatch(TAG, () -> {
            Intent intent = new Intent(context, DiscoverSearchActivity.class);
            intent.putExtra("defaultSearchText", defaultSearchText);
            intent.putParcelableArrayListExtra("hotwords", hotwords);
            intent.putParcelableArrayListExtra("recommendList", recommendList);
            intent.putExtra("city", city);
            intent.putExtra("region", region);
            context.startActivity(intent);
        });

    }

    /**
     * A null hotword, or one with empty words, is ignored; otherwise the word is written into the
     * input and searched as if typed.
     */
    @Override
    public void clickHotword(DiscoverDataResponse.HotwordsBean hotword) {
        if (hotword != null && !TextUtils.isEmpty(hotword.getWords())) {
            etInput.setText(hotword.getWords());
            performSearch();
        }
    }

    /**
     * With attention set, the item is added subject to count limits: below 30 stored events anyone
     * may add; from 30, a VIP may add while below 100 and gets a toast at 100 or more, and a
     * non-VIP gets the VIP dialog. For example, at 45 events a VIP adds and a non-VIP sees the
     * dialog. Without attention, the detail screen opens instead.
     */
    @Override
    public void clickRecommended(DiscoverDataResponse.RecommendBean.ListBean recommended, boolean attention) {
        if (attention) {//关注
            int eventCount = UserEventFetcher.getEventCount("");
            if (eventCount < 30) {
                addRecommendedEvent(recommended);
            } else {
                if (VipUtil.isVip()) {
                    if (eventCount < 100) {
                        addRecommendedEvent(recommended);
                    } else {
                        ToastUtil.showShort(DiscoverSearchActivity.this, R.string.over_vip_permission);
                    }
                } else {
                    vipTipsDialog.show(DiscoverSearchActivity.this);
                }
            }
        } else {
            // Opens the detail in mode 1 with the recommendation, logs the view together with the
            // last query, and applies the right-to-left slide.
            NewDetailActivity.launcherAty(DiscoverSearchActivity.this, 1, recommended);
            DataAnalyticsUtils.openDailyEventDetail(recommended.getTitle(), lastQuery);
            overridePendingTransition(R.anim.anim_enter_right_to_left, R.anim.anim_exit_left_to_right);
        }
    }

    /**
     * 根据状态切换第二页布局和第三页布局
     */
    public final void updateResultVisibility() {
        if (inputMode) { //输入模式
            nestedScrollView.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        } else {
            nestedScrollView.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reloads the history from storage on every call, so chips always match what is stored. Only
     * the first 10 entries become chips, and each chip's tag is its index in searchHistoryList,
     * which onClick uses to look the text up again.
     */
    public final void refreshSearchHistory() {
        searchHistoryList = SearchHistoryBeanDaoMgr.queryAllNone();
        //添加历史
        if (searchHistoryList == null || searchHistoryList.size() == 0) {
            // Old chips are removed only in the non-empty branch; when history is empty, the whole
            // container is hidden, so leftover chips are not visible.
            llSearchHistoryContainer.setVisibility(View.GONE);
        } else {
            flexboxLayout.removeAllViews();
            for (int i = 0; i < searchHistoryList.size(); i++) {
                if (i < 10) {
                    TextView ts = DiscoverSearchAdapter.createSearchHistory(this, searchHistoryList.get(i).getSearchContent());
                    ts.setTag(i);
                    ts.setOnClickListener(this);
                    flexboxLayout.addView(ts);
                }
            }
            llSearchHistoryContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover_search;
    }

    @Override
    public void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteHistoryEventBusBean(DeleteHistoryEventBusBean deleteHistoryEventBusBean) {
        if (deleteHistoryEventBusBean != null) {
            SearchHistoryBeanDaoMgr.deleteAll(SearchHistoryBean.class);
            refreshSearchHistory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        if (event != null && event.enterName.equals(DiscoverSearchActivity.class.getSimpleName())) {
            VipActivity.launchActivity(DiscoverSearchActivity.this, event.enterName);
        }
    }

    @Override
    public void initListener() {
        //搜索
        NoxClickUtils.applyGlobalDebouncing(emptyView.getTvClick(), 500, view -> performSearch());
        NoxClickUtils.applyGlobalDebouncing(ivSearch, 500, view -> performSearch());
        NoxClickUtils.applyGlobalDebouncing(tvCancel, 500, view -> {
            onBackPressed();
        });
        //搜索
        etInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            try {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(this);
                    performSearch();
                    return true;
                } else if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(this);
                    performSearch();
                    return true;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideSoftInput(this);
                    performSearch();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
        // A height of 0 means the keyboard closed, which only drops focus. Any other height
        // re-enters input mode and shows the history panel, but searchStage stays as it was, so
        // onBackPressed can still return to the results.
        KeyboardUtils.registerSoftInputChangedListener(this, i -> {
            try {
                if (i == 0) {
                    etInput.clearFocus();
                } else {
                    inputMode = true;
                    rlSearchResultContainer.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Item child clicks go through the debouncing listener and the static dispatcher into
        // handleItemChildClick.
        searchAdapter.setOnItemChildClickListener(new NoxDebouncingItemChildClickListener() {
            @Override
            public void onDebouncingItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dispatchItemChildClick(DiscoverSearchActivity.this, adapter, view, position);
            }
        });

        //首页清空历史
        NoxClickUtils.applyGlobalDebouncing(ivDeleteAll, 500, view -> BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), DiscoverSearchDeleteHistoryPager.class, new Bundle()));
        //切换
        NoxClickUtils.applyGlobalDebouncing(llWord, 300, v -> {
            switchStyle = 0;
            updateSwitchStyle();
        });
        NoxClickUtils.applyGlobalDebouncing(llRecommended, 300, v -> {
            switchStyle = 1;
            updateSwitchStyle();
        });
        discoverSearchTodaySwitchView.setOnTodaySwitchClickListener(this);
        rvList.addOnScrollListener(new NoxScrollListener(this));
        // The listener is kept in a field so onDestroy can clear its pending callbacks.
        scrollChangeListener = new NoxOnScrollChangeListener(this);
        nestedScrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    /**
     * The order matters here: extras and the cache fallback are read first, then the adapter and
     * both presenters are created, and only then may performSearch run, because it calls
     * mPresenter.searchData.
     */
    @Override
    public void initVariable() {
        useEventBus(true);
        defaultSearchText = getIntent().getStringExtra("defaultSearchText");
        hotwords = getIntent().getParcelableArrayListExtra("hotwords");
        recommendList = getIntent().getParcelableArrayListExtra("recommendList");
        city = getIntent().getStringExtra("city");
        region = getIntent().getStringExtra("region");
        // Falls back when either list is missing or empty. An absent or unparsable cache ends in a
        // caught exception, leaving the fields as they were, possibly null, which
        // setTodaySwitchData later handles.
        if (hotwords == null || recommendList == null || hotwords.size() == 0 || recommendList.size() == 0) {
            try {
                String data = SPUtils.getInstance().getString("discoverData");
                Gson gson = new Gson();
                DiscoverDataResponse response = gson.fromJson(data, DiscoverDataResponse.class);
                hotwords = response.getHotwords();
                recommendList = response.getRecommend().getList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults to the hotword tab; setTodaySwitchData may force the other tab when there are
        // no hotwords.
        switchStyle = 0;
        updateSwitchStyle();
        resultItems = new ArrayList<>();
        searchAdapter = new DiscoverSearchAdapter(resultItems);
        mPresenter = new DiscoverSearchPresenter(this);
        toolsBoxPresenter = new ToolsBoxPresenter(this, new ToolsBoxModel());
        // With no default text, the screen opens in input mode, showing history and the switch
        // panel.
        inputMode = TextUtils.isEmpty(defaultSearchText);
        refreshSearchHistory();
        setTodaySwitchData();
        updateResultVisibility();
        searchStage = 1;
        // A preset query is written into the input and searched immediately, which also moves
        // searchStage to 2.
        if (!inputMode) {
            lastQuery = defaultSearchText;
            etInput.setText(lastQuery);
            performSearch();
        }
        // "enter_name" must equal the simple name that getVipTipsEvent filters on; the limits
        // shown come from ComnUtil with argument 1, the same calls handleItemChildClick uses for
        // its checks.
        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", DiscoverSearchActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this, R.string.add_event_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(1)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(1)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(searchAdapter);
        // defaultHint and the visible hint come from the same preference key with the same
        // fallback, so a blank search runs exactly the text shown as the hint.
        defaultHint = SPUtils.getInstance().getString("discoverSearch", getString(R.string.search_default_text));
        etInput.setHint(SPUtils.getInstance().getString("discoverSearch", getString(R.string.search_default_text)));
        if (inputMode) {
            // In input mode, focusing the input and showing the keyboard are delayed by 150 ms
            // rather than done at once.
            new Handler().postDelayed(() -> {
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInput, 0);
            }, 150);
        }
        etInput.setFilters(new InputFilter[]{new NameLengthFilter(40)});
        emptyView.setTvClickText(getString(R.string.search_network_error_try_again));
    }

    @Override
    public void networkError() {
        queryLoaded = false;
        queryResponse = null;
        Date date = getQueryDate();
        hasDateInput = date != null;
        if (date != null) {
            toolsBoxPresenter.listSwitch(this);
        } else {
            loadAttentionEvents();
            showResultOrError(null, new ArrayList<>());
        }
    }

    @Override
    public void onBackPressed() {
        if (inputMode) {
            if (searchStage == 1) {
                super.onBackPressed();
            } else {
                etInput.clearFocus();
                inputMode = false;
                etInput.setText(lastQuery);
                rlSearchResultContainer.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        startSound(4);
        try {
            int index = (int) v.getTag();
            String search = searchHistoryList.get(index).getSearchContent();
            etInput.setText(search);
            performSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scrollChangeListener != null) {
            scrollChangeListener.removeCallbacksAndMessages();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Null lists become empty lists so the size checks below cannot fail. If both are empty, the
     * whole switch is hidden and the view gets no data. If only hotwords are missing, their tab is
     * hidden, a placeholder is shown and the recommended tab is forced; if only recommendations
     * are missing, their tab is hidden and the hotword tab is forced.
     */
    public void setTodaySwitchData() {
        if (hotwords == null) {
            hotwords = new ArrayList<>();
        }
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        }

        if (recommendList.size() == 0 && hotwords.size() == 0) {
            llSearchSwitchContainer.setVisibility(View.GONE);
            return;
        }
        if (hotwords.size() == 0) {
            llWord.setVisibility(View.GONE);
            vPlaceholder.setVisibility(View.VISIBLE);
            switchStyle = 1;
            updateSwitchStyle();
        } else if (recommendList.size() == 0) {
            llRecommended.setVisibility(View.GONE);
            switchStyle = 0;
            updateSwitchStyle();
        }
        discoverSearchTodaySwitchView.setData(hotwords, recommendList);

    }

    /**
     * Shows the underline of the selected tab and keeps the other one INVISIBLE, so the layout
     * does not shift, then passes the style on to the switch view.
     */
    public final void updateSwitchStyle() {
        if (switchStyle == 0) {
            vWord.setVisibility(View.VISIBLE);
            vRecommended.setVisibility(View.INVISIBLE);
        } else {
            vWord.setVisibility(View.INVISIBLE);
            vRecommended.setVisibility(View.VISIBLE);
        }
        discoverSearchTodaySwitchView.setStyle(switchStyle);
    }

    @Override
    public void showTools(List<ToolsBoxBean> toolsBoxBeans, int type) {
        loadAttentionEvents();
        if (type == 0) {
            if (toolsBoxBeans.size() == 0) {
                if (queryLoaded) {
                    buildResultItems(queryResponse, toolsBoxBeans);
                } else {
                    showResultOrError(queryResponse, toolsBoxBeans);
                }
            } else {
                buildResultItems(queryResponse, toolsBoxBeans);
            }
        } else {
            if (queryLoaded) {
                buildResultItems(queryResponse, toolsBoxBeans);
            } else {
                showResultOrError(queryResponse, toolsBoxBeans);
            }
        }
    }

    @Override
    public void successQuery(DiscoverQueryResponse response) {
        this.queryResponse = response;
        queryLoaded = true;
        if (response != null) {
            hasDateInput = response.isHasDateInput();
        }
        if (hasDateInput) {
            toolsBoxPresenter.listSwitch(this);
        } else {
            loadAttentionEvents();
            buildResultItems(response, new ArrayList<>());
        }
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int black = getResColor(R.color.white);
        llSearch.setBackgroundResource(R.drawable.shape_1e1e1e_5dp);
        ivSearch.setImageResource(R.mipmap.icon_search_discover_tb);
        etInput.setTextColor(black);
        etInput.setHintTextColor(getResColor(R.color.white_38_percentage));
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        tvCancel.setTextColor(black);
        tvHistoryTitle.setTextColor(black);
        ivDeleteAll.setImageResource(R.mipmap.icon_delete_all_tb);
        tvWord.setTextColor(black);
        vWord.setBackgroundResource(R.color.color_f3a22e);
        tvRecommended.setTextColor(black);
        vRecommended.setBackgroundResource(R.color.color_f3a22e);

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int font = getResColor(R.color.color_121214);
        llSearch.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner5);
        ivSearch.setImageResource(R.mipmap.icon_search_discover_tw);
        etInput.setTextColor(font);
        etInput.setHintTextColor(getResColor(R.color.color_121214_38_percent));
        vLine.setBackgroundResource(R.drawable.line_tw);
        tvCancel.setTextColor(font);
        tvHistoryTitle.setTextColor(font);
        ivDeleteAll.setImageResource(R.mipmap.icon_delete_all_tw);
        tvWord.setTextColor(font);
        vWord.setBackgroundResource(R.color.color_121214);
        tvRecommended.setTextColor(font);
        vRecommended.setBackgroundResource(R.color.color_121214);
    }

    //获取日期查询
    public final Date getQueryDate() {
        try {
            String dateStr = String.format(getString(R.string.search_network_month_and_day), "MM", "dd");
            return new SimpleDateFormat(dateStr, Locale.CHINA).parse(lastQuery);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Rebuilds attentionEvents in place: important events (is_important == 1) come first, then the
     * rest, each group keeping the order of sortUserEvents. Date queries take the leading events
     * whatever their name; other queries keep only names containing lastQuery. A finished query
     * decides this from hasDateInput, and a failed one from getQueryDate. An exception leaves
     * whatever was already collected.
     */
    public final void loadAttentionEvents() {
        if (attentionEvents == null) {
            attentionEvents = new ArrayList<>();
        }
        attentionEvents.clear();
        try {
            Date date = getQueryDate();
            List<Pair<Date, UserEvent>> sortEvents = new ArrayList<>();
            List<Pair<Date, UserEvent>> pairs = UserEventFetcher.sortUserEvents("");
            //重要
            List<Pair<Date, UserEvent>> importantEvents = new ArrayList<>();
            List<Pair<Date, UserEvent>> commonEvents = new ArrayList<>();
            for (Pair<Date, UserEvent> pair : pairs) {
                if (pair.second.getIs_important() == 1) {
                    importantEvents.add(pair);
                } else {
                    commonEvents.add(pair);
                }
            }
            sortEvents.addAll(importantEvents);
            sortEvents.addAll(commonEvents);
            if (sortEvents.size() > 0) {
                if (queryLoaded) {
                    if (hasDateInput) {
                        collectAttentionEvents(sortEvents);
                    } else {//筛选模糊结果
                        filterAttentionEvents(sortEvents);
                    }
                } else {
                    if (date == null) {
                        filterAttentionEvents(sortEvents);
                    } else {
                        collectAttentionEvents(sortEvents);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every search path ends here. A blank input becomes defaultHint, which is also written back
     * into the field. The history is updated before refreshSearchHistory so the new query appears
     * as a chip. This method only shows the result panel and starts the request; the results are
     * drawn by the view callbacks, not here.
     */
    public final void performSearch() {
        searchStage = 2;
        inputMode = false;
        emptyView.setVisibility(View.GONE);
        // The retry text is made visible again because buildResultItems hides it for an empty
        // result.
        emptyView.setTvClickVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(this);
        String search = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            search = defaultHint;
            etInput.setText(search);
        }
        DiscoverSearchPresenter.updateSearchHistory(search);
        lastQuery = search;
        refreshSearchHistory();
        rvList.setVisibility(View.VISIBLE);
        rlSearchResultContainer.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        mPresenter.searchData(this, city, region, search);
    }

    public List<UserEvent> attentionEvents;

    /**
     * Builds the list in a fixed order: weather (date queries only), the followed-events section
     * capped at maxAttentionCount, the server's event and recommendation sections, and then tools
     * (date queries only). For example, a date query with weather, 2 followed events, 3 matching
     * events, no recommendations and 4 tools gives 1 + 3 + 4 + 1 = 9 items.
     */
    public final void buildResultItems(DiscoverQueryResponse response, List<ToolsBoxBean> toolsList) {
        resultItems.clear();
        //先添加weather
        if (response != null && hasDateInput) {
            if (response.getWeather() != null && response.getWeather().isHasWeather()) {
                DiscoverQueryResponse.WeatherBean weatherBean = response.getWeather();
                DiscoverQueryResponse.WeatherBean.WeatherBodyBean weatherBodyBean = weatherBean.getWeatherBody();
                WeatherInfoBean weatherBeanT;
                try {
                    // The weather body is a JSON string. A parse or formatting failure, or an
                    // empty weather line, leaves out only the weather item.
                    weatherBeanT = new Gson().fromJson(weatherBodyBean.getWeatherBody(), WeatherInfoBean.class);
                    if (weatherBeanT != null) {
                        String weatherInfo = mPresenter.getWeatherStr(this, city, weatherBeanT);
                        if (!TextUtils.isEmpty(weatherInfo)) {
                            DiscoverSearchWeatherBean discoverSearchWeatherBean = new DiscoverSearchWeatherBean();
                            discoverSearchWeatherBean.setHistorical(weatherBean.isHistorical());
                            discoverSearchWeatherBean.setWeatherInfo(weatherInfo);
                            resultItems.add(discoverSearchWeatherBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //添加关注
        if (attentionEvents != null && attentionEvents.size() != 0) {
            Date date = getQueryDate();
            DiscoverSearchSectionBean sectionBean = new DiscoverSearchSectionBean();
            sectionBean.setTitle(getString(R.string.event_of_concern));
            resultItems.add(sectionBean);
            for (int i = 0; i < attentionEvents.size(); i++) {
                if (i < maxAttentionCount) {
                    DiscoverSearchAttentionBean discoverSearchAttentionBean = new DiscoverSearchAttentionBean();
                    // After a successful query the server's date flag marks the items as a time
                    // search; otherwise the local parse of lastQuery decides.
                    if (queryLoaded) {
                        discoverSearchAttentionBean.setTimeSearch(hasDateInput);
                    } else {
                        discoverSearchAttentionBean.setTimeSearch(date != null);
                    }
                    discoverSearchAttentionBean.setUserEvent(attentionEvents.get(i));
                    resultItems.add(discoverSearchAttentionBean);
                } else {
                    break;
                }
            }
        }
        appendSearchSections(response);
        //添加toolsbox
        if (toolsList != null && toolsList.size() != 0 && hasDateInput) {
            DiscoverSearchToolsBean discoverSearchToolsBean = new DiscoverSearchToolsBean();
            discoverSearchToolsBean.setToolsBoxBeans(toolsList);
            resultItems.add(discoverSearchToolsBean);
        }

        //判空
        if (resultItems.size() == 0) {
            rvList.setVisibility(View.GONE);
            emptyView.setTvClickVisibility(View.GONE);
            emptyView.setTvPromptText(getString(R.string.search_result_null));
            emptyView.setVisibility(View.VISIBLE);
        }
        //刷新
        searchAdapter.notifyDataSetChanged();

    }

    /**
     * Takes events in the order given, with no name check, until maxAttentionCount is reached; for
     * example, 8 sorted events give the first 5. attentionEvents must already exist, which
     * loadAttentionEvents ensures.
     */
    public final void collectAttentionEvents(List<Pair<Date, UserEvent>> eventList) {
        for (int i = 0; i < eventList.size(); i++) {
            attentionEvents.add(eventList.get(i).second);
            if (attentionEvents.size() >= maxAttentionCount) {
                break;
            }
        }
    }

    /**
     * Dispatches first on the item type, then on the clicked view id. For an event item, the
     * iv_add path logs the tap and applies the same normal, VIP and dialog limits as
     * clickRecommended, but takes them from ComnUtil instead of fixed numbers.
     */
    public final void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        startSound(4);
        if (resultItems.get(position) instanceof DiscoverSearchEventBean) {
            DiscoverSearchEventBean eventBean = (DiscoverSearchEventBean) resultItems.get(position);
            if (view.getId() == R.id.ll_recommended) {
                NewDetailActivity.launcherAty(DiscoverSearchActivity.this, 1, eventBean.getRecommendedBean());
                DataAnalyticsUtils.openDailyEventDetail(eventBean.getUserEvent().getEvent_name(), lastQuery);
                overridePendingTransition(R.anim.anim_enter_right_to_left, R.anim.anim_exit_left_to_right);
            } else if (view.getId() == R.id.iv_add) {
                DataAnalytics.getInstance().sendEventLog("discover_events_add", new BundleWrapper());
                int eventCount = UserEventFetcher.getEventCount("");
                if (eventCount < ComnUtil.getNormalMaxNum(1)) {
                    addEventFromSearch(eventBean);
                } else {
                    if (VipUtil.isVip()) {
                        if (eventCount < ComnUtil.getVipMaxNum(1)) {
                            addEventFromSearch(eventBean);
                        } else {
                            ToastUtil.showShort(DiscoverSearchActivity.this, R.string.over_vip_permission);
                        }
                    } else {
                        vipTipsDialog.show(DiscoverSearchActivity.this);
                    }
                }
            }
        } else if (resultItems.get(position) instanceof DiscoverSearchToolsBean) {
            // ll_tool1 to ll_tool4 map to indices 0 to 3, and any other id stays 0. The class is
            // loaded by its stored name, and an unknown class or an out-of-range index ends in a
            // printed exception without starting anything.
            int record = 0;
            if (view.getId() == R.id.ll_tool1) {
                record = 0;
            } else if (view.getId() == R.id.ll_tool2) {
                record = 1;
            } else if (view.getId() == R.id.ll_tool3) {
                record = 2;
            } else if (view.getId() == R.id.ll_tool4) {
                record = 3;
            }
            DiscoverSearchToolsBean searchToolsBean = (DiscoverSearchToolsBean) resultItems.get(position);
            try {
                Intent intent = new Intent(this, Class.forName(searchToolsBean.getToolsBoxBeans().get(record).getClassName()));
                // The entry type is written with an immediate commit before the tool activity
                // starts.
                SPUtils.getInstance().put("toolsEnterType", 1, true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.ll_attention_event) { //跳转到详情
            if (resultItems.get(position) instanceof DiscoverSearchAttentionBean) {
                DiscoverSearchAttentionBean attentionBean = (DiscoverSearchAttentionBean) resultItems.get(position);
                NewDetailActivity.startMe(DiscoverSearchActivity.this, attentionBean.getUserEvent().getId(), 1);
                overridePendingTransition(R.anim.anim_enter_right_to_left, R.anim.anim_exit_left_to_right);
            }
        }
    }


    /**
     * Sorts the given list in place, so appendSearchSections reads it in the new order. If
     * compareDate of the end remind date against now is true, the item goes to expiredEvents,
     * sorted newest first. Otherwise it goes to temporalEvents when compareDate(start, end) is
     * true or the two dates are less than 1 second apart (for example 500 ms), and to placeEvents
     * in all other cases. Both of those lists are sorted oldest first, and the final order is
     * place, temporal, expired.
     */
    public final void sortRecommendByDate(List<DiscoverDataResponse.RecommendBean.ListBean> listBeans) {
        //未过期的排在前面并按日期升序排序，过期的事件按日期降序排在最后
        List<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>> sortEvents = new ArrayList<>();
        List<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>> placeEvents = new ArrayList<>();
        //常驻
        List<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>> temporalEvents = new ArrayList<>();
        List<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>> expiredEvents = new ArrayList<>();
        for (DiscoverDataResponse.RecommendBean.ListBean eventBean : listBeans) {
            UserEvent event = DiscoverSearchPresenter.todayRecommended2UserEvent(eventBean);
            Date date = EventUtil.measureRemindDate(event);
            boolean expire = DateUtils.compareDate(EventUtil.measureEndRemindDate(event), DateUtils.getCurrentData(), "yyyy-MM-dd HH:mm:ss");
            Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> pair = new Pair<>(date, eventBean);
            if (expire) {//已过期
                expiredEvents.add(pair);
            } else {//未过期
                Date date1 = EventUtil.measureRemindDate(event);
                Date date2 = EventUtil.measureEndRemindDate(event);
                boolean isBefore = DateUtils.compareDate(date1, date2, "yyyy-MM-dd HH:mm:ss");
                if (isBefore) {//常驻事件
                    temporalEvents.add(pair);
                } else {
                    if (Math.abs((date1.getTime() - date2.getTime())) < 1000) { //时间相差小于1秒
                        temporalEvents.add(pair);
                    } else {
                        placeEvents.add(pair);
                    }
                }

            }
        }

        //常驻事件排序
        Collections.sort(temporalEvents, new Comparator<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>>() {
            @Override
            public int compare(Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> o1, Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> o2) {
                return o1.first.compareTo(o2.first);
            }
        });

        //地点事件排序
        Collections.sort(placeEvents, new Comparator<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>>() {
            @Override
            public int compare(Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> o1, Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> o2) {
                return o1.first.compareTo(o2.first);
            }
        });
        //过期事件排序
        Collections.sort(expiredEvents, new Comparator<Pair<Date, DiscoverDataResponse.RecommendBean.ListBean>>() {
            @Override
            public int compare(Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> o1, Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> o2) {
                return o2.first.compareTo(o1.first);
            }
        });
        sortEvents.clear();
        sortEvents.addAll(placeEvents);
        sortEvents.addAll(temporalEvents);
        sortEvents.addAll(expiredEvents);
        listBeans.clear();
        for (Pair<Date, DiscoverDataResponse.RecommendBean.ListBean> pair : sortEvents) {
            listBeans.add(pair.second);
        }
    }

    /**
     * Stores the converted event and its remind times, built from the event id and the recommended
     * remindTime string, then posts EventListReloadEvent so subscribers can reload, and logs the
     * follow.
     */
    public final void addEventFromSearch(DiscoverSearchEventBean eventBean) {
        UserEventDaoMgr.insert(eventBean.getUserEvent());
        ToastUtils.showShort(getString(R.string.success_add_list));
        FirstLaunchHandler.saveUserEvent(eventBean.getUserEvent(), EventUtil.createRemindTimesByStr(eventBean.getUserEvent().getId(), eventBean.getRecommendedBean().getRemindTime()));
        EventBus.getDefault().post(new EventListReloadEvent());
        DataAnalyticsUtils.attentionEventAnalytics(eventBean.getUserEvent().getEvent_name());
    }

    /**
     * Does the same as addEventFromSearch, but converts the recommendation first; a null
     * conversion adds nothing and shows no toast.
     */
    public final void addRecommendedEvent(DiscoverDataResponse.RecommendBean.ListBean recommendBean) {
        UserEvent event = DiscoverSearchPresenter.todayRecommended2UserEvent(recommendBean);
        if (event != null) {
            UserEventDaoMgr.insert(event);
            ToastUtils.showShort(getString(R.string.success_add_list));
            FirstLaunchHandler.saveUserEvent(event, EventUtil.createRemindTimesByStr(event.getId(), recommendBean.getRemindTime()));
            EventBus.getDefault().post(new EventListReloadEvent());
            DataAnalyticsUtils.attentionEventAnalytics(event.getEvent_name());
        }

    }

    /**
     * Used when no successful query backs the results: with no followed events the network error
     * is shown, otherwise the followed events (and any tools) are shown despite the failure.
     */
    public final void showResultOrError(DiscoverQueryResponse response, List<ToolsBoxBean> toolsList) {
        if (attentionEvents == null || attentionEvents.size() == 0) {
            showNetworkError();
        } else {
            buildResultItems(response, toolsList);
        }
    }

    /**
     * Leaves the retry text as performSearch set it (visible), so the user can search again from
     * the empty view.
     */
    public final void showNetworkError() {
        rvList.setVisibility(View.GONE);
        emptyView.setTvPromptText(getString(R.string.search_network_error));
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps events whose name contains lastQuery as a case-sensitive substring, in the given
     * order, stopping at maxAttentionCount. For example, the query "trip" matches "Summer trip"
     * but not "Trip".
     */
    public final void filterAttentionEvents(List<Pair<Date, UserEvent>> sortEvents) {
        for (int i = 0; i < sortEvents.size(); i++) {
            String name = sortEvents.get(i).second.getEvent_name();
            if (name.contains(lastQuery)) {
                attentionEvents.add(sortEvents.get(i).second);
                if (attentionEvents.size() >= maxAttentionCount) {
                    break;
                }
            }
        }
    }

    /**
     * The events section is added whenever the server returns events; they are sorted first and
     * the match count is sent to analytics, with "0" when there are none or no response at all.
     * Recommendations are added only for date queries. In each section, setShowView is false only
     * for the last item.
     */
    public final void appendSearchSections(DiscoverQueryResponse response) {
        if (response != null) {
            //添加events
            if (response.getEvent() != null && response.getEvent().getList() != null && response.getEvent().getList().size() > 0) {
                DiscoverSearchSectionBean sectionBean = new DiscoverSearchSectionBean();
                sectionBean.setTitle(getString(R.string.events_to_retrieve));
                resultItems.add(sectionBean);
                sortRecommendByDate(response.getEvent().getList());
                for (int i = 0; i < response.getEvent().getList().size(); i++) {
                    DiscoverSearchEventBean discoverSearchEventBean = new DiscoverSearchEventBean();
                    discoverSearchEventBean.setRecommendedBean(response.getEvent().getList().get(i));
                    discoverSearchEventBean.setUserEvent(DiscoverSearchPresenter.todayRecommended2UserEvent(response.getEvent().getList().get(i)));
                    discoverSearchEventBean.setShowView(i != response.getEvent().getList().size() - 1);
                    resultItems.add(discoverSearchEventBean);
                }
                DataAnalyticsUtils.openSearchResultsScreen(lastQuery, String.valueOf(response.getEvent().getList().size()));
            } else {
                DataAnalyticsUtils.openSearchResultsScreen(lastQuery, "0");
            }
            //添加Recommend
            if (response.getRecommend() != null && response.getRecommend().getList() != null && response.getRecommend().getList().size() > 0 && hasDateInput) {
                DiscoverSearchSectionBean sectionBean = new DiscoverSearchSectionBean();
                sectionBean.setTitle(getString(R.string.today_recommended));
                resultItems.add(sectionBean);
                for (int i = 0; i < response.getRecommend().getList().size(); i++) {
                    DiscoverSearchEventBean discoverSearchEventBean = new DiscoverSearchEventBean();
                    discoverSearchEventBean.setRecommendedBean(response.getRecommend().getList().get(i));
                    discoverSearchEventBean.setUserEvent(DiscoverSearchPresenter.todayRecommended2UserEvent(response.getRecommend().getList().get(i)));
                    discoverSearchEventBean.setShowView(i != response.getRecommend().getList().size() - 1);
                    resultItems.add(discoverSearchEventBean);
                }
            }
        } else {
            DataAnalyticsUtils.openSearchResultsScreen(lastQuery, "0");
        }

    }
}
