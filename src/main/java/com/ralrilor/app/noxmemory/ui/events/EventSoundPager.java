/*
 * A bottom-sheet page for choosing one built-in sound for an event, with a preview. The
 * constructor reads the current sound id from "comn_id", fills `sounds` through loadSounds, and
 * wires the clicks. Tapping a row selects only that row, posts the choice on EventBus, and
 * schedules `runnable` 100 ms later on `handler`. The runnable replaces any earlier MediaPlayer
 * with one prepared asynchronously. Playback starts in preparedListener, and the player is
 * released on completion or in onPasue.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectSoundBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.adapter.SelectSoundAdapter;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventSoundPager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;

    public MediaPlayer mediaPlayer;
    public String soundPath;
    public List<SelectSoundBean> sounds;
    public SelectSoundAdapter adapter;
    public String soundId;
    /**
     * Releasing the player at the end of a clip means releasePlayer has nothing left to stop
     * before the next preview.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releasePlayer();
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            // Starts the `mediaPlayer` field rather than the callback argument; the two are the
            // same object unless the runnable has replaced it in the meantime.
            mediaPlayer.start();
        }
    };
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Releases the previous player first so only one preview plays at a time.
            releasePlayer();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(getContext(), Uri.parse(soundPath));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                // prepareAsync keeps the UI thread free; playback starts only once
                // preparedListener fires.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    public AddEventEventBusBean eventBean = new AddEventEventBusBean();

    public EventSoundPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);

        soundId = bundle.getString("comn_id");
        sounds = new ArrayList<>();
        adapter = new SelectSoundAdapter(sounds);
        // The bound views are used here directly, so they must already be set when the super
        // constructor returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadSounds(soundId);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < sounds.size(); i++) {
                sounds.get(i).setSelect(position == i);
            }
            // soundId is updated before postEvent so the event carries the new choice.
            soundId = sounds.get(position).getSoundId();
            adapter.notifyDataSetChanged();
            soundPath = sounds.get(position).getSoundPath();
            // Dropping any pending runnable means rapid taps within 100 ms play only the last
            // sound tapped.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 100);
            postEvent();
        });

        // A tap on the outer container closes the sheet. llClick's listener only records the
        // click, but having a listener makes it handle its own taps.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            //sensors
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llClick.setOnClickListener(v -> {
            //sensors
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initViewByTheme();
    }

    public Handler handler = new Handler();

    @Override
    public void onPasue() {
        super.onPasue();
        releasePlayer();
    }

    public final void postEvent() {
        // The same eventBean object is reused and posted again on each selection, with type 7 and
        // the current soundId.
        eventBean.setMagType(7);
        eventBean.setSoundId(soundId);
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_sound;
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void loadSounds(String curSoundId) {
        try {
            String[] names = mContext.getResources().getStringArray(R.array.local_sound_name);
            String[] resources = mContext.getResources().getStringArray(R.array.local_sound_resource);
            Map<String, String> map = DicAllIDManager.getSoundMap();
            int i = 0;
            SelectSoundBean selectSoundBean;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                selectSoundBean = new SelectSoundBean();
                selectSoundBean.setSoundId(entry.getKey());
                selectSoundBean.setSoundName(names[i]);
                selectSoundBean.setSoundPath("android.resource://" + MApp.getApplication().getPackageName() + "/raw/" + resources[i]);
                selectSoundBean.setSelect(entry.getKey().equals(curSoundId));
                sounds.add(selectSoundBean);
                i++;
            }
            adapter.notifyDataSetChanged();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
