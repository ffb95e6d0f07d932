/*
 * Abstract base for fragments that show ThemeBean items in a three-column grid and report taps
 * through EventBus. initVariable creates themeList and the adapter that wraps it, so it has to run
 * before initView attaches that adapter and before initListener sets the click handler. loadData
 * fetches nothing; it only redraws the grid from themeList. Each cell shows the theme title and a
 * static wallpaper preview, is styled by the app theme type, can show a fee badge for modes 3 and
 * 4, and shows the add icon only on the first item.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperUtil;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseThemeListFragment extends BaseFragment {

    /**
     * Created in initVariable over themeList; it stays null until then, so initView and
     * initListener depend on that call having run.
     */
    public BaseQuickAdapter<ThemeBean, BaseViewHolder> adapter;

    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * The list handed to the adapter's constructor, so each click position refers to an entry of
     * this list.
     */
    public List<ThemeBean> themeList;

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new NoxDebouncingItemClickListener() {
            @Override
            public void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted ThemeItemClickEvent carries both the position and the ThemeBean found
                // at that position in themeList.
                EventBus.getDefault().post(new ThemeItemClickEvent(position, themeList.get(position)));
            }
        });
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        themeList = new ArrayList<>();
        adapter = new BaseQuickAdapter<ThemeBean, BaseViewHolder>(R.layout.item_rv_theme_list, themeList) {
            @Override
            public void convert(BaseViewHolder helper, ThemeBean item) {
                helper.setText(R.id.tv_theme_name, item.getTitle());
                ImageView ivAdd = helper.getView(R.id.iv_add);
                ImageView ivFree = helper.getView(R.id.iv_free);
                WallpaperView wv = helper.getView(R.id.wv);
                FrameLayout flCb = helper.getView(R.id.fl_cb);
                WallpaperUtil.showStaticWallpaper(item, wv, null);
                // The badge is hidden first because holders are reused, and only modes 3 and 4 can
                // turn it back on.
                ivFree.setVisibility(View.GONE);
                int mode = item.getMode();
                if (mode == 3 || mode == 4) {
                    updateFeeVisibility(item, ivFree);
                }
                // Theme type 1 gives dark text and a white cell background, type 2 gives white
                // text and a gray background; any other value leaves these views unchanged.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    helper.setTextColorRes(R.id.tv_theme_name, R.color.color_121214);
                    ivAdd.setImageResource(R.mipmap.icon_add_big_tw);
                    flCb.setBackgroundResource(R.drawable.shape_comn_themewhite_bg);
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    helper.setTextColorRes(R.id.tv_theme_name, R.color.white);
                    ivAdd.setImageResource(R.mipmap.icon_add_big_tb);
                    flCb.setBackgroundResource(R.drawable.shape_comn_themegray_bg);
                }
                // The add icon is visible only on the item that indexOf places at index 0; every
                // other cell hides it.
                if (themeList.indexOf(item) == 0) {
                    ivAdd.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.GONE);
                }
            }

            // Shows the badge only when a database row exists for the theme, its isFree value is
            // "2" and the stored "fee_theme" preference is not "0". Example: isFree "2" with
            // fee_theme "1" shows it; fee_theme "0", another isFree value or no row hides it.
            public final void updateFeeVisibility(ThemeBean item, ImageView ivFree) {
                // Only the first row returned for this id is checked.
                List<ThemeDbBean> queryList = ThemeDbDaoMgr.queryById(item.getId());
                if (!queryList.isEmpty()) {
                    ThemeDbBean themeDbBean = queryList.get(0);
                    if (TextUtils.equals(themeDbBean.getIsFree(), "2") && !"0".equals(SPUtils.getInstance().getString("fee_theme"))) {
                        ivFree.setVisibility(View.VISIBLE);
                    } else {
                        ivFree.setVisibility(View.GONE);
                    }
                } else {
                    ivFree.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void initView() {
        // Three columns per row.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.setAdapter(adapter);
    }

    /**
     * note : load data operation use this function
     */
    @Override
    public void loadData() {
        // Redraws every cell from the current contents of themeList.
        adapter.notifyDataSetChanged();
    }

    /**
     * call this function to bind layout for fragment
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_list;
    }
}
