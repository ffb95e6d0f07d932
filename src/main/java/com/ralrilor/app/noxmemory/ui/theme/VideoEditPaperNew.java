/*
 * A trimming screen that plays a video on a GL surface, shows a horizontal strip of extracted
 * frames under a RangeSeekBar, and lets the user pick a window of at least 3 and at most 10
 * seconds. The constructor hands the surface callback to setupPlayer and calls initView, which
 * reads the duration on a new thread and then runs setupThumbnails to build the seek bar, the
 * millisecond/pixel scales and the frame extractor. startMs, endMs and scrollOffset are shared by
 * the scroll listener, the seek bar listener, the playback loop and the indicator animation. The
 * seeking flag decides whether a finished seek restarts playback. Confirming cuts the window,
 * stores it and compresses it, and onDestory releases everything.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.iceteck.silicompressorr.SiliCompressor;
import com.marvhong.videoeffect.GlVideoView;
import com.marvhong.videoeffect.helper.MagicFilterType;
import com.marvhong.videoeffect.utils.ConfigUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.adapter.TrimVideoAdapter;
import com.ralrilor.app.noxmemory.ui.home.bean.VideoEditInfo;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.RangeSeekBar;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ExtractFrameWorkThread;
import com.ralrilor.app.noxmemory.utils.ExtractVideoInfoUtil;
import com.ralrilor.app.noxmemory.utils.ThemeUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.VideoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosted by a BaseSwitchBottomSheetFragment, reached through mHost to flip back to the previous
 * view or to dismiss the sheet after a trim.
 */
