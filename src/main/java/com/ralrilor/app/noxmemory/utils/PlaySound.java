/*
 * Plays short sounds without keeping player references. Event ringtones and app files go through
 * one-shot MediaPlayer instances, and bundled raw resources go through Ringtone or a
 * caller-supplied AsyncPlayer. Each MediaPlayer is released by its own completion or error
 * listener, or in the catch block if setup throws IOException. Failures are printed and swallowed,
 * so callers get no signal that nothing played.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.events.EventSoundListActivity;

import java.io.IOException;

/**
 * 播放工具类
 */
public class PlaySound {
    /**
     * Thin alias for playMedia; file_path is resolved through SpeechUtils rather than used as a
     * path directly.
     */
    public static void play(Context context, String file_path) {
        playMedia(context, file_path);
    }

    public static void playEventSound(final Context context, EventSoundBean bean) {
        MediaPlayer player = null;
        try {
            String sound_path;
            // Two fixed fids play sounds bundled under res/raw through android.resource URIs, and
            // every other fid asks EventSoundUtil for a stored path. A null fid throws a
            // NullPointerException, which the IOException catch does not handle.
            if (bean.getFid().equals("0763d5ca041a4cafa102bb24cfa519b9")) {
                sound_path = "android.resource://" + MApp.getApplication().getPackageName() + "/raw/bell_0";
            } else if (bean.getFid().equals("8a16ef97c32a4acdb6aaeac74454709f")) {
                sound_path = "android.resource://" + MApp.getApplication().getPackageName() + "/raw/bell_3";
            } else {
                sound_path = EventSoundListActivity.EventSoundUtil.getSoundPath(bean.getFid());
            }


            // An empty or null path means there is nothing to play, so the method returns before
            // creating a player.
            if (TextUtils.isEmpty(sound_path))
                return;

            // player mirrors mediaPlayer so that the catch block, outside this scope, can release
            // a player that failed during setup.
            final MediaPlayer mediaPlayer = player = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // Returning true marks the error as handled, so Android does not then call
            // onCompletion and release the player a second time.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    return true;
                }
            });
            mediaPlayer.reset();
            Uri uri;
            uri = Uri.parse(sound_path);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);// 设置音乐流的类型，此处设置音乐流的类型为STREAM_NOTIFICATION（通知声音）
            mediaPlayer.setLooping(false);// 设置音乐在播放结束时是否重新开始播放。此处为false，表示不重新播放
            // start is issued from the prepared callback instead of directly after prepare().
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // prepare() is synchronous and blocks while the source is opened. An IOException here
            // lands in the catch, which releases the player.
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            if (player != null)
                player.release();
        }
    }

    public static void playMedia(Context context, String msg) {
        MediaPlayer player = null;
        try {
            // SpeechUtils turns msg into an absolute file path, and an empty result skips
            // playback.
            String filePath = SpeechUtils.getAbsFilePathByAppSet(context, msg);
            if (TextUtils.isEmpty(filePath))
                return;

            final MediaPlayer mediaPlayer = player = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    return true;
                }
            });
            mediaPlayer.reset();
            // Unlike playEventSound, the source here is a plain file path, not a URI resolved with
            // a Context.
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);// 设置音乐流的类型，此处设置音乐流的类型为STREAM_NOTIFICATION（通知声音）
            mediaPlayer.setLooping(false);// 设置音乐在播放结束时是否重新开始播放。此处为false，表示不重新播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            if (player != null)
                player.release();
        }
    }


    public static void playRingtone(Context context, String msg) {
        try {

            // msg names a resource under res/raw. The package name comes from the given context,
            // while getRingtone uses the application object from Utils.getApp().
            String uriPath = "android.resource://" + context.getPackageName() + "/raw/" + msg;
            Uri uri = Uri.parse(uriPath);
            // getRingtone can return null when the URI cannot be opened. The resulting
            // NullPointerException is caught and printed below.
            Ringtone rt = RingtoneManager.getRingtone(Utils.getApp(), uri);
            rt.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands playback of a raw resource to the caller's AsyncPlayer, which plays on its own thread,
     * so this method returns at once.
     */
    public static void startSound(Context context, String msg, AudioManager mAudioManager, AsyncPlayer mPlayer) {
        try {


            String uriPath = "android.resource://" + MApp.getApplication().getApplicationContext().
                    getPackageName() + "/raw/" + msg;
            Uri dingUri = Uri.parse(uriPath);

            // API 24 and above pass AudioAttributes marked as media music, and older versions use
            // the legacy STREAM_RING stream type. The false argument disables looping in both
            // branches.
            if (Build.VERSION.SDK_INT > 23) {//高于android 6
                mPlayer.play(context, dingUri, false,
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());
            } else {
                mPlayer.play(context, dingUri, false, AudioManager.STREAM_RING);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
