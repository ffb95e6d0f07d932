/*
 * Backs a list view with a list of ClassifyBean supplied by the caller; rows are inflated from
 * classify_list_item_all and recycled through convertView.
 */
package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.ClassifyBean;

import java.util.List;

/** Category rows of the home category dialog: the name, and a check mark on the selected one. */
public class HomeSelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Stored as given, not copied. After changing it, the caller must call notifyDataSetChanged()
     * for the list to redraw.
     */
    private final List<ClassifyBean> classifies;

    public HomeSelectAdapter(Context context, List<ClassifyBean> classifies) {
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        return classifies.size();
    }

    @Override
    public ClassifyBean getItem(int position) {
        return classifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.classify_list_item_all, parent, false);
        ClassifyBean bean = classifies.get(position);
        ((TextView) view.findViewById(R.id.classify_name)).setText(bean.getName());
        // Visibility is set in both branches because a recycled row may still show the previous
        // bean's check mark; only isSelect == 1 shows it.
        view.findViewById(R.id.classify_select).setVisibility(bean.getIsSelect() == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
