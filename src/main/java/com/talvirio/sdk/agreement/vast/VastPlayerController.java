/*
 * Builds and drives a full-screen VAST video ad. fillVast stacks a loading spinner, a video view,
 * an optional companion-image end card and a close button in a black RelativeLayout. Player
 * callbacks, from the VideoPlayView or from a MediaPlayerController built by startMediaPlayer,
 * send start, quartile, complete, pause and close events to EventTracker. They also forward
 * impression, click, end-card, error, finish and close signals to the AgreementShowListener
 * registered under the entity's createId. The four sent flags stop the impression and each
 * quartile from repeating, and no method of this class resets them. fillVast or playVast must set
 * vastEntity first, because the view and player builders read it without a null check.
 */
package com.talvirio.sdk.agreement.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvirio.sdk.agreement.AgreementManager;
import com.talvirio.sdk.agreement.AgreementShowListener;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.talvirio.sdk.agreement.utils.UrlHandler;
import com.talvirio.sdk.agreement.vast.media.MediaPlayerController;
import com.talvirio.sdk.agreement.vast.media.OnMediaPlayerListener;
import com.talvirio.sdk.agreement.vast.ui.CloseButton;
import com.talvirio.sdk.agreement.vast.ui.CycleProcessingView;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayListener;
import com.talvirio.sdk.agreement.vast.ui.VastPlayerActivity;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayView;

public class VastPlayerController {

    /**
     * Supplies the media URL, companions, click-through and createId. Every notify method returns
     * silently while it is null.
     */
    public VastEntity vastEntity;

    /**
     * Created only by startMediaPlayer, so it stays null when playback runs through the
     * VideoPlayView built by fillVast.
     */
    public MediaPlayerController mediaPlayerController = null;

    /**
     * Assigned inside createVideoView, which lets pause, resume and release reach the view that
     * fillVast added.
     */
    public VideoPlayView videoPlayView = null;

    /**
     * Stays null when there is no first companion or its image URL is empty, and showEndCard then
     * does nothing.
     */
    public ImageView endCardView = null;

    /**
     * Started as soon as it is added, and stopped and hidden by hideLoadingView on the first video
     * start.
     */
    public CycleProcessingView loadingView;

    /**
     * One-shot guards: the impression and each quartile are reported at most once per controller,
     * even if progress callbacks keep arriving.
     */
    public boolean impressionSent = false;
    public boolean firstQuartileSent = false;
    public boolean midpointSent = false;
    public boolean thirdQuartileSent = false;

