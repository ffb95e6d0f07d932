/*
 * Shows a two-column grid of guide videos for the keyword passed in the launch intent, fetched
 * through GuideVideoListPresenter. initVariable creates the presenter, the backing list and an
 * adapter wrapping that same list. initView attaches the adapter and an empty view, and
 * initListener registers item clicks, so both need the adapter to exist already. Results arrive in
 * showGuideVideoList or showGuideVideoListFailed, which refill the shared list and switch the
 * empty view between a no-results message and a retry prompt. Tapping a video opens it in
 * WebVideoActivity and reports the view to the presenter.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.adapter.GuideVideoAdapter;
import com.ralrilor.app.noxmemory.ui.home.contract.GuideVideoListContract;
import com.ralrilor.app.noxmemory.ui.home.model.GuideVideoListModel;
import com.ralrilor.app.noxmemory.ui.home.presenter.GuideVideoListPresenter;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GuideVideoListActivity extends BaseActivity<GuideVideoListPresenter> implements GuideVideoListContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * The empty view and its title and retry texts come from the array ComnUtil.getEmptyView
     * returns; both result callbacks rewrite them.
     */
    private View   emptyView;
    private TextView emptyTitleView;
    private TextView emptyRetryView;
    private GuideVideoAdapter adapter;
    /**
     * The same list instance the adapter was built with, so new data reaches the grid by clearing
     * and refilling it, then notifying the RecyclerView.
     */
    private List<GuideVideoResponse.ListBean> videoList;

    /**
     * The keyword extra is read in loadData on every load, including retries; if it was never put,
     * getStringExtra yields null and that null goes to the presenter.
     */
    public static void launchActivity(Context context, String keyword) {
        Intent intent = new Intent(context, GuideVideoListActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_video_list;
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());

        adapter.setOnItemClickListener(new NoxDebouncingItemClickListener() {
            @Override
            public void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes videoList directly, which works because the adapter displays
                // that same list.
                GuideVideoResponse.ListBean item = videoList.get(position);

                // The title falls back to an empty string when the item has no mapping entries;
                // otherwise the first entry's title is used and any later entries are ignored.
                String videoName = "";
                List<GuideVideoResponse.ListBean.AssistantMappingVoListBean> mappingVoList = item.getAssistantMappingVoList();
                if (mappingVoList != null && !mappingVoList.isEmpty()) {
                    videoName = mappingVoList.get(0).getAssistantLanguageTitle();
                }
                WebVideoActivity.launchActivity(GuideVideoListActivity.this, videoName, item.getAssistantFile());
                // After the video opens, the item's type id and id are sent to the presenter as
                // strings.
                mPresenter.guideView(GuideVideoListActivity.this, String.valueOf(item.getTypeId()), String.valueOf(item.getId()));
            }
        });
    }

    @Override
    public void initVariable() {
        // The presenter gets this view and a fresh model; loadData and the item click both go
        // through it.
        mPresenter = new GuideVideoListPresenter(this, new GuideVideoListModel());

        videoList = new ArrayList<>();
        adapter = new GuideVideoAdapter(videoList);
    }

    @Override
    public void initView() {
        setHeadText(getHeadMiddle(), R.string.all_video);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(layoutManager);

        // Index 0 of the returned array is the container, 1 the title and 2 the retry text, as the
        // casts below assume; the retry click reruns loadData with the same keyword.
        View[] empty = ComnUtil.getEmptyView(this, R.string.time_out, R.string.retry, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        emptyView = empty[0];
        emptyTitleView = (TextView) empty[1];
        emptyRetryView = (TextView) empty[2];

        // The adapter shows this view whenever videoList is empty, so the callbacks only need to
        // set its texts.
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        String keyword = getIntent().getStringExtra("keyword");
        mPresenter.getGuideVideoList(this, keyword);
    }

    @Override
    public void showGuideVideoList(List<GuideVideoResponse.ListBean> data) {
        // Replaces the previous contents; a null data argument would make addAll throw.
        videoList.clear();
        videoList.addAll(data);

        // An empty success shows the no-results text and hides retry. A non-empty result leaves
        // the empty view's texts unchanged, since that view is not displayed.
        if (videoList.isEmpty()) {
            emptyTitleView.setText(R.string.guide_video_list_empty);
            emptyRetryView.setVisibility(View.GONE);
        }
        ViewUtil.rvNotifyDataSetChanged(rv);
    }

    @Override
    public void showGuideVideoListFailed() {
        // A failure clears any earlier results so the grid falls back to the empty view. It resets
        // the timeout text and shows retry, undoing a previous no-results state.
        videoList.clear();

        emptyTitleView.setText(R.string.time_out);
        emptyRetryView.setVisibility(View.VISIBLE);

        ViewUtil.rvNotifyDataSetChanged(rv);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        applyTheme(R.color.white, getResColor(R.color.color_121214), R.mipmap.icon_back_3_tw);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        applyTheme(R.color.white, getResColor(R.color.color_121214), R.mipmap.icon_back_3_tw);
    }

    /**
     * Sets the root background, back icon and title color, then restyles the empty view and the
     * status bar text through ComnUtil.
     */
    private void applyTheme(int bgRes, int textColor, int backIconRes) {
        rl.setBackgroundResource(bgRes);
        setHeadImage(getHeadLeft(), backIconRes, 0);
        getHeadMiddle().setTextColor(textColor);

        ComnUtil.setEmptyViewTheme(this, emptyView, 1);
        ComnUtil.setStatusBarTextColorMode(this, true);
    }
}
