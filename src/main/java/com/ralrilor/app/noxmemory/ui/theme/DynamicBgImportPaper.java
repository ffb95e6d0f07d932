/*
 * Bottom-sheet page that lists the device's local videos in a three-column grid and opens an
 * editing page for the video tapped. The two-argument constructor runs initView, which builds the
 * grid and registers on EventBus, then initData, which starts the video query, then applies the
 * theme. initView has to come first because initData hands its result to the adapter that initView
 * creates. A tap turns the video's content URI into a file path and attaches a VideoEditPaperNew
 * to the same host. A VideoEditEvent, the back arrow and back navigation each dismiss the whole
 * sheet.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.adapter.VideoGridAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalVideoModel;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.SpaceItemDecoration;
import com.ralrilor.app.noxmemory.utils.UriUtils;
import com.ralrilor.app.noxmemory.utils.VideoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicBgImportPaper extends BasePager<BaseSwitchBottomSheetFragment> implements VideoGridAdapter.OnItemClickListener {

    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.title)
    public ComnTitle title;
    @BindView(R.id.video_album)
    public RecyclerView videoAlbum;

    /**
     * Starts empty so the adapter has a list before the query returns; onNext replaces it with
     * each result.
     */
    public List<LocalVideoModel> videos = new ArrayList<>();
    public VideoGridAdapter adapter;

    /**
     * This constructor does none of the setup in the two-argument one: no views are wired, no
     * query runs and nothing registers on EventBus.
     */
    public DynamicBgImportPaper(@NonNull Context context) {
        super(context);
    }

    public DynamicBgImportPaper(@NonNull Context context, BaseSwitchBottomSheetFragment baseSwitchBottomSheetFragment) {
        super(context, baseSwitchBottomSheetFragment);

        initView();
        initData();
        initViewByTheme();
    }

    public void init(String tag) {

    }

    /**
     * Delivered on the main thread, so dismissing the host from here touches the UI on the right
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoEditEvent(VideoEditEvent event) {
        mHost.dismiss();
    }

    @Override
    public void initData() {
        VideoUtil.getLocalVideoFiles(getContext())
                .subscribe(new Observer<ArrayList<LocalVideoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onNext(ArrayList<LocalVideoModel> data) {
                        videos = data;
                        adapter.setData(videos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void initView() {
        // This registers on EventBus; onDestory unregisters when the sheet is destroyed.
        EventBus.getDefault().register(this);
        title.getHeadLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoAlbum.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Fixed size tells RecyclerView that adapter changes do not alter the view's own size, so
        // it can skip some relayouts.
        videoAlbum.setHasFixedSize(true);

        adapter = new VideoGridAdapter(getContext(),
                videos);
        videoAlbum.setAdapter(adapter);
        //空白边处理
        videoAlbum.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(3), 0, false, 1));
        // This pager is the item click listener itself; taps arrive in onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back dismisses the whole sheet instead of returning to an earlier page, and returning
        // true marks the press as handled.
        mHost.dismiss();
        return true;
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
        super.onDestory();
    }

    @Override
    public void onItemClick(int position, LocalVideoModel videoInfo) {
        // On each tap the URI helper's cache is cleared, the content URI is turned into an
        // absolute path, and both path and URI go to the edit page, which is attached to the same
        // host so the sheet stays open.
        UriUtils.clearCache(getContext());
        String mFilePath = UriUtils.getFileAbsolutePath(getContext(), videoInfo.getVideoUri());
        LogUtils.e(mFilePath + "--------" + videoInfo.getVideoPath());
        VideoEditPaperNew videoEditPaper = new VideoEditPaperNew(getContext(), mHost, mFilePath, videoInfo.getVideoUri());
        mHost.attachPager(videoEditPaper);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // Dark variant: dark rounded panel, dark-theme back icon and white title text.
        ll.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c20);
        title.setHeadImage(title.getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        title.getHeadMiddle().setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Light variant: white rounded panel, light-theme back icon and dark title text.
        ll.setBackgroundResource(R.drawable.shape_bs_white_c20);
        title.setHeadImage(title.getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        title.getHeadMiddle().setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
    }

    /**
     * pager layout resource id
     *
     * @return id of resource layout
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_media_import_paper;
    }
}
