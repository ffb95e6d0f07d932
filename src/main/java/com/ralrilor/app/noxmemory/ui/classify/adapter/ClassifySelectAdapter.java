/*
 * Shows catalog entries as a single-choice list, with every row using the same layout as the first
 * row of the classify list. The entry whose id equals selectedId has its checked flag set to 1 and
 * gets a recolored name and a visible tick; all others are stored as 0 with the tick hidden. Taps
 * report the row position to the registered listener and change nothing here, so showing a
 * different selection needs a new adapter.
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

import com.blankj.utilcode.util.StringUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;

import java.util.List;

/**
 * 分类选择
 */
public class ClassifySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CatalogEvent> catalogs;
    /**
     * Set only in the constructor and compared with each entry's id on every bind.
     */
    private String selectedId;
    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public ClassifySelectAdapter(Context context, List<CatalogEvent> catalogs, String selectedId) {
        this.context = context;
        this.catalogs = catalogs;
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves all positions, so getItemViewType keeps its default.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_list_item_all, parent, false);
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CatalogEvent catalogEvent = this.catalogs.get(position);
        if (holder instanceof SelectViewHolder) {
            SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
            selectViewHolder.nameView.setText(catalogEvent.getEvent_catalog_name());
            // With selectedId "3", an entry with id "3" is stored as checked 1 and shows the tick;
            // an entry with id "4" is stored as 0 and hides it.
            if (StringUtils.equals(catalogEvent.getId(), selectedId)) {
                catalogEvent.setEvent_catalog_checked(1L);
            }else {
                catalogEvent.setEvent_catalog_checked(0L);
            }
            if (StringUtils.equals(catalogEvent.getId(), selectedId)) {
                // Only the selected row's name is recolored, using the switch_bg color resource.
                selectViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.switch_bg));
            }
            if (catalogEvent.getEvent_catalog_checked() == 1) {
                selectViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectViewHolder.selectIcon.setVisibility(View.GONE);
            }
            selectViewHolder.itemWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // There is no header offset, so the caller can map this position straight
                        // back to the same index in catalogs.
                        clickListener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView selectIcon;
        private RelativeLayout itemWrap;

        public SelectViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.classify_name);
            selectIcon = (ImageView) view.findViewById(R.id.classify_select);
            itemWrap = (RelativeLayout) view.findViewById(R.id.classify_item_wrap);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
