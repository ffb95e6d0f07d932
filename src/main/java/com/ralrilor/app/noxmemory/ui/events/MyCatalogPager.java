/*
 * Shows the user's catalogs as a selectable list inside a bottom-sheet host and reports a new
 * selection over EventBus. The constructor reads the selected id from the arguments, fills
 * catalogs through loadCatalogs, builds the adapter over that same list, wires the listeners and
 * scrolls to the selected row. The pager and the adapter share one list object, so loadCatalogs
 * refills it in place instead of replacing it. Tapping another row posts the shared eventBean and
 * moves the adapter's highlight. The edit entry closes the sheet and opens the classification
 * editor.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.adapter.MyCatalogAdapter;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.classify.EditClassificationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的分类
 */

public class MyCatalogPager extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.ll_edit_catalog)
    public LinearLayout llEditCatalog;
    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;

    /**
     * Id the list opens with. It comes from the "comn_id" argument, or from a fixed fallback id
     * when that argument is null or empty.
     */
    public String selectedCatalogId;
    public List<CatalogEvent> catalogs;
    public MyCatalogAdapter adapter;
    /**
     * One bean is reused for every selection post. Its fields are overwritten before each post, so
     * subscribers receive the same instance each time.
     */
    public AddEventEventBusBean eventBean = new AddEventEventBusBean();

    public MyCatalogPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        // args must not be null, since getString is called on it directly.
        selectedCatalogId = args.getString("comn_id");
        if (TextUtils.isEmpty(selectedCatalogId)) {
            selectedCatalogId = "39531f60c1a5f8f630a3fe1b69e39ec8";
        }

        catalogs = new ArrayList<>();
        // Loaded before the adapter is created, so the adapter is built over the already-filled
        // list.
        loadCatalogs();
        adapter = new MyCatalogAdapter(catalogs, selectedCatalogId);
        // The bound views are used here, so they must already be set when the super constructor
        // returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Must run after the adapter is created, because bindListeners registers the item listener
        // on it.
        bindListeners();

        // Falls back to row 0 when no catalog has the selected id. For example, if the id matches
        // the third entry, position becomes 2 and the list scrolls there.
        int position = 0;
        for (int i = 0; i < catalogs.size(); i++) {
            if (selectedCatalogId.equals(catalogs.get(i).getId())) {
                position = i;
                break;
            }
        }
        recyclerView.smoothScrollToPosition(position);
        initViewByTheme();
    }

    public final void bindListeners() {
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Giving the card its own click listener makes it clickable. Taps on the card are consumed
        // there instead of reaching rlContainer and dismissing the sheet.
        llClick.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            BaseActivity.judgeClickSound(getContext());
            CatalogEvent birth = catalogs.get(position);
            String id = birth.getId();
            // Tapping the row that is already selected does nothing: there is no post and no
            // redraw.
            if (!adapter.getCatalogId().equals(id)) {
                eventBean.setMagType(2);
                eventBean.setCatalogId(id);
                EventBus.getDefault().post(eventBean);
                adapter.setCatalogId(id);
                adapter.notifyDataSetChanged();
            }
        });

        NoxClickUtils.applyGlobalDebouncing(llEditCatalog, v -> {
            mHost.dismiss();
            // getContext must be an Activity here, otherwise the cast throws ClassCastException.
            EditClassificationActivity.launcherAty((Activity) getContext(), 2);
        });
        recyclerView.addOnScrollListener(new NoxScrollListener(getContext()));
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int color = ContextCompat.getColor(getContext(), R.color.white);
        tvTitle.setTextColor(color);
        // In the dark theme the edit label gets its own colour, while the white theme uses one
        // colour for both title and label.
        tvEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
        ivEdit.setImageResource(R.mipmap.icon_edit_catlog_tb);
        llEditCatalog.setBackgroundResource(R.drawable.shape_c009_c17dp);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color = ContextCompat.getColor(getContext(), R.color.color_121214);
        tvTitle.setTextColor(color);
        tvEdit.setTextColor(color);
        ivEdit.setImageResource(R.mipmap.icon_edit_catlog_tw);
        llEditCatalog.setBackgroundResource(R.drawable.shape_ededed_c17dp);
    }

    public final void loadCatalogs() {
        // Cleared first so that repeated calls don't append duplicates to the list the adapter
        // holds.
        catalogs.clear();

        List<CatalogEvent> list = CatalogDaoMgr.querySonList();

        Iterator<CatalogEvent> iterator = list.iterator();
        while (iterator.hasNext()) {
            CatalogEvent next = iterator.next();
            // Only the first entry with id "-1" is dropped, because the break stops the scan.
            // Removing through the iterator needs the returned list to support remove.
            if ("-1".equals(next.getId())) {
                iterator.remove();
                break;
            }
        }

        catalogs.addAll(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_my_catalog;
    }
}
