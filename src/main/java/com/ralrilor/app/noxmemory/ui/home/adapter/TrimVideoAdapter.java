/*
 * Shows a growing row of video thumbnails, all of the width passed to the constructor. Thumbnails
 * are appended one at a time through addItemVideoInfo, and Glide loads each item's path into its
 * holder's image.
 */
package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.home.bean.VideoEditInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @title:包含缩略图的线性列表
 * @packagename com.ralrilor.app.noxmemory.ui.home.adapter
 */
public class TrimVideoAdapter extends RecyclerView.Adapter {
    /**
     * getDatas hands out this same list. A caller that edits it directly must notify the adapter
     * itself.
     */
    public List<VideoEditInfo> videoInfos = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public int thumbWidth;

    public TrimVideoAdapter(Context context, int thumbWidth) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbWidth = thumbWidth;
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        videoInfos.add(info);
        // Only the new last position is announced, so the thumbnails already shown are not
        // rebound.
        notifyItemInserted(videoInfos.size() - 1);
    }

    public List<VideoEditInfo> getDatas() {
        return videoInfos;
    }


    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ThumbViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
        Glide.with(context).load(videoInfos.get(position).path).into(thumbViewHolder.thumb);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            // 缩略图宽度由外部指定
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumb.getLayoutParams();
            layoutParams.width = thumbWidth;
            thumb.setLayoutParams(layoutParams);
        }
    }
}
