/*
 * Lists catalogs and marks one as selected by id. Binding compares each catalog's id with
 * selectedId. A click stores the new id, rebinds every row and passes the id and this adapter to
 * the listener. The selection lives only in this adapter, so it survives scrolling but a new
 * adapter starts from the id it is given.
 */
package com.ralrilor.app.noxmemory.ui.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.List;

/**
 * Catalog choice in the home classify popup: the selected catalog is highlighted with a check
 * mark; a click selects the row and reports its catalog id.
 */
public class HomeClassifySelectAdapter extends RecyclerView.Adapter<HomeClassifySelectAdapter.SelectViewHolder> {
    private final Context context;
    private final List<CatalogEvent> catalogs;
    /**
     * A value that matches no catalog id leaves every row unhighlighted; it changes only when a
     * row is clicked.
     */
    private String selectedId;
    /**
     * Optional; with no listener set, a click still moves the selection.
     */
    private OnItemClickListener clickListener;

    public HomeClassifySelectAdapter(Context context, List<CatalogEvent> catalogs, String selectedId) {
        this.context = context;
        this.catalogs = catalogs;
        this.selectedId = selectedId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_list_item_all, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        CatalogEvent catalogEvent = catalogs.get(position);
        boolean selected = StringUtils.equals(catalogEvent.getId(), selectedId);
        holder.nameView.setText(catalogEvent.getEvent_catalog_name(context));
        // Selected rows use switch_bg; other rows use white when the theme type is 2 and
        // color_121214 otherwise.
        holder.nameView.setTextColor(ContextCompat.getColor(context, selected ? R.color.switch_bg
                : ComnUtil.getThemeType(context) == 2 ? R.color.white : R.color.color_121214));
        holder.selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The lambda captures this position's catalog, and each bind sets a fresh listener, so a
        // recycled view always reports the catalog it now shows.
        holder.itemView.setOnClickListener(v -> {
            selectedId = catalogEvent.getId();
            // Rebinds every row so the old selection loses its mark and the new one gains it; only
            // two rows changed, but all are redrawn.
            notifyDataSetChanged();
            // The listener also gets this adapter, so it can tell which list the click came from
            // or act on it.
            if (clickListener != null) clickListener.onClick(selectedId, this);
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly; items added to it show only after a notify call.
        return catalogs.size();
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView selectIcon;

        SelectViewHolder(View view) {
            super(view);
            // Both ids must exist in classify_list_item_all, or the field stays null and binding
            // throws.
            nameView = view.findViewById(R.id.classify_name);
            selectIcon = view.findViewById(R.id.classify_select);
        }
    }

    public interface OnItemClickListener {
        void onClick(String id, HomeClassifySelectAdapter adapter);
    }
}
