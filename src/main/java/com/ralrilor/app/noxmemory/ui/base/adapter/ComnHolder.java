/*
 * Row view holder that carries the cell and adapter chosen for its layout, caches child-view
 * lookups by id and offers chained setters for common widget properties. Clicks on the whole row,
 * or on children registered through addOnClickListener, all go through onClick to the adapter's
 * item click listener, together with the row's layout position.
 */
package com.ralrilor.app.noxmemory.ui.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.utils.ResourceUtil;

public class ComnHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Context mContext;

    private ComnAdapter adapter;
    private ICell cell;
    /**
     * Cache of findViewById results keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> views;

    public ComnHolder(Context context, View itemView, ComnAdapter pAdapter, ICell pCell) {
        super(itemView);
        mContext = context;
        adapter = pAdapter;
        cell = pCell;
        views = new SparseArray<>();

        //凡是注册了点击监听 都会设置该监听 这样子 子控件有自己的监听 优先级就高于item自己了
        if(adapter.getOnItemViewClickListener() != null) {
            itemView.setOnClickListener(this);
        }
    }

    public ComnAdapter getAdapter() {
        return adapter;
    }

    public ICell getCell() {
        return cell;
    }

    public static ComnHolder getHolder(Context context, int layoutId, ViewGroup viewGroup, ComnAdapter pAdapter, ICell pCell) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new ComnHolder(context, itemView, pAdapter, pCell);
    }

    public <T extends View> T getView(int id) {
        View v = views.get(id);
        // A missing id is stored as null and looked up again on the next call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // The cast is unchecked, so the caller's target type must match the real view class or the
        // assignment throws ClassCastException.
        return (T) v;
    }

    public ComnHolder setText(int id, String text) {
        TextView tv = getView(id);
        // The id must exist in this row's layout, because no null check is made here.
        tv.setText(text);
        return this;
    }

    public ComnHolder setTextViewCompoundDrawables(int id,int left,int top, int right, int bottom) {
        TextView tv = getView(id);
        // Each of the four ids is resolved through ResourceUtil.getDrawable, in left, top, right,
        // bottom order.
        tv.setCompoundDrawables(ResourceUtil.getDrawable(left),ResourceUtil.getDrawable(top),
                ResourceUtil.getDrawable(right),ResourceUtil.getDrawable(bottom));
        return this;
    }

    public ComnHolder setVisibility(int id, int visibility) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
        return this;
    }

    public ComnHolder setSelect(int id, boolean selected) {
        View v = getView(id);
        if (v != null) {
            v.setSelected(selected);
        }
        return this;
    }


    public ComnHolder setText(int id, @StringRes int strId) {
        TextView tv = getView(id);
        tv.setText(strId);
        return this;
    }

    public ComnHolder setTextAndColor(int id, String text,int color) {
        TextView tv = getView(id);
        tv.setText(text);
        // The color argument is a color value passed straight to setTextColor, not a color
        // resource id.
        tv.setTextColor(color);
        return this;
    }

    public ComnHolder setImageResource(int id, int resId) {
        ImageView iv = getView(id);
        iv.setImageResource(resId);
        return this;
    }

    public ComnHolder setBackgroundRes(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public ComnHolder setImageDraw(int id, Drawable d) {
        ImageView iv = getView(id);
        iv.setImageDrawable(d);
        return this;
    }

    public ComnHolder setIsCheck(int id, boolean isCheck) {
        CheckBox cb = getView(id);
        cb.setChecked(isCheck);
        return this;
    }

    @Override
    public void onClick(View v) {
        if(adapter.getOnItemViewClickListener() != null) {
            // getLayoutPosition gives the row's position in the current layout, and the listener
            // receives it along with the clicked view.
            adapter.getOnItemViewClickListener().onViewClick(v,getLayoutPosition(),this);
        }
    }

    //必须按钮也要设置，否则无法触发到整Item的点击监听
    public ComnHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            // Because the child's click is routed to this holder, the listener receives the child
            // view and can tell which control was tapped.
            view.setOnClickListener(this);
        }
        return this;
    }
}
