/*
 * Lists the user's sub-catalogs for editing, leaving out any whose id maps to a default catalog
 * name, and routes add, edit and delete actions from that list. Add and edit open
 * NewClassificationActivity for a result. The addMode and selectedPosition fields record which
 * action and which row the returned catalog id applies to. Delete opens a bottom-sheet prompt, and
 * its confirmation comes back as a ClassificationEventBusBean over EventBus. initView creates the
 * list and adapter before loadCatalogs fills them, and updateEmptyState runs again after each
 * change to switch between the list and the empty view.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.ClassificationEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.adapter.EditClassificationAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.views.EmptyView;
import com.ralrilor.app.noxmemory.ui.views.swipe.SwipeMenuLayout;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditClassificationActivity extends BaseActivity {

    @BindView(R.id.rv_catalog_list)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;
    @BindView(R.id.ll)
    public LinearLayout ll;


    /**
     * Built over the same catalogs list in initView, so each change to catalogs must be followed
     * by notifyDataSetChanged for the rows to match.
     */
    public EditClassificationAdapter adapter;
    public List<CatalogEvent> catalogs;

    /**
     * Row of the last child click. showDeleteDialog, getClassification and onActivityResult read
     * it later, so it must still point at the same row when they run.
     */
    public int selectedPosition = 0;

    /**
     * True when NewClassificationActivity was opened to create a catalog (header add or empty-view
     * button) and false when it was opened to edit a row; onActivityResult uses it to choose
     * between appending and updating in place.
     */
    public boolean addMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_classification;
    }

    /**
     * The requestCode is passed through unchanged, so the result comes back to the caller's
     * onActivityResult.
     */
    public static void launcherAty(Activity mActivity, int requestCode) {
        Intent intent = new Intent(mActivity, EditClassificationActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Rebuilds catalogs from querySonList. It drops each entry for which
     * FirstLaunchHandler.getDefaultCatalogName returns a non-null name, removing through the
     * Iterator so the list can shrink while it is walked.
     */
    public final void loadCatalogs() {
        catalogs.clear();
        List<CatalogEvent> list = CatalogDaoMgr.querySonList();
        // 默认分类不显示
        Iterator<CatalogEvent> i = list.iterator();
        while (i.hasNext()) {
            CatalogEvent o = i.next();
            String defaultCatalogName = FirstLaunchHandler.getDefaultCatalogName(o.getId());
            if (defaultCatalogName != null) {
                i.remove();
            }
        }
        catalogs.addAll(list);
        // A full refresh because the whole list content was replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because it changes catalogs and the adapter. The row removed is
     * chosen by selectedPosition, not by the bean's catalog id, so it relies on the position set
     * when the swipe delete button was tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassification(ClassificationEventBusBean bean) {
        if (bean != null) {
            try {
                // If this remove throws for an out-of-range position, the catch also skips the
                // database delete and the event reassignment below.
                catalogs.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                CatalogEvent catalogEvent = CatalogDaoMgr.listOne(bean.getCatalogId());
                CatalogDaoMgr.delete(catalogEvent);
                //将分类id为bean.getCatalogId()的事件转到固定的分类id下
                List<UserEvent> eventlist = UserEventDaoMgr.queryListByCatalogId(bean.getCatalogId());
                // Events that still point at the deleted catalog get a fixed catalog id and are
                // written back in one insertMult call; no write happens when none exist.
                if (eventlist != null && eventlist.size() != 0) {
                    for (int i = 0; i < eventlist.size(); i++) {
                        eventlist.get(i).setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
                    }
                    UserEventDaoMgr.insertMult(eventlist);
                }
                // The home list is then told to reload, since the catalog of some of its events
                // may have changed.
                DataAnalytics.getInstance().sendEventLog("category_success_delete", new BundleWrapper());
                // 刷新首页
                EventBus.getDefault().post(new EventListReloadEvent());
                // Deleting the last row switches to the empty view.
                updateEmptyState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        //返回
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        // An empty id tells NewClassificationActivity to create rather than edit.
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> {
            addMode = true;
            NewClassificationActivity.launcherAty(EditClassificationActivity.this, 10, "");
        });
        // selectedPosition is set before the view id is checked, so all three buttons record the
        // tapped row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            startSound(4);
            selectedPosition = position;
            // The SwipeMenuLayout is taken to be two parents above the button; if the cast fails,
            // the exception is caught and logged and the menu stays closed.
            if (view.getId() == R.id.iv_delete) {
                //打开侧滑栏
                try {
                    ((SwipeMenuLayout) (view.getParent().getParent())).smoothExpand();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.iv_edit) {
                addMode = false;
                // The row's id puts NewClassificationActivity into edit mode for that catalog.
                NewClassificationActivity.launcherAty(EditClassificationActivity.this, 10, catalogs.get(position).getId());
            } else if (view.getId() == R.id.swipe_del) {
                try {
                    ((SwipeMenuLayout) view.getParent().getParent()).quickClose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showDeleteDialog();
            }
        });
        recyclerView.addOnScrollListener(new NoxScrollListener(this));
    }

    @Override
    public void initVariable() {
        DataAnalytics.getInstance().sendEventLog("open_category", new BundleWrapper());
        // The @Subscribe handler getClassification needs this activity registered with EventBus,
        // and this call passes that choice to BaseActivity.
        useEventBus(true);
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        setHeadText(getHeadMiddle(), getString(R.string.edit_classification));

        // Created here because loadCatalogs clears and fills this list and notifies this adapter.
        catalogs = new ArrayList<>();
        adapter = new EditClassificationAdapter(catalogs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        emptyView.setTvPromptText(getString(R.string.not_new_classification));
        // Offers the same create flow as the header add button when there are no catalogs.
        NoxClickUtils.applyGlobalDebouncing(emptyView.getTvClick(), v -> {
            addMode = true;
            NewClassificationActivity.launcherAty(EditClassificationActivity.this, 10, "");
        });

        loadCatalogs();
        updateEmptyState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1.根据返回对应的分类id
        // 2.刷新信息
        if (data != null) {
            String catalogId = data.getStringExtra("comn_id");
            CatalogEvent catalogEvent = CatalogDaoMgr.listOne(catalogId);
            // A created catalog is read back from the database and appended as the last row.
            if (addMode) {
                if (catalogEvent != null) {
                    catalogs.add(catalogEvent);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Only the icon name and catalog name are copied onto the existing row object. The
                // size check skips the update if selectedPosition no longer fits the list.
                if (catalogEvent != null && selectedPosition < catalogs.size()) {
                    catalogs.get(selectedPosition).setCategory_img_name(catalogEvent.getCategory_img_name());
                    catalogs.get(selectedPosition).setEvent_catalog_name(catalogEvent.getEvent_catalog_name());
                    adapter.notifyDataSetChanged();
                }
            }
            updateEmptyState();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED with an empty Intent to the caller of launcherAty every time,
        // whatever was added, edited or deleted here.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dark theme: white title, dark backgrounds and the _tb header icons.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        int color = getResColor(R.color.white);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        getHeadMiddle().setTextColor(color);
        ll.setBackgroundResource(R.color.color_121214);
        recyclerView.setBackgroundResource(R.drawable.shape_1e1e1e_6dp);
    }

    /**
     * Light theme: dark title, light backgrounds and the _tw header icons.
     */
    @Override
    public void themeWhite() {
        super.themeWhite();
        int color = getResColor(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tw, 0);
        getHeadMiddle().setTextColor(color);
        ll.setBackgroundResource(R.color.color_F5F6F8);
        recyclerView.setBackgroundResource(R.drawable.shape_white_6dp);
    }

    /**
     * Passes the selected row's name and id under the delete prompt's own Bundle keys.
     * catalogs.get throws if selectedPosition is out of range.
     */
    public final void showDeleteDialog() {
        Bundle bundle = new Bundle();
        bundle.putString(EditClassificationDeletePager.CATALOG_NAME, catalogs.get(selectedPosition).getEvent_catalog_name());
        bundle.putString(EditClassificationDeletePager.CATALOG_ID, catalogs.get(selectedPosition).getId());
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EditClassificationDeletePager.class, bundle);
    }

    /**
     * Exactly one of the empty view and the list is visible, depending on whether catalogs has any
     * rows.
     */
    public final void updateEmptyState() {
        if (catalogs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