public class VideoEditPaperNew extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.title)
    public ComnTitle title;
    @BindView(R.id.glsurfaceview)
    public GlVideoView mSurfaceView;
    @BindView(R.id.layout_surface_view)
    public RelativeLayout layoutSurfaceView;
    @BindView(R.id.video_thumb_listview)
    public RecyclerView videoThumbListview;
    @BindView(R.id.operation)
    public ComnTitle operation;
    @BindView(R.id.video_operate)
    public TextView videoOperate;
    @BindView(R.id.positionIcon)
    public ImageView positionIcon;
    @BindView(R.id.id_seekBarLayout)
    public LinearLayout seekBarLayout;
    /**
     * Filled in onPrepared. Until then both stay 0, so compressVideo4 picks the portrait 480x720
     * size.
     */
    public int videoWidth;
    public int videoHeight;
    public RangeSeekBar rangeSeekBar;
    public String thumbnailDir;
    /**
     * Window start and end in video milliseconds: the seek bar value plus scrollOffset.
     */
    public long startMs;
    public long endMs;
    /**
     * Video length rounded to whole seconds, for example 12000 for a 12.4 s clip.
     */
    public long durationMs;
    /**
     * Width of ten thumbnails: the screen width less 120dp, for example 1080 - 360 = 720 px at
     * density 3.
     */
    public int listWidth;
    public TrimVideoAdapter trimAdapter;
    /**
     * Pixels per millisecond of the visible window, used only to place the position indicator.
     */
    public float pixelsPerMs;
    public ExtractVideoInfoUtil videoInfoUtil;
    /**
     * Milliseconds of video scrolled off the left side of the strip, added to both seek bar
     * values.
     */
    public long scrollOffset = 0;
    /**
     * Playback intent toggled by the play/pause button. It starts true because setupPlayer starts
     * playback at once.
     */
    public boolean playing = true;
    public ExtractFrameWorkThread frameExtractor;
    public MediaPlayer mediaPlayer;
    public int touchSlop;
    public boolean scrolling;
    /**
     * Milliseconds per pixel of the whole strip, used to turn a scroll distance into scrollOffset.
     */
    public float msPerPixel;
    /**
     * Last scroll position that passed the touch slop. Smaller moves are measured against it, so
     * they add up until they cross the slop.
     */
    public int lastScrollX;
    public String sourcePath;
    public ValueAnimator positionAnimator;
    private static final int MARGIN = ConvertUtils.dp2px(16);
    /**
     * While false, a finished seek calls startPlayback. While true, seek completions leave
     * playback alone.
     */
    public boolean seeking;

    /**
     * Carries extracted frames from ExtractFrameWorkThread to the adapter on the looper of the
     * thread that built it. It holds the pager through a WeakReference so queued messages do not
     * keep it alive.
     */
    public static class EditInfoHandler extends Handler {

        public final WeakReference<VideoEditPaperNew> editorRef;

        public EditInfoHandler(VideoEditPaperNew editor) {
            editorRef = new WeakReference<>(editor);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditPaperNew editor = editorRef.get();
            if (editor != null) {
                // Only message code 0 carries a VideoEditInfo. Other codes, and frames that arrive
                // before the adapter exists, are dropped.
                if (msg.what == 0) {
                    if (editor.trimAdapter != null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        editor.trimAdapter.addItemVideoInfo(info);
                    }
                }
            }
        }
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            String TAG = "-------";
            String msg = TAG + "newState:>>>>>" + newState;
            // State 0 is the idle state, so playback may resume on the next seek completion.
            // Dragging or settling keeps seek completions from restarting it.
            if (newState == 0) {
                setSeeking(false);
            } else {
                setSeeking(true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Cleared first, and set again below only if the move is large enough to cause a seek.
            setSeeking(false);
            int scrollX = getThumbListScrollX();
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                scrolling = false;
                return;
            }
            scrolling = true;

            String TAG = "-------";
            String msg = TAG + "scrollX:>>>>>" + scrollX;

            // getThumbListScrollX returns minus 84dp when item 0 sits 84dp from the left edge,
            // which is the strip at its start. No offset applies there, and the window is just the
            // seek bar values.
            if (scrollX == -ConvertUtils.dp2px(84)) {
                scrollOffset = 0;
                setSeeking(true);
                startMs = rangeSeekBar.getSelectedMinValue();
                endMs = rangeSeekBar.getSelectedMaxValue();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo((int) startMs);
                }
            } else {
                setSeeking(true);
                // The 84dp is added back so the start position gives zero. Example at density 3
                // (84dp = 252 px) with msPerPixel 20 and scrollX -152: 20 * (252 - 152) = 2000 ms,
                // so a seek bar range of 0–10000 becomes 2000–12000.
                scrollOffset = (long) (msPerPixel * (ConvertUtils.dp2px(84) + scrollX));
                String scrollPos = TAG + "scrollPos:>>>>>" + scrollOffset;
                startMs = rangeSeekBar.getSelectedMinValue() + scrollOffset;
                endMs = rangeSeekBar.getSelectedMaxValue() + scrollOffset;

                String leftProgress = TAG + "leftProgress:>>>>>" + startMs;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo((int) startMs);
                }
            }
            lastScrollX = scrollX;
        }
    };


    public void setSeeking(boolean seek) {
        seeking = seek;
    }

    /**
     * The min and max values come in seek bar units (0 up to 10000 or up to the duration). Each
     * change is shifted by scrollOffset before any action is handled. Any exception is printed and
     * dropped.
     */
    public final RangeSeekBar.OnRangeSeekBarChangeListener rangeSeekBarListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                                boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            try {
                String TAG = "-----";
                String msg = TAG + "minValue----->>>>>>" + minValue;
                String msg2 = TAG + "maxValue----->>>>>>" + maxValue;
                startMs = minValue + scrollOffset;
                endMs = maxValue + scrollOffset;
                String leftProgress = TAG + "leftProgress----->>>>>>" + startMs;
                String rightProgress = TAG + "rightProgress----->>>>>>" + endMs;

                switch (action) {
                    // A press pauses playback so the indicator and video stop while the user
                    // drags.
                    case MotionEvent.ACTION_DOWN:
                        setSeeking(false);
                        if (playing) {
                            stopPlayback();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setSeeking(true);
                        break;
                    // On release, playback restarts from the new start, but only if the user had
                    // not paused it.
                    case MotionEvent.ACTION_UP:
                        String leftProgress1 = TAG + "ACTION_UP--leftProgress--->>>>>>" + startMs;
                        setSeeking(false);
                        if (playing) {
                            mediaPlayer.seekTo((int) startMs);
                            startPlayback();
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Built during construction, so its looper is that of the thread that creates the pager.
     */
    public final EditInfoHandler editInfoHandler = new EditInfoHandler(this);
    public String videoPath;

    public VideoEditPaperNew(@NonNull Context context) {
        super(context);
    }

    /**
     * The player cannot exist yet when the surface is set up, so mSurfaceView.init defers
     * setupPlayer until a SurfaceTexture is available.
     */
    public VideoEditPaperNew(@NonNull Context context, BaseSwitchBottomSheetFragment mHost, String videoPath, Uri dstUri) {
        super(context, mHost);
        this.videoPath = videoPath;
        this.sourcePath = videoPath;
        try {
            videoInfoUtil = new ExtractVideoInfoUtil(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mSurfaceView.init(surfaceTexture -> {
            setupPlayer(surfaceTexture);
        });
        initView();
        // This only has an effect if the surface callback already created the player. At this
        // point startMs is still 0.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) startMs);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_video_edit;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * 初始化数据
     */
    public final void initView() {
        // Puts the GL surface above the window's other surfaces, with a transparent format where
        // nothing is drawn.
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Back: return to the previous view in the host's switcher, hide the video and release all
        // resources.
        operation.getHeadLeft().setOnClickListener(v -> {
            mHost.getSwitchView().showPrevious();
            mSurfaceView.setVisibility(View.GONE);
            onDestory();
        });
        // Confirm: trimVideo reads startMs, endMs and videoPath before onDestory releases the
        // player and deletes the temporary folders.
        operation.getHeadRight().setOnClickListener(v -> {
            trimVideo();
            mSurfaceView.setVisibility(View.GONE);
            onDestory();
        });

        videoOperate.setOnClickListener((v) -> {
            playing = !playing;
            // The icon shows the action that is now available: a stop icon while playing, a start
            // icon while paused.
            v.setBackgroundResource(playing ? R.mipmap.icon_stop : R.mipmap.icon_start);
            if (playing) {
                startPlayback();
            } else {
                stopPlayback();
            }
        });


        listWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120);

        videoThumbListview.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Each thumbnail cell is one tenth of listWidth, so ten cells exactly fill the visible
        // strip.
        trimAdapter = new TrimVideoAdapter(getContext(), listWidth / 10);
        videoThumbListview.setAdapter(trimAdapter);

        videoThumbListview.addOnScrollListener(scrollListener);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        try {
            videoInfoUtil = new ExtractVideoInfoUtil(sourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置裁切的最大范围和最小范围
        listWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        //获取视频信息
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitter.onNext(videoInfoUtil.getVideoLength());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe(d);
            }

            @Override
            public void onNext(String length) {
                // The length string is parsed as milliseconds and rounded half-up to whole
                // seconds: 12499 becomes 12000 and 12500 becomes 13000.
                durationMs = Long.valueOf(videoInfoUtil.getVideoLength()).longValue();
                float val = ((float) durationMs) / 1000;
                durationMs = (new BigDecimal(val).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()) * 1000;
                String videoDuration = "视频总时长：" + durationMs;
                // The strip and seek bar depend on durationMs, so they are built only once the
                // duration is known.
                setupThumbnails();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polled every 100 ms by progressRunnable. Once the position reaches endMs, the video jumps
     * back to startMs and the indicator sweep starts over, so only the chosen window plays.
     */
    public final void rewindIfAtEnd() {
        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= endMs) {
            mediaPlayer.seekTo((int) startMs);
            positionIcon.clearAnimation();
            if (positionAnimator != null && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
            updatePositionIndicator();
        }
    }


    /**
     * seeking is set true so that seek completions, including the rewind seeks, do not call back
     * into this method. The indicator animation is rebuilt from the current window.
     */
    public final void startPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            positionIcon.clearAnimation();
            setSeeking(true);
            if (positionAnimator != null && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
            updatePositionIndicator();
            // Removing the callback before posting keeps a single 100 ms polling loop, however
            // often this method is called.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * seeking is cleared so a later seek completion restarts playback. The polling loop stops only
     * if the player was actually playing. The indicator is hidden and its animation cancelled.
     */
    public final void stopPlayback() {
        try {
            setSeeking(false);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(progressRunnable);
            }
            if (positionIcon.getVisibility() == View.VISIBLE) {
                positionIcon.setVisibility(View.GONE);
            }
            positionIcon.clearAnimation();
            if (positionAnimator != null && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cut uses whole seconds by integer division, so startMs 2500 and endMs 12900 cut from 2
     * to 12. Errors show a toast and leave the sheet open, because onComplete then never runs.
     */
    public final void trimVideo() {
        String TAG = "trimVideo...";
        String cutMsg = TAG + "startSecond:" + startMs + ", endSecond:" + endMs;
        File dstFile = CameraUtils.getNextFile(getContext(), false);
        VideoUtil.cutVideo(videoPath, dstFile.getPath(), startMs / 1000, endMs / 1000)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onNext(String srcPath) {
                        String TAG = "cutVideo---onSuccess:   ";
                        String pathMsg = TAG + srcPath;
                        File dstFile = new File(srcPath);
                        if (dstFile.exists()) {
                            String fileSize = TAG + dstFile.length();
                            // 10 MB
                            if (dstFile.length() > 10485760L) {
                                dstFile.delete();
                                ToastUtil.showLong(getContext(), getString(R.string.video_over_file_size));
                            } else {
                                try {
                                    ThemeUtil.insertStaticTheme(dstFile, 2);
                                    ViewUtils.runOnUiThread(() -> {
                                        compressVideo4(srcPath);
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Runs after a successful cut even if the file was too large: the sheet
                        // closes and listeners receive a VideoEditEvent.
                        mHost.dismiss();
                        EventBus.getDefault().post(new VideoEditEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = "cutVideo---onError:" + e.toString();
                        Toast.makeText(getContext(), getString(R.string.video_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public final void setupThumbnails() {

        // A clip longer than 10 s gets a scrolling strip with one thumbnail per second and a seek
        // bar fixed at 0–10000 ms. A shorter clip gets ten thumbnails across listWidth and a seek
        // bar over its whole length.
        boolean rtl = durationMs > 10000L;

        int thumbnailsCount;
        int rangeWidth;

        if (rtl) {
            // duration / 10000 * 10 is one thumbnail per second. Example: 25000 ms gives 25
            // thumbnails and rangeWidth 72 * 25 = 1800 px when listWidth is 720.
            thumbnailsCount = (int) ((durationMs * 1.0f / (10000 * 1.0f) * 10));
            rangeWidth = listWidth / 10 * thumbnailsCount;
        } else {
            thumbnailsCount = 10;
            rangeWidth = listWidth;
        }

        videoThumbListview.addItemDecoration(new VideoThumbSpacingItemDecoration(0, thumbnailsCount));

        if (rtl) {
            rangeSeekBar = new RangeSeekBar(getContext(), 0L, 10000L);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(10000L);
        } else {
            rangeSeekBar = new RangeSeekBar(getContext(), 0L, durationMs);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(durationMs);
        }

        rangeSeekBar.setMin_cut_time(3000L);//设置最小裁剪时间
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeSeekBarListener);
        seekBarLayout.addView(rangeSeekBar);

        String TAG = "-------";
        String thumbnailsCountTag = TAG + "thumbnailsCount--->>>>" + thumbnailsCount;
        // Spreads the whole duration over the whole strip. For 25000 ms over 1800 px this is about
        // 13.9 ms per pixel. For a 6000 ms clip over 720 px it is about 8.3.
        msPerPixel = 1.0f * durationMs * 1.0f / rangeWidth;
        String rangeWidthTag = TAG + "rangeWidth--->>>>" + rangeWidth;
        String durationMsTag = TAG + "localMedia.getDuration()--->>>>" + durationMs;
        String averageMsPxTag = TAG + "averageMsPx--->>>>" + msPerPixel;
        thumbnailDir = VideoUtil.getSaveEditThumbnailDir(getContext());

        // Frames are cut to the same width as the adapter cells and 46dp high.
        int extractW = (listWidth / 10);
        int extractH = ConvertUtils.dp2px(46);

        // Extracts thumbnailsCount frames spread over 0..durationMs on its own thread. Each frame
        // is posted to editInfoHandler.
        frameExtractor = new ExtractFrameWorkThread(extractW, extractH, editInfoHandler, videoPath, thumbnailDir, 0, durationMs, thumbnailsCount);
        frameExtractor.start();

        startMs = 0;
        if (rtl) {
            endMs = 10000L;
        } else {
            endMs = durationMs;
        }
        // Maps the visible window to listWidth. Example: 720 px over 10000 ms gives 0.072 px per
        // ms, and over a 6000 ms clip gives 0.12.
        pixelsPerMs = listWidth * 1.0f / (endMs - startMs);
    }

    /**
     * Compresses on a new thread to 480x720, or to 720x480 when the video is wider than tall, at
     * 900000 bps. After onError, the emitter ignores the following onComplete.
     */
    public final void compressVideo4(String inputPath) {
        String outputPath = VideoUtil.getTrimmedVideoDir(getContext(), "small_video");

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    int finalWidth = 480;
                    int finalHeight = 720;
                    if (videoWidth > videoHeight) {
                        finalWidth = 720;
                        finalHeight = 480;
                    }
                    emitter.onNext(SiliCompressor.with(getContext()).compressVideo(inputPath, outputPath, finalWidth, finalHeight, 900000));
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onComplete();

            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onNext(String path) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = "compressVideo---onError:" + e.toString();
                        Toast.makeText(getContext(), "视频压缩失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public Handler handler = new Handler();
    /**
     * Reposts itself every 100 ms until stopPlayback or onDestory removes it from handler.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            rewindIfAtEnd();
            handler.postDelayed(progressRunnable, 100);
        }
    };

    /**
     * The scroll distance is the first visible index times its width, minus its left edge, which
     * assumes equal-width cells. Example: index 3, width 72, left -20 gives 216 + 20 = 236. Index
     * 0 with left 84dp gives minus 84dp.
     */
    public final int getThumbListScrollX() {
        LinearLayoutManager llm = (LinearLayoutManager) videoThumbListview.getLayoutManager();
        int firstVisiblePosition = llm.findFirstVisibleItemPosition();
        View firstVisibleChildView = llm.findViewByPosition(firstVisiblePosition);
        int itemWidth = firstVisibleChildView.getWidth();
        int itemPosition = firstVisiblePosition;
        int i = itemPosition * itemWidth;
        int itemLeft = firstVisibleChildView.getLeft();
        return i - itemLeft;
    }

    @Override
    public void onDestory() {
        ConfigUtils.getInstance().setMagicFilterType(MagicFilterType.NONE);

        if (positionAnimator != null) {
            positionAnimator.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (videoInfoUtil != null) {
            videoInfoUtil.release();
        }
        if (frameExtractor != null) {
            frameExtractor.stopExtract();
        }
        videoThumbListview.removeOnScrollListener(scrollListener);

        editInfoHandler.removeCallbacksAndMessages((Object) null);

        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(thumbnailDir)) {
            VideoUtil.deleteFile(new File(thumbnailDir));
        }
        String trimPath = VideoUtil.getTrimmedVideoDir(getContext(), "small_video/trimmedVideo");
        if (!TextUtils.isEmpty(trimPath)) {
            VideoUtil.deleteFile(new File(trimPath));
        }

    }

    /**
     * Animates the indicator's left margin linearly from 24dp plus the window start to 24dp plus
     * the window end, both converted through pixelsPerMs. The duration reduces to endMs - startMs.
     * Example: start 2000, end 12000, offset 2000 and 0.072 px/ms sweep 720 px in 10000 ms, in
     * step with playback.
     */
    public final void updatePositionIndicator() {
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
        // The icon's parent must lay it out with FrameLayout.LayoutParams, or the cast above
        // fails.
        positionAnimator = ValueAnimator.ofInt((int) (ConvertUtils.dp2px(24) + (startMs - scrollOffset) * pixelsPerMs), (int) (ConvertUtils.dp2px(24) + (endMs - scrollOffset) * pixelsPerMs));
        positionAnimator.setDuration((endMs - scrollOffset) - (startMs - scrollOffset));
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (int) animation.getAnimatedValue();
                positionIcon.setLayoutParams(params);
            }
        });
        positionAnimator.start();
    }

    public final void setupPlayer(SurfaceTexture surfaceTexture) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(sourcePath);
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            // Looping lets playback continue past the end of the file. rewindIfAtEnd keeps it
            // inside the chosen window.
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    // Fits the video inside the container and keeps its aspect ratio. Example:
                    // 1920x1080 (about 1.78) in 1080x900 (1.2) is wider, so it becomes 1080 x 607.
                    float videoProportion = (float) videoWidth / (float) videoHeight;
                    int screenWidth = layoutSurfaceView.getWidth();
                    int screenHeight = layoutSurfaceView.getHeight();
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    if (videoProportion > screenProportion) {
                        lp.width = screenWidth;
                        lp.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        lp.width = (int) (videoProportion * (float) screenHeight);
                        lp.height = screenHeight;
                    }
                    mSurfaceView.setLayoutParams(lp);
                    VideoEditPaperNew.this.videoWidth = videoWidth;
                    VideoEditPaperNew.this.videoHeight = videoHeight;
                    String TAG = "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight;

                    // A seek restarts playback only while seeking is false, that is after a scroll
                    // goes idle, a seek bar press or release, or stopPlayback.
                    mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            String TAG1 = "------isSeeking-----" + seeking;
                            if (!seeking) {
                                startPlayback();
                            }

                        }
                    });

                }
            });
            // prepare() is synchronous, so playback starts as soon as the source is ready.
            mediaPlayer.prepare();
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is released and set to null, so the null checks elsewhere skip
            // it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
