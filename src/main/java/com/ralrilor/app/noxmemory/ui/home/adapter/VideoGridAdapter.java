/*
 * Shows local videos as a grid of square thumbnails, each a third of the screen wide, with a
 * duration label, and passes taps to an optional listener. setData swaps the whole list and
 * triggers a full rebind. A thumbnail is loaded from the video's URI when it has one, otherwise
 * from a file path resolved by VideoUtil.
 */
package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalVideoModel;
import com.ralrilor.app.noxmemory.utils.VideoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @title:视频网格设配器
 * @packagename com.ralrilor.app.noxmemory.ui.home.adapter
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.VideoViewHolder> {
    public List<LocalVideoModel> models;
    public Context context;
    public OnItemClickListener itemClickListener;

    public VideoGridAdapter(Context context, List<LocalVideoModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return models == null ? 0 : models.size();
    }

    /**
     * The given list is used as it is, not copied, and every row is rebound.
     */
    public void setData(List<LocalVideoModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoGridAdapter.VideoViewHolder holder, int position) {
        LocalVideoModel model = models.get(position);
        // The URI takes priority, and the path is used only when the URI is null. The URI is also
        // logged on every bind.
        if (model.getVideoUri() != null) {
            LogUtils.e(model.getVideoUri().toString());
            Glide.with(context).load(model.getVideoUri()).into(holder.thumb);
        } else {
            Glide.with(context).load(VideoUtil.getVideoFilePath(model.getVideoPath())).into(holder.thumb);
        }
        // The duration is divided by 1000 before the seconds conversion, so it is treated as
        // milliseconds. For example, 65999 becomes 65, because integer division drops the
        // remainder.
        holder.duration.setText(VideoUtil.convertSecondsToTime(model.getDuration() / 1000L));
        // The click uses the position and model captured at bind time. With no listener set, the
        // click is still passed to the analytics tracker.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, model);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public VideoGridAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell size is not taken from the inflated layout. The holder constructor sets it
        // explicitly.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_video, null, false);
        return new VideoViewHolder(itemView);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv);
            duration = itemView.findViewById(R.id.tv_duration);
            // Screen width integer-divided by three, used for both sides: 1080 gives 360 by 360.
            // The thumb's parent must be a FrameLayout for the cast below.
            int screenWidth = ScreenUtils.getScreenWidth() / 3;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumb.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            thumb.setLayoutParams(params);
        }
    }

    /**
     * Receives the adapter position and the bound model.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, LocalVideoModel videoModel);
    }
}
