/*
 * Shows a list of catalog entries in which the first row uses a fixed layout with no delete
 * action, and every later row sits in a swipe menu whose delete button removes that entry. On each
 * bind, the entry's id is compared with selectedId, the result is written into the entry's checked
 * flag, and the tick icon is shown from that flag. Row taps go to the registered
 * OnItemClickListener with the row position. Deletions go through a confirm dialog, the catalog
 * DAO and the list passed in, which the adapter edits in place.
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

import com.bigkoo.alertview.AlertView;
import com.blankj.utilcode.util.StringUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to read string resources for the delete confirmation and to host that dialog.
     */
    private Context context;
    /**
     * The list is the caller's own object, stored by reference and mutated on delete, so the
     * caller's list shrinks along with the rows.
     */
    private List<CatalogEvent> catalogs;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder: 0 for the
     * first row, 1 for all others.
     */
    private int viewTypeAll = 0;
    private int viewTypeItem = 1;
    /**
     * Set only in the constructor and compared with each entry's id on every bind, so changing the
     * selection needs a new adapter.
     */
    private String selectedId;
    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ClassifyAdapter(Context context, List<CatalogEvent> catalogs, String selectedId) {
        this.context = context;
        this.catalogs = catalogs;
        this.selectedId = selectedId;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the first-row layout, whatever the entry at that index holds, so
        // the caller's list must put that entry first.
        if (position == 0) {
            return viewTypeAll;
        }
        return viewTypeItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeAll) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_list_item_all, parent, false);
            return new AllViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_list_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches read the entry at the same adapter position, so list index and row
        // position match one to one with no offset for the first row.
        final CatalogEvent catalogEvent = this.catalogs.get(position);
        if (holder instanceof AllViewHolder) {
            AllViewHolder allViewHolder = (AllViewHolder) holder;
            allViewHolder.nameView.setText(catalogEvent.getEvent_catalog_name());
            // The checked flag is rewritten on each bind rather than kept from before; with
            // selectedId "5", the entry with id "5" becomes 1 and every other bound entry becomes
            // 0.
            if (StringUtils.equals(catalogEvent.getId(), selectedId)) {
                catalogEvent.setEvent_catalog_checked(1L);
            }else {
                catalogEvent.setEvent_catalog_checked(0L);
            }
            if (catalogEvent.getEvent_catalog_checked() == 1) {
                allViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                allViewHolder.selectIcon.setVisibility(View.GONE);
            }
            // The first row has no delete control; a tap only reports position 0 to the listener.
            allViewHolder.itemWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null){
                        clickListener.onClick(position);
                    }
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameView.setText(catalogEvent.getEvent_catalog_name());
            if (StringUtils.equals(catalogEvent.getId(), selectedId)) {
                catalogEvent.setEvent_catalog_checked(1L);
            }else {
                catalogEvent.setEvent_catalog_checked(0L);
            }
            if (catalogEvent.getEvent_catalog_checked() == 1) {
                itemViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.selectIcon.setVisibility(View.GONE);
            }
            // Tapping the swipe menu's delete text opens a confirmation that puts the entry's name
            // between two string resources before anything is removed.
            itemViewHolder.swipeDelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertView alertView = new AlertView(context.getResources().getString(R.string.tips), context.getResources().getString(R.string.sure_classify) +catalogs.get(position).getEvent_catalog_name()+ "?" + context.getResources().getString(R.string.classify_disappear), context.getResources().getString(R.string.cancel), new String[]{context.getResources().getString(R.string.sure_text)}, null, context, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position1) {
                            // Only button index 0 of the dialog removes the entry; any other index
                            // leaves the list and database as they are.
                            if (position1 == 0) {
                                // 确定删除
                                CatalogDaoMgr.delete(catalogs.get(position));
                                catalogs.remove(position);
                                // A full refresh rebinds every row, which also replaces the click
                                // listeners that captured old positions; without it, rows after
                                // the removed one would keep reporting their former indexes.
                                notifyDataSetChanged();
                                // The holder is reused for other entries, so its swipe menu is
                                // closed to keep the next row bound into it from appearing open.
                                itemViewHolder.swipeLayout.quickClose(); // 关闭菜单
                            }
                        }
                    });
                    alertView.show();
                }
            });
            itemViewHolder.itemWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null){
                        clickListener.onClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry including the first, so an empty list shows no rows at all.
        return catalogs.size();
    }

    /**
     * Holds the name, tick icon and tap area of the first row's layout.
     */
    class AllViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView selectIcon;
        private RelativeLayout itemWrap;

        public AllViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.classify_name);
            selectIcon = (ImageView) view.findViewById(R.id.classify_select);
            itemWrap = (RelativeLayout) view.findViewById(R.id.classify_item_wrap);
        }
    }

    /**
     * Holds the same three views as the first-row holder plus the delete text and the swipe
     * container that is closed after a deletion.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView selectIcon;
        private TextView swipeDelView;
        private RelativeLayout itemWrap;
        private SwipeMenuLayout swipeLayout;

        public ItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.classify_name);
            selectIcon = (ImageView) view.findViewById(R.id.classify_select);
            swipeDelView = (TextView) view.findViewById(R.id.swipe_del);
            itemWrap = (RelativeLayout) view.findViewById(R.id.classify_item_wrap);
            swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.swipe);
        }
    }

    /**
     * Receives the adapter position of a tapped row, with 0 meaning the first, fixed row.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }
}
