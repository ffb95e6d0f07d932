/*
 * Binds a list of catalog entries to one row layout that shows each name. Every row except the
 * first also shows an icon that reports its position to the registered OnItemOpneSwipeListener.
 * The list passed in is held by reference and handed back by getmList, so a caller that edits it
 * through that getter changes what this adapter shows.
 */
package com.ralrilor.app.noxmemory.ui.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;

import java.util.List;

/**
 * 编辑分类列表
 */
public class ClassifyEditAdapter extends RecyclerView.Adapter<ClassifyEditAdapter.EditViewHolder> {
    private Context context;
    private List<CatalogEvent> catalogs;
    private Gson gson = new Gson();
    /**
     * Public as well as set through its setter; while it is null, icon taps do nothing.
     */
    public OnItemOpneSwipeListener listener;

    public void setOnItemOpneSwipeListener(OnItemOpneSwipeListener listener) {
        this.listener = listener;
    }

    public ClassifyEditAdapter(Context context, List<CatalogEvent> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    /**
     * Returns the backing list itself, so changes made to it appear only after a notify call on
     * this adapter.
     */
    public List<CatalogEvent> getmList() {
        return catalogs;
    }

    @NonNull
    @Override
    public EditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_edit_list_item, parent, false);
        return new EditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EditViewHolder holder, int position) {
        CatalogEvent catalogEvent = catalogs.get(position);
        // Row 0 never shows the icon, so no click for position 0 comes from it; visibility is set
        // in both branches because holders are reused between rows.
        if (position == 0) {
            holder.openSwipeIcon.setVisibility(View.GONE);
        } else {
            holder.openSwipeIcon.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(catalogEvent.getEvent_catalog_name());
        // The listener gets the position this row was bound at.
        holder.openSwipeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    /**
     * Caches the row's name text, wrapper and icon so binding does not search the view tree again.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout itemWrap;
        private ImageView openSwipeIcon;

        public EditViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.classify_name);
            itemWrap = (RelativeLayout) view.findViewById(R.id.classify_item_wrap);
            openSwipeIcon = (ImageView) view.findViewById(R.id.open_swipe);
        }
    }

    public interface OnItemOpneSwipeListener {
        void onClick(int position);
    }
}
