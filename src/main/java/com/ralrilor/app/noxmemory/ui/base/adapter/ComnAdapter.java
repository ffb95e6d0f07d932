/*
 * Generic RecyclerView adapter whose view types are layout resource ids. Registered cells, keyed
 * by layout id, each decide through isCurType which positions they own. getItemViewType picks the
 * first cell that claims a position, onCreateViewHolder inflates its layout and attaches the cell
 * to the holder, and onBindViewHolder hands binding back to that cell. The adapter also owns the
 * data list, one current selection and the click listener that holders read when they are created.
 */
package com.ralrilor.app.noxmemory.ui.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ComnAdapter<T> extends RecyclerView.Adapter<ComnHolder> {
    private RecyclerView recyclerView;
    private OnItemViewClickListener onItemViewClickListener;
    /**
     * When a list is passed in, the adapter holds that list itself, so the add and remove methods
     * below change the caller's list.
     */
    private List<T> datas;
    private T curSelect;//当前选中项

    private SparseArray<ICell> cells;
    /**
     * Incremented once per registExtraCell call; with 3 data items and one extra cell the list
     * shows 4 rows.
     */
    private int extraCount;//额外Cell计数（非类型数量）

    public ComnAdapter() {
        this(null);
    }

    public ComnAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.cells = new SparseArray<>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ComnHolder getHolderByPos(int pos) {
        // Returns null when the adapter is not attached or the row at that position is not
        // currently laid out.
        return recyclerView != null ? (ComnHolder) recyclerView.findViewHolderForLayoutPosition(pos) : null;
    }

    public ComnAdapter<T> setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
        return this;
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return onItemViewClickListener;
    }

    public ComnAdapter<T> setDatas(List<T> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
        return this;
    }

    public ComnAdapter<T> addData(T data) {
        datas.add(data);
        int pos = datas.size() - 1;
        notifyItemInserted(pos);
        return this;
    }

    public ComnAdapter<T> addData(int pos, T data) {
        datas.add(pos, data);
        notifyItemInserted(pos);
        return this;
    }

    public boolean removeData(T data) {
        int index = datas.indexOf(data);
        // An item that is not in the list gives index -1, which the range check turns into false.
        return removeData(index);
    }

    public boolean removeData(int pos) {
        if (pos < 0 || pos >= datas.size()) {
            return false;
        }

        datas.remove(pos);
        notifyItemRemoved(pos);
        return true;
    }

    public ComnAdapter<T> updateData(T data) {
        // indexOf matches by equals, so an equal but distinct object also refreshes the row.
        int index = datas.indexOf(data);
        if (index >= 0) {
            notifyItemChanged(index);
        }
        return this;
    }

    public ComnAdapter<T> clearDatas() {
        if (datas.size() > 0) {
            datas.clear();
            notifyDataSetChanged();
        }
        return this;
    }

    public List<T> getDatas() {
        return datas;
    }

    public T getData(int pos) {
        try {
            return datas.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ComnHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        Context context = parent.getContext();
        return ComnHolder.getHolder(context, layoutId, parent, this, cells.get(layoutId));
    }

    @Override
    public void onBindViewHolder(ComnHolder holder, int pos) {
        ICell cell = holder.getCell();
        if (cell != null) {
            cell.bindViewHolder(pos, holder, this);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() + extraCount;
    }

    @Override
    public int getItemViewType(int pos) {
        return getLayoutIdByPos(pos);
    }

    @LayoutRes
    public int getLayoutIdByPos(int pos) {
        int type;
        // SparseArray iterates keys in ascending order, so when two cells claim the same position
        // the lower layout id wins.
        for (int i = 0; i < cells.size(); i++) {
            type = cells.keyAt(i);
            if (cells.get(type).isCurType(pos, this)) {
                return type;
            }
        }
        // Zero is returned when no cell claims the position.
        return 0;
    }

    public ICell<T> getCell(@LayoutRes int layoutId) {
        return cells.get(layoutId);
    }

    public ComnAdapter<T> registCell(ICell<T> cell) {
        // A cell whose layout id is already registered replaces the earlier cell.
        cells.put(cell.getLayoutId(), cell);
        return this;
    }

    public ComnAdapter<T> registExtraCell(ICell<T> cell) {
        registCell(cell);
        extraCount++;
        return this;
    }

    public ComnAdapter<T> markSelect(int pos) {
        T data = getData(pos);
        // The check compares references; an out-of-range position gives null and leaves the
        // selection unchanged.
        if (data != null && data != curSelect) {
            curSelect = data;
            notifyDataSetChanged();
        }
        return this;
    }

    public T getCurSelect() {
        return curSelect;
    }

}