    public View fillVast(Context context, VastEntity vastEntity) {
        this.vastEntity = vastEntity;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.BLACK);
        // Children added later draw above earlier ones. The end card therefore covers the video
        // once it is made visible, and the close button stays on top of everything.
        addLoadingView(context, relativeLayout);
        addVideoView(context, relativeLayout);
        addEndCard(context, relativeLayout);
        addCloseButton(context, relativeLayout);
        return relativeLayout;
    }

    /**
     * Forwards to every player that exists. Both can be non-null if fillVast and playVast were
     * both called.
     */
    public void pause() {
        if (videoPlayView != null) {
            videoPlayView.pause();
        }

        if (mediaPlayerController != null) {
            mediaPlayerController.pauseVideo();
        }
    }

    /**
     * Replaces the entity and starts the MediaPlayerController path without building any views.
     */
    public void playVast(Context context, VastEntity entity) {
        vastEntity = entity;
        startMediaPlayer(context);
    }

    /**
     * Releases whichever player exists, then reports close.
     */
    public void release() {
        if (videoPlayView != null) {
            videoPlayView.release();
        }

        // The player is nulled after release, so a second release call skips it instead of
        // releasing it twice.
        if (mediaPlayerController != null && mediaPlayerController.mediaPlayer != null) {
            mediaPlayerController.mediaPlayer.release();
            mediaPlayerController.mediaPlayer = null;
        }
        notifyClose();
    }

    public void resume() {
        if (videoPlayView != null) {
            videoPlayView.resume();
        }

        if (mediaPlayerController != null) {
            mediaPlayerController.resumeVideo();
        }
    }

    /**
     * The created id travels as the "createId" extra, so the activity can find the matching entity
     * and listener.
     */
    public void startPlayer(Context context, String createId) {
        Intent starter = new Intent(context, VastPlayerActivity.class);
        starter.putExtra("createId", createId);
        context.startActivity(starter);
    }

    /**
     * Reads the current media file's URL and wires MediaPlayerController callbacks to tracking and
     * listener notifications.
     */
    public final void startMediaPlayer(final Context context) {
        VideoAdMediaFileEntity mediaFileEntity = vastEntity.getCurrentMediaFile();
        String videoUrl = mediaFileEntity.getMediaFile();
        mediaPlayerController = new MediaPlayerController();
        mediaPlayerController.create(context, videoUrl, null);
        mediaPlayerController.setMediaPlayerListener(new OnMediaPlayerListener() {
            @Override
            public void onMediaError(int code, String errorMessage) {
                notifyShowError(code, errorMessage);
            }

            @Override
            public void onMediaFinished(String url, float duration) {
                // On this path, the end of the video closes the ad directly instead of showing an
                // end card.
                EventTracker.getInstance().trackTrackingEvent("complete", vastEntity);
                notifyMediaFinish();
                notifyClose();
            }

            @Override
            public void onMediaPaused(String url, float position) {
                EventTracker.getInstance().trackTrackingEvent("pause", vastEntity);
            }

            @Override
            public void onMediaProgressChanged(float position, float duration) {
                trackProgress(position, duration);
            }

            @Override
            public void onMediaPlaying() {

            }

            @Override
            public void onMediaStart() {
                EventTracker.getInstance().trackTrackingEvent("start", vastEntity);
                // EventTracker's impression call is not guarded by impressionSent, while
                // reportImpression notifies the listener only once.
                EventTracker.getInstance().trackImpTracking(vastEntity);
                reportImpression();
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {

            }
        });
    }

    /**
     * Centred over the black background until the video view reports its first start.
     */
    public final void addLoadingView(Context context, RelativeLayout relativeLayout) {
        loadingView = new CycleProcessingView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(loadingView, params);
        loadingView.start();
    }

    public final void addVideoView(final Context context, RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // This local shadows the field, but createVideoView has already stored the same view in
        // it.
        VideoPlayView videoPlayView = createVideoView(context);
        relativeLayout.addView(videoPlayView, params);

    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is told first, and only when an end card was actually built.
     */
    public final void showEndCard() {
        if (endCardView != null) {
            notifyEndCardShow();
            endCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same lookup as the other notify methods: it stops when the entity is null, the
     * createId is empty or no listener is registered for that id.
     */
    public final void notifyMediaFinish() {
        if (vastEntity == null) {
            return;
        }
        String createId = vastEntity.getCreateId();
        if (TextUtils.isEmpty(createId)) {
            return;
        }

        AgreementShowListener showListener = AgreementManager.getInstance()
                .getShowListener(createId);
        if (showListener != null) {
            showListener.onMediaFinish();
        }
    }

    /**
     * Prefers the video's own click-through URL, then the first companion's. If both are empty,
     * nothing is opened.
     */
    public final void openClickThrough(Context context) {
        if (vastEntity == null) {
            return;
        }
        String url = vastEntity.getClickThrough();
        // Fall back to the companion ad's click-through when the video has none
        if (TextUtils.isEmpty(url) && vastEntity.getCompanionads() != null
                && vastEntity.getCompanionads().size() > 0
                && vastEntity.getCompanionads().get(0) != null) {
            // The list element is cast, so any element that is not a VideoAdCompanionAdEntity
            // throws ClassCastException here.
            VideoAdCompanionAdEntity videoAdCompanionAdEntity =
                    (VideoAdCompanionAdEntity) vastEntity.getCompanionads().get(0);
            url = videoAdCompanionAdEntity.getCompanionClickThrough();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Both open callbacks are empty, so whether the URL opened is ignored.
        UrlHandler.doOpenUrl(context, new OnClickOpenListener() {
            @Override
            public void onOpenFailed(int code, String message) {

            }

            @Override
            public void onOpenSuccess() {

            }
        }, 10, url);
    }

    public final void addEndCard(final Context context, RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Only the first companion is used. An empty image URL returns before endCardView is
        // created, so no end card exists at all.
        if (vastEntity.getCompanionads() != null && vastEntity.getCompanionads().size() > 0) {
            VideoAdCompanionAdEntity companionAdEntity =
                    (VideoAdCompanionAdEntity) vastEntity.getCompanionads().get(0);
            if (companionAdEntity != null) {
                String imgUrl = companionAdEntity.getImgUrl();
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                endCardView = new ImageView(context);
                // Hidden until showEndCard runs after the video finishes or fails.
                endCardView.setVisibility(View.GONE);
                endCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openClickThrough(context);
                        // The click-through opens before the listener hears "click_endcard".
                        notifyClick("click_endcard");
                    }
                });
                GlideUtils.with(context).load(imgUrl).into(endCardView);
                relativeLayout.addView(endCardView, params);

            }
        }

    }

    /**
     * Builds the view from the current media file's URL. Taps open the click-through and report
     * "click_video".
     */
    public final VideoPlayView createVideoView(final Context context) {
        VideoAdMediaFileEntity mediaFileEntity = vastEntity.getCurrentMediaFile();
        String videoUrl = mediaFileEntity.getMediaFile();
        videoPlayView = new VideoPlayView(context);
        videoPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openClickThrough(context);
                notifyClick("click_video");
            }
        });
        videoPlayView.setOnVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onVideoError(int code, String errorMessage) {
                // After an error the player is released and, if it exists, the end card takes over
                // the screen.
                notifyShowError(code, errorMessage);
                videoPlayView.release();
                showEndCard();
            }

            @Override
            public void onVideoFinished(String videoUrl, float videoDuration, Bitmap bitmap) {
                // Unlike the media-player path, finishing here shows the end card and does not
                // send close.
                EventTracker.getInstance().trackTrackingEvent("complete", vastEntity);
                notifyMediaFinish();
                showEndCard();
            }

            @Override
            public void onVideoPaused(String videoUrl, float currentPosition) {

            }

            @Override
            public void onVideoPlaying() {

            }

            @Override
            public void onVideoProgressChanged(float progress, float maxProgress) {
                trackProgress(progress, maxProgress);
            }

            @Override
            public void onVideoSkip() {

            }

            @Override
            public void onVideoStart() {
                // The spinner is dropped on the first frame of playback, before start and
                // impression tracking.
                hideLoadingView();
                EventTracker.getInstance().trackTrackingEvent("start", vastEntity);
                EventTracker.getInstance().trackImpTracking(vastEntity);
                reportImpression();
            }

            @Override
            public void onVideoClose() {

            }
        });
        // The listeners are attached before setup, so any callback raised during setup reaches
        // them.
        videoPlayView.setupVideoView(videoUrl);
        return videoPlayView;
    }

    /**
     * Places the button in the top-right corner with 10-pixel margins. The context must be an
     * Activity, or the cast in the click handler throws ClassCastException.
     */
    public final void addCloseButton(final Context context, RelativeLayout relativeLayout){
        CloseButton closeButton = new CloseButton(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(10,10,10,10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        relativeLayout.addView(closeButton,params);
    }

    /**
     * The flag is set only after the createId check, so a call with an empty id can still report
     * later. The flag is set before the listener lookup, so a missing listener still counts as
     * sent.
     */
    public final void reportImpression() {
        if (vastEntity == null) {
            return;
        }
        if (impressionSent) {
            return;
        }
        String createId = vastEntity.getCreateId();
        if (TextUtils.isEmpty(createId)) {
            return;
        }
        impressionSent = true;
        AgreementShowListener showListener = AgreementManager.getInstance()
                .getShowListener(createId);
        if (showListener != null) {
            showListener.onImpression();
        }
    }

    public final void notifyEndCardShow() {
        if (vastEntity == null) {
            return;
        }
        String createId = vastEntity.getCreateId();
        if (TextUtils.isEmpty(createId)) {
            return;
        }
        AgreementShowListener showListener = AgreementManager.getInstance()
                .getShowListener(createId);
        if (showListener != null) {
            showListener.onEndCardShow();
        }
    }

    /**
     * button is a label such as "click_video" or "click_endcard", passed unchanged to the
     * listener.
     */
    public final void notifyClick(String button) {
        if (vastEntity == null) {
            return;
        }
        String createId = vastEntity.getCreateId();
        if (TextUtils.isEmpty(createId)) {
            return;
        }
        AgreementShowListener showListener = AgreementManager.getInstance()
                .getShowListener(createId);
        if (showListener != null) {
            showListener.onClick(button);
        }
    }

    public final void notifyShowError(int code, String errorMessage) {
        if (vastEntity == null) {
            return;
        }
        String createId = vastEntity.getCreateId();
        if (TextUtils.isEmpty(createId)) {
            return;
        }
        AgreementShowListener showListener = AgreementManager.getInstance()
                .getShowListener(createId);
        if (showListener != null) {
            showListener.onShowError(code, errorMessage);
        }
    }

    /**
     * The close tracking event is sent only when createId is non-empty, unlike the other
     * EventTracker calls in this class.
     */
    public final void notifyClose() {
        if (vastEntity == null) {
            return;
        }
        String createId = vastEntity.getCreateId();
        if (TextUtils.isEmpty(createId)) {
            return;
        }
        EventTracker.getInstance().trackTrackingEvent("close", vastEntity);
        AgreementShowListener showListener = AgreementManager.getInstance()
                .getShowListener(createId);

        if (showListener != null) {
            showListener.onClose();
        }
    }

    // Sends each quartile tracking event once as playback passes it
    public final void trackProgress(float progress, float maxProgress) {
        // Float division, e.g. 30/100 = 0.3, sends only firstQuartile. A jump from 0.1 to 0.8 in
        // one call sends all three in order. A ratio of exactly 0.25 does not count. With
        // maxProgress 0 the ratio is Infinity, which sends all three at once, or NaN when progress
        // is also 0, which sends nothing.
        double realProgress = progress / maxProgress;
        if (realProgress > 0.25 && !firstQuartileSent) {
            EventTracker.getInstance().trackTrackingEvent("firstQuartile", vastEntity);
            firstQuartileSent = true;
        }

        if (realProgress > 0.5 && !midpointSent) {
            EventTracker.getInstance().trackTrackingEvent("midpoint", vastEntity);
            midpointSent = true;
        }

        if (realProgress > 0.75 && !thirdQuartileSent) {
            EventTracker.getInstance().trackTrackingEvent("thirdQuartile", vastEntity);
            thirdQuartileSent = true;
        }
    }
}
