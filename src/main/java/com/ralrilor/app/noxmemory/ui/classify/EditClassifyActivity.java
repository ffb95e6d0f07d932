/*
 * Edits the category list in memory and writes it back when the header confirm button is pressed.
 * Rows can be reordered by long-press dragging or removed through a delete menu that asks for
 * confirmation, and removals wait in deletedCatalogs. On confirm, those entries are deleted
 * through CatalogDaoMgr, each remaining entry gets its list position as its index and is updated,
 * and the screen closes with result code 4 so ClassifyActivity reloads.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.classify.adapter.ClassifyEditAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class EditClassifyActivity extends BaseActivity {

  @BindView(R.id.classify_edit_list)
  SwipeRecyclerView classifyEditList;

  /**
   * Shared with ClassifyEditAdapter. Moves and removals change this list directly, and its order
   * at confirm time becomes the saved order.
   */
  private List<CatalogEvent> catalogs = new ArrayList<>();
  /**
   * Entries the user confirmed for removal, kept here until the confirm button deletes them from
   * storage.
   */
  private List<CatalogEvent> deletedCatalogs = new ArrayList<>();
  private ClassifyEditAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_classify);
    ButterKnife.bind(this);
    setHeadImage(getHeadLeft(), R.mipmap.icon_close,0)
            .setHeadText(getHeadMiddle(), R.string.classification_management)
            .setHeadText(getHeadRight(), R.string.confirm);
    getHeadRight().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != deletedCatalogs && deletedCatalogs.size() > 0) {
          // Each removed entry is deleted on its own and logs its own analytics event.
          for (int i = 0; i < deletedCatalogs.size(); i++) {
            CatalogDaoMgr.delete(deletedCatalogs.get(i));
            DataAnalytics.getInstance().sendEventLog("分类删除成功",new BundleWrapper());
          }
        }
        //排序
        if (catalogs.size() > 0) {
          // Indexes are rewritten from 0 upward in the current list order, so gaps left by
          // deletions close; for example, after a drag leaves [A, C, B] they become A=0, C=1, B=2.
          for (int i = 0; i < catalogs.size(); i ++) {
            catalogs.get(i).setEvent_catalog_index((long)i);
            CatalogDaoMgr.update(catalogs.get(i));
          }
        }
        // No extras are sent, because result code 4 alone tells the caller to reload from storage.
        setResult(4);
        finish();
      }
    });
    // The catalogs must be loaded before setupList, so the adapter is created around the queried
    // list rather than the empty initial one.
    loadCatalogs();
    setupList();
    Glide.with(this)
            .load(R.mipmap.home_bg)
            .dontAnimate()
            .error(R.mipmap.home_bg)
            .placeholder(R.mipmap.home_bg)
            .transform(new BlurTransformation(20))
            .into((ImageView) findViewById(R.id.call_bg));
  }

  private void setupList() {
    adapter = new ClassifyEditAdapter(this, catalogs);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    classifyEditList.setLayoutManager(layoutManager);
    classifyEditList.setItemAnimator(new DefaultItemAnimator());

    // 设置Item侧滑创建器。
    classifyEditList.setSwipeMenuCreator(new SwipeMenuCreator() {
      @Override
      public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
        // Each row gets one delete item on its right side, 64dp wide converted to pixels, and as
        // tall as the row.
        int width = getResources().getDimensionPixelSize(R.dimen._64dp);
        // 添加右侧的，如果不添加，则右侧不会出现菜单。
          SwipeMenuItem deleteItem = new SwipeMenuItem(EditClassifyActivity.this)
                  .setBackground(R.color.del)
                  .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                  .setText(getResources().getString(R.string.del))
                  .setTextColor(getResources().getColor(R.color.white))
                  .setTextSize(14)
                  .setWidth(width);
        swipeRightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
      }
    });
    //菜单点击监听
    classifyEditList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
      // Shows an alert naming the category at the tapped position, and the row is removed only on
      // confirmation.
      @Override
      public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        //删除
        AlertView alert = new AlertView(getResources().getString(R.string.tips),getResources().getString(R.string.sure_classify)+
                                            catalogs.get(position).getEvent_catalog_name()+"?"+getResources().getString(R.string.classify_disappear),
                                            getResources().getString(R.string.cancel), new String[]{getResources().getString(R.string.sure_text)}, null,
                                            EditClassifyActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
          @Override
          public void onItemClick(Object o, int buttonIndex) {
            // Index 0 is the first entry of the others array, which is the confirm text.
            if (buttonIndex == 0){
              //确定按钮被点击
              menuBridge.closeMenu();
              // The entry is recorded in deletedCatalogs before it leaves the list, so the confirm
              // handler can still delete it from storage.
              deletedCatalogs.add(catalogs.get(position));
              catalogs.remove(position);
              adapter.notifyDataSetChanged();
            }
          }
        });
        alert.show();
      }
    });

    // The adapter asks for a row's right menu through this callback and the list animates it open,
    // since swiping to open menus is turned off below.
    adapter.setOnItemOpneSwipeListener(new ClassifyEditAdapter.OnItemOpneSwipeListener() {
      @Override
      public void onClick(int pos) {
        classifyEditList.smoothOpenRightMenu(pos);
      }
    });
    // 允许长按拖拽。
    classifyEditList.setLongPressDragEnabled(true);
    // 关闭侧滑菜单。
    classifyEditList.setSwipeItemMenuEnabled(false);
    classifyEditList.setOnItemMovementListener(new OnItemMovementListener() {
      @Override
      public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first row can never be picked up. Together with the target check in onItemMove, this
        // keeps it fixed at position 0.
        if (viewHolder.getAdapterPosition() == 0){
          return 0;
        }
        RecyclerView.LayoutManager  manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
          int orientation = ((LinearLayoutManager)manager).getOrientation();
          // The drag axis follows the list orientation, so the vertical list set up here drags up
          // and down.
          if (orientation == LinearLayoutManager.HORIZONTAL) {
            return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
          }
          return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return 0;
      }

      @Override
      public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags use the axis opposite to dragging, and the first row cannot be swiped
        // either.
        if (viewHolder.getAdapterPosition() == 0){
          return 0;
        }
        RecyclerView.LayoutManager  manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
          int orientation = ((LinearLayoutManager)manager).getOrientation();
          if (orientation == LinearLayoutManager.HORIZONTAL) {
            return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
          }
          return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return 0;
      }
    });

    classifyEditList.setOnItemMoveListener(new OnItemMoveListener() {  // 监听拖拽和侧滑删除，更新UI和数据源。
      @Override
      public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // 第一个_排序_icon不能拖动
        // 拖拽的时候被回调。

        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        // Dropping onto row 0 is refused, so a row dragged to the top stops at position 1 and the
        // pinned first row never moves.
        if (toPosition == 0){
          return false;
        }

        // 更新UI。
        Collections.swap(catalogs, fromPosition, toPosition);
        // The list is swapped before the adapter is notified, so a rebind reads the new order.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;// 返回true表示处理了，返回false表示你没处理。
      }

      @Override
      public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        // 删除
        int position = srcHolder.getAdapterPosition();
        // 更新UI。
        catalogs.remove(position);
        // The row is taken out of the list first, then the adapter animates its removal at the
        // same position.
        adapter.notifyItemRemoved(position);
      }
    });

    classifyEditList.setOnItemStateChangedListener(new OnItemStateChangedListener() {
      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A 50 ms vibration marks the start of a drag, and other state changes are ignored.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
          EditClassifyActivity me = EditClassifyActivity.this;
          Vibrator vibrator = (Vibrator) me.getSystemService(Context.VIBRATOR_SERVICE);
          vibrator.vibrate(50);
        }
      }
    });
    classifyEditList.setOnItemClickListener(new com.yanzhenjie.recyclerview.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Tapping a row closes any open swipe menu.
        classifyEditList.smoothCloseMenu();
      }
    });
    classifyEditList.setAdapter(adapter);
  }

  private void loadCatalogs() {
    catalogs = CatalogDaoMgr.queryList();
  }
}
