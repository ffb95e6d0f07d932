/*
 * Presents a video trimming page inside a switchable bottom sheet. The source video plays in a
 * loop on a GL surface, above a horizontal strip of extracted thumbnails with a range seek bar.
 * The video length is read on a background thread. setupRangeSeekBar then sizes the strip and
 * starts frame extraction, whose frames reach the adapter through MessageHandler. Scrolling the
 * strip and dragging the bar both set leftProgress and rightProgress to the bar's selected values
 * plus scrollPos. Playback, the 100 ms ticker and the marker animation all loop inside that
 * window. Confirming cuts the window and compresses the result, while both title buttons tear the
 * page down through onDestory.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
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

/**
 * The host fragment supplies the switch view that this page uses to step back to earlier pages.
 */
public class VideoEditPaper extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.title)
    public ComnTitle title;
    @BindView(R.id.positionIcon)
    public ImageView positionIcon;
    @BindView(R.id.glsurfaceview)
    public GlVideoView mSurfaceView;
    @BindView(R.id.layout_surface_view)
    public RelativeLayout layoutSurfaceView;
    @BindView(R.id.operation)
    public ComnTitle operation;

    @BindView(R.id.id_seekBarLayout)
    public LinearLayout seekBarLayout;
    @BindView(R.id.video_thumb_listview)
    public RecyclerView videoThumbListview;
    @BindView(R.id.video_operate)
    public TextView videoOperate;

    private static final int VIDEO_EDIT_THUMB_HEIGHT = 46;//dp 缩略图高
    /**
     * Ten thumbnails fill trimWidth and stand for ten seconds of video, so longer videos get
     * proportionally more thumbnails and a scrollable strip.
     */
    private static final int NUM_THUMBNAIL = 10;  // 缩略图个数
    /**
     * The constructor sets both paths to the same value; videoPath feeds cutting and frame
     * extraction, sourcePath feeds the player and the info reader.
     */
    public String videoPath;
    public String sourcePath;

    /**
     * Filled in onPrepared from the decoded video; compressVideo2 uses them to choose a landscape
     * or portrait target size.
     */
    public int videoWidth, videoHeight;

    /**
     * pxPerMs maps the selected window onto trimWidth for the marker animation; averageMsPerPx
     * maps strip scroll pixels back to milliseconds for scrollPos.
     */
    public float pxPerMs, averageMsPerPx;
    /**
     * Absolute start and end of the selection in milliseconds: the bar's selected values plus
     * scrollPos.
     */
    public long leftProgress, rightProgress;
    public MediaPlayer mediaPlayer;
    public int touchSlop;
    /**
     * Scroll offset at the last accepted scroll; smaller movements are ignored by comparing
     * against it with touchSlop.
     */
    public int lastScrollX;
    /**
     * Screen width minus 120 dp, the visible width of ten thumbnails.
     */
    public int trimWidth;
    /**
     * Milliseconds of video scrolled past on the strip, added to the bar's values to get absolute
     * times.
     */
    public long scrollPos = 0;
    /**
     * While true, onSeekComplete does not restart playback.
     */
    public boolean seeking;
    //视频总长度
    public long videoDuration;
    public String thumbnailDir;
    public ExtractFrameWorkThread frameThread;
    public RangeSeekBar rangeSeekBar;
    public boolean scrolled;
    public TrimVideoAdapter thumbAdapter;
    /**
     * Starts true and is flipped by the play/pause button; the seek bar's release only resumes
     * playback while this is set.
     */
    public boolean playing = true;
    public ValueAnimator positionAnimator;
    public ExtractVideoInfoUtil videoInfoUtil;

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }


    private static final int SPACE = ConvertUtils.dp2px(16);


    public VideoEditPaper(@NonNull Context context) {
        super(context);
    }

    public final void initView() {
        // Puts the GL surface in the media-overlay layer with a transparent format so the layout
        // behind it shows around the video.
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        operation.getHeadLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps the host to the previous page and frees every resource through
                // onDestory.
                mHost.getSwitchView().showPrevious();
                mSurfaceView.setVisibility(View.GONE);
                VideoEditPaper.this.onDestory();
            }
        });
        operation.getHeadRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trimVideo only starts the asynchronous cut; the page is torn down at once, and
                // the result is handled in trimVideo's observer.
                trimVideo();
                mSurfaceView.setVisibility(View.GONE);
                VideoEditPaper.this.onDestory();
            }
        });

        videoOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playing = !playing;
                // The stop icon is shown while playing and the start icon while paused.
                v.setBackgroundResource(playing ? R.mipmap.icon_stop : R.mipmap.icon_start);
                if (playing) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
            }
        });

        // For example, a 1080 px screen at 3x density gives 1080 - 360 = 720 px, so each thumbnail
        // is 72 px wide.
        trimWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120);

        videoThumbListview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new TrimVideoAdapter(getContext(), trimWidth / 10);
        videoThumbListview.setAdapter(thumbAdapter);
        videoThumbListview.addOnScrollListener(scrollListener);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        //视频长度
        try {
            videoInfoUtil = new ExtractVideoInfoUtil(sourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trimWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Reads the length on a new thread because the extractor can be slow, then handles the
        // value on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(videoInfoUtil.getVideoLength());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the disposable to the inherited subscribe method.
                        subscribe(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The emitted string is ignored; the length is read again and parsed as
                        // milliseconds.
                        videoDuration = Long.valueOf(videoInfoUtil.getVideoLength()).longValue();
                        // Rounds to whole seconds and then back to milliseconds, for example 12345
                        // becomes 12.345, then 12, then 12000.
                        videoDuration = new BigDecimal((float) videoDuration / 1000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        videoDuration = videoDuration * 1000;
                        setupRangeSeekBar();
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
    public int getLayoutId() {
        return R.layout.bs_video_edit;
    }

    @Override
    public void onDestory() {
        // Resets the shared filter setting so later playback starts without an effect.
        ConfigUtils.getInstance().setMagicFilterType(MagicFilterType.NONE);
        if (null != positionAnimator) {
            positionAnimator.cancel();
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        if (videoInfoUtil != null) {
            videoInfoUtil.release();
        }
        if (frameThread != null) {
            frameThread.stopExtract();
        }
        // Removing the listener and all queued messages stops thumbnail delivery and the progress
        // ticker after teardown.
        videoThumbListview.removeOnScrollListener(scrollListener);
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // The thumbnail directory exists only once setupRangeSeekBar has run, so it is checked
        // before deletion.
        if (!TextUtils.isEmpty(thumbnailDir))
            VideoUtil.deleteFile(new File(thumbnailDir));
        String tempTrimmedVideoDir = VideoUtil.getTrimmedVideoDir(getContext(), "small_video/trimmedVideo");
        if (!TextUtils.isEmpty(tempTrimmedVideoDir))
            VideoUtil.deleteFile(new File(tempTrimmedVideoDir));
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (null != mediaPlayer) {
                // Restores full volume, which onStop muted.
                mediaPlayer.setVolume(1, 1);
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
            // Only a playing player is muted and paused; IllegalStateException from a released
            // player is caught and logged.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.pause();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VideoEditPaper(@NonNull Context context, BaseSwitchBottomSheetFragment host, String path) {
        super(context, host);
        videoPath = path;
        sourcePath = path;
        try {
            // If the extractor cannot be created, the field stays null and the later length read
            // fails inside the observable.
            videoInfoUtil = new ExtractVideoInfoUtil(sourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The player is prepared only once the GL view provides its SurfaceTexture.
        mSurfaceView.init(surfaceTexture -> {
            prepareMediaPlayer(surfaceTexture);
        });
        initView();
        // Seeks only if the player already exists at this point.
        if (null != mediaPlayer)
            mediaPlayer.seekTo((int) leftProgress);
    }

    /**
     * 控制滚动
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // seeking stays true while the strip is dragged or settling and turns false when it
            // comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setSeeking(false);
            } else {
                setSeeking(true);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            setSeeking(false);
            int scrollX = getScrollX();

            // Movements smaller than the touch slop are ignored, and lastScrollX is not updated
            // for them.
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                scrolled = false;
                return;
            }
            scrolled = true;

            // An offset of -84 dp is the strip's starting position, where the formula below would
            // also give 0.
            if (scrollX == -ConvertUtils.dp2px(84)) {
                scrollPos = 0;
            } else {
                setSeeking(true);
                // For example, a 30 s video on a 720 px trimWidth has 30 thumbnails and 2160 px,
                // so about 13.89 ms per px. At 3x density, scrollX 300 gives (252 + 300) * 13.89,
                // about 7666 ms.
                scrollPos = (long) (averageMsPerPx * (ConvertUtils.dp2px(84) + scrollX));
                // With bar values 2000 and 8000 and scrollPos 7666, the window becomes 9666 to
                // 15666 ms.
                leftProgress = rangeSeekBar.getSelectedMinValue() + scrollPos;
                rightProgress = rangeSeekBar.getSelectedMaxValue() + scrollPos;
                if (null != mediaPlayer)
                    mediaPlayer.seekTo((int) leftProgress);
            }
            lastScrollX = scrollX;
        }
    };


    public final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            // scrollPos is added so the bar's values, which always start at 0, become absolute
            // times in the video.
            leftProgress = minValue + scrollPos;
            rightProgress = maxValue + scrollPos;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    setSeeking(false);
                    // Touching a thumb pauses playback, and lifting it seeks to the new start and
                    // resumes, but only while the play toggle is on.
                    if (playing) {
                        pausePlayback();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    setSeeking(true);
                    break;
                case MotionEvent.ACTION_UP:
                    setSeeking(false);
                    if (playing) {
                        if (null != mediaPlayer)
                            mediaPlayer.seekTo((int) leftProgress);
                        startPlayback();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public final void compressVideo2(String videoPath) {
        String folder = VideoUtil.getTrimmedVideoDir(getContext(), "small_video");
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    int desWidth, desHeight;
                    // Wider videos use a 720x480 target and others 480x720, with 900000 passed as
                    // the bitrate argument.
                    if (videoWidth > videoHeight) {
                        desWidth = 720;//按照横屏的比例压缩
                        desHeight = 480;//按照横屏的比例压缩
                    } else {
                        desWidth = 480;//按照竖屏的比例压缩
                        desHeight = 720;//按照竖屏的比例压缩
                    }
                    // Runs synchronously on the new thread and writes into the small_video
                    // directory; the returned path is not used by the observer.
                    String outPath = SiliCompressor.with(getContext()).compressVideo(videoPath, folder, desWidth, desHeight, 900000);
                    emitter.onNext(outPath);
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
                    public void onNext(String value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures are logged and shown as a short toast.
                        Toast.makeText(getContext(), "视频压缩失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public final void trimVideo() {
        // Integer division passes whole seconds, so 9666 to 15666 ms is cut as 9 to 15 s.
        VideoUtil.cutVideo(videoPath, CameraUtils.getNextFile(getContext(), false).getPath(), leftProgress / 1000, rightProgress / 1000)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onNext(String value) {
                        try {
                            // Compression is posted to the UI thread because compressVideo2 reads
                            // the context and sets up its own subscription.
                            ViewUtils.runOnUiThread(() -> compressVideo2(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.video_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // When the cut completes, the host moves back two pages from the one
                        // currently shown.
                        mHost.getSwitchView().setDisplayedChild(mHost.getSwitchView().getDisplayedChild() - 2);
                    }
                });
    }

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * builds the page.
     */
    public final MessageHandler handler = new MessageHandler(this);

    /**
     * Static, with only a weak reference to the page, so a queued message does not keep the page
     * alive; messages that arrive after the page is collected are dropped.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<VideoEditPaper> paperWeakReference;

        public MessageHandler(VideoEditPaper paper) {
            super();
            paperWeakReference = new WeakReference<>(paper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VideoEditPaper paper = paperWeakReference.get();
            if (paper != null) {
                switch (msg.what) {
                    // what 0 carries one extracted frame as a VideoEditInfo, which is appended to
                    // the strip; other codes are ignored.
                    case 0:
                        if (paper.thumbAdapter != null) {
                            VideoEditInfo info = (VideoEditInfo) msg.obj;
                            paper.thumbAdapter.addItemVideoInfo(info);
                        }
                        break;
                }
            }
        }
    }

    /*-初始化滚动条-*/
    public final void setupRangeSeekBar() {
        boolean needScroller = false;
        int thumbnailsCount;

        // Videos up to ten seconds get exactly ten thumbnails; longer ones get one per second, for
        // example 25000 ms gives 25 thumbnails and turns on scrolling.
        if (videoDuration <= 10 * 1000) {
            thumbnailsCount = NUM_THUMBNAIL;
        } else {
            float extraThumbnail = (videoDuration * 1.0f / ((10 * 1000))) * NUM_THUMBNAIL;
            thumbnailsCount = (int) extraThumbnail;
            needScroller = true;
        }

        videoThumbListview.addItemDecoration(new VideoThumbSpacingItemDecoration(0, thumbnailsCount));
        int rangeWidth;
        if (needScroller) {
            // For example, 720 / 10 * 25 = 1800 px of strip, while the bar always spans a fixed
            // ten-second window that the strip scrolls under.
            rangeWidth = trimWidth / NUM_THUMBNAIL * thumbnailsCount;

            rangeSeekBar = new RangeSeekBar(getContext(), 0L, 10 * 1000L);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(10 * 1000L);
        } else {
            rangeWidth = trimWidth;
            rangeSeekBar = new RangeSeekBar(getContext(), 0L, videoDuration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(videoDuration);

        }
        // 3000 ms is passed as the bar's minimum cut time.
        rangeSeekBar.setMin_cut_time(3000);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);

        // Milliseconds per strip pixel, for example 25000 / 1800 ≈ 13.9, or 8000 / 720 ≈ 11.1 for
        // an 8 s video.
        averageMsPerPx = videoDuration * 1.0f / rangeWidth * 1.0f;

        thumbnailDir = VideoUtil.getSaveEditThumbnailDir(getContext());
        // Extracts thumbnailsCount frames across the whole duration at thumbnail width by 46 dp
        // and posts each one to handler.
        frameThread = new ExtractFrameWorkThread(trimWidth / NUM_THUMBNAIL,
                ConvertUtils.dp2px(VIDEO_EDIT_THUMB_HEIGHT),
                handler, videoPath, thumbnailDir, 0, videoDuration, thumbnailsCount);
        frameThread.start();

        leftProgress = 0;
        if (needScroller) {
            rightProgress = 10 * 1000;
        } else {
            rightProgress = videoDuration;
        }

        // Computed once from the initial window, for example 720 / 10000 = 0.072 px per ms, and
        // reused by every marker animation.
        pxPerMs = trimWidth * 1.0f / (rightProgress - leftProgress);
    }

    /**
     * 获取视频宽高
     **/
    public final void prepareMediaPlayer(SurfaceTexture surfaceTexture) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(sourcePath);
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ViewGroup.LayoutParams videoViewParams = mSurfaceView.getLayoutParams();
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    float videoProportion = (float) videoWidth / (float) videoHeight;

                    int screenWidth = layoutSurfaceView.getWidth();
                    int screenHeight = layoutSurfaceView.getHeight();
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    // Fits the video inside the container while keeping its aspect ratio, for
                    // example 1920x1080 in 1080x1200 gives 1080x607.
                    if (videoProportion > screenProportion) {
                        videoViewParams.width = screenWidth;
                        videoViewParams.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        videoViewParams.width = (int) (videoProportion * (float) screenHeight);
                        videoViewParams.height = screenHeight;
                    }
                    mSurfaceView.setLayoutParams(videoViewParams);
                    VideoEditPaper.this.videoWidth = videoWidth;
                    VideoEditPaper.this.videoHeight = videoHeight;
                    // After any seek, playback restarts unless seeking is set.
                    mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            if (!seeking) {
                                startPlayback();
                            }
                        }
                    });
                }
            });
            // prepare() blocks until the source is ready, after which playback and the progress
            // ticker start.
            mediaPlayer.prepare();
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is released and nulled, which the null checks elsewhere rely
            // on.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public Handler uiHandler = new Handler();
    /**
     * Re-posts itself every 100 ms, so the window end is found within about one tick until the
     * runnable is removed.
     */
    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            checkPlaybackEnd();
            uiHandler.postDelayed(progressTicker, 100);
        }
    };

    public final void checkPlaybackEnd() {
        // Once the position passes the window end, playback jumps back to the start and the marker
        // sweep restarts.
        if (null != mediaPlayer && mediaPlayer.getCurrentPosition() >= rightProgress) {

            mediaPlayer.seekTo((int) leftProgress);
            positionIcon.clearAnimation();
            if (null != positionAnimator && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
            startPositionAnimation();
        }
    }

    public final void startPlayback() {
        if (null != mediaPlayer)
            mediaPlayer.start();
        positionIcon.clearAnimation();
        // While seeking is true, the seek done by checkPlaybackEnd does not trigger startPlayback
        // again through onSeekComplete.
        setSeeking(true);
        if (null != positionAnimator && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        startPositionAnimation();
        // Removing before posting keeps only one ticker chain running.
        uiHandler.removeCallbacks(progressTicker);
        uiHandler.post(progressTicker);
    }

    public final void pausePlayback() {
        try {
            setSeeking(false);
            // The ticker is stopped only when the player was actually playing.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                uiHandler.removeCallbacks(progressTicker);
            }
            if (positionIcon.getVisibility() == View.VISIBLE)
                positionIcon.setVisibility(View.GONE);
            positionIcon.clearAnimation();
            if (null != positionAnimator && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启滚动效果
     */
    public final void startPositionAnimation() {
        if (positionIcon.getVisibility() == View.GONE)
            positionIcon.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
        // The marker's left margin sweeps from the window start to the window end plus 24 dp. For
        // example, with left 9666, right 15666, scrollPos 7666 and 0.072 px per ms at 3x density,
        // it goes from 216 to 648 px.
        positionAnimator = ValueAnimator.ofInt((int) ((leftProgress - scrollPos) * pxPerMs + ConvertUtils.dp2px(24)),
                (int) ((rightProgress - scrollPos) * pxPerMs + ConvertUtils.dp2px(24)));
        // This equals rightProgress - leftProgress, so the sweep lasts as long as the window
        // plays, 6000 ms in the example.
        positionAnimator.setDuration(rightProgress - scrollPos - (leftProgress - scrollPos));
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

    public final int getScrollX() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) videoThumbListview.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View c = layoutManager.findViewByPosition(firstVisiblePosition);
        int top = c.getLeft();
        // Estimates total horizontal scroll from equal item widths, for example position 3, width
        // 72 and left -20 gives 216 + 20 = 236.
        return firstVisiblePosition * c.getWidth() - top;
    }
}
