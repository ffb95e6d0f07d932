/*
 * Builds and shows the app's popup windows through PopupWindowCompat's builder: two camera panels
 * pinned to the bottom edge and two full-screen drop-down panels, one for picking a category and
 * one for filtering. Each method inflates a layout and recolours it when ComnUtil.getThemeType
 * returns 1 or 2; any other value keeps the layout's own look. It then wires the caller's
 * listeners to its buttons, shows the window and returns it so the caller can dismiss it. The
 * category picker also inserts the in-memory category from createImportantCatalogEvent into its
 * list and keeps the title text in step with the chosen item.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.classify.adapter.HomeClassifySelectAdapter;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.PopupWindowCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PopWindowUtils {

    /**
     * Callback that receives the position of the clicked button.
     */
    public interface OnViewClick {
        /**
         * 点击按钮时回调
         */
        void onclick(int position);
    }

    /**
     * Builds a category in memory rather than reading it from CatalogDaoMgr. Its fixed id is the
     * one showClassifyPopupWindow tests for, so the picker can show the localized 'important' name
     * without a database lookup. Index -1 and type 0 are set directly.
     */
    public static CatalogEvent createImportantCatalogEvent(Context context) {
        CatalogEvent catalogEvent = new CatalogEvent();
        catalogEvent.setId("407c2ee010f648a5a29f6925e79a9352");
        catalogEvent.setEvent_catalog_name(context.getString(R.string.important));
        catalogEvent.setUser_id("");
        catalogEvent.setEvent_catalog_index(-1L);
        catalogEvent.setEvent_catalog_parent_id("2fa8c05e5c092db1b8f16835815e436d");
        catalogEvent.setEvent_catalog_type(0L);
        catalogEvent.setCategory_img_name("icon_important");
        return catalogEvent;
    }

    //显示底部弹出对话框
    public static PopupWindowCompat showCamera(Activity activity, View.OnClickListener onClickListener) {
        // Inflated with a null parent, so the root's layout_ attributes are dropped; the window
        // size comes from the builder instead.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_camera, null, false);
        // Full screen width and 80dp tall, with outside touch disabled. The same listener serves
        // both the cancel and photo buttons, so it must tell them apart by view id.
        PopupWindowCompat popupWindow = new PopupWindowCompat.PopupWindowBuilder(activity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .size(OsUtils.getScreenWidth(activity), activity.getResources().getDimension(R.dimen._80dp))
                .addViewOnclick(R.id.cancel_photo, onClickListener).setBackground(new BitmapDrawable()).addViewOnclick(R.id.photo, onClickListener).create();
        // Anchored to the bottom edge with no offset.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * Same pattern as showCamera, but 60dp tall, with the CameraBottomWindow animation; the cancel
     * and finish buttons share one listener.
     */
    public static PopupWindowCompat showCameraOperation(Activity activity, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_camera_operation, null, false);
        PopupWindowCompat popupWindow = new PopupWindowCompat.PopupWindowBuilder(activity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .size(OsUtils.getScreenWidth(activity), activity.getResources().getDimension(R.dimen._60dp))
                .setBackground(new BitmapDrawable())
                .setAnimationStyle(R.style.CameraBottomWindow)
                .setBackground(new BitmapDrawable())
                .addViewOnclick(R.id.cancel_operation, onClickListener)
                .addViewOnclick(R.id.finish_operation, onClickListener)
                .create();
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    public static PopupWindowCompat showClassifyPopupWindow(Context context, String categoryId, View relativeTo, final HomeClassifySelectAdapter.OnItemClickListener itemClickListener, View.OnClickListener addClickListener, View.OnClickListener editClickListener, View.OnClickListener titleClickListener, View.OnClickListener outSideClickListener) {
        // Requires queryListAll to return a modifiable list with at least one element. add(1, ...)
        // inserts the synthetic 'important' category as the second entry, so [A, B] becomes [A,
        // important, B]; on an empty or unmodifiable list it throws.
        List<CatalogEvent> mAllCatalogEvents = CatalogDaoMgr.queryListAll();
        mAllCatalogEvents.add(1, createImportantCatalogEvent(context));
        // Inflated against the anchor's root view so the root's layout params resolve, but not
        // attached (false), because the popup hosts it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_home_select_classify, (ViewGroup) relativeTo.getRootView(), false);
        // Clicks that reach the root view without being consumed by a child go to
        // outSideClickListener. With the window sized to the whole screen, this stands in for a
        // tap outside the panel.
        contentView.setOnClickListener(outSideClickListener);
        LinearLayout ll = contentView.findViewById(R.id.ll);
        ComnTitle comnTitle = contentView.findViewById(R.id.ct);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
        // Ripple backgrounds are applied only on API 21 and above, where RippleDrawable exists;
        // older devices keep the layout's backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            comnTitle.getHeadMiddle().setBackgroundResource(R.drawable.item_ripple);
            comnTitle.getHeadLeft().setBackgroundResource(R.drawable.item_ripple);
            comnTitle.getHeadRight().setBackgroundResource(R.drawable.item_ripple);
        }
        // Theme 1 gives a white title bar and list with color_121214 title text and the _tw icons.
        // Theme 2 uses color_1e1e1e with white text and the _tb icons. Both put color_black_48 on
        // the outer layer.
        if (ComnUtil.getThemeType(context) == 1) {
            ll.setBackgroundResource(R.color.color_black_48);
            comnTitle.setBackgroundResource(R.color.white);
            recyclerView.setBackgroundResource(R.color.white);
            comnTitle.setHeadImage(comnTitle.getHeadLeft(), R.mipmap.icon_add_tw, 0);
            comnTitle.setHeadImage(comnTitle.getHeadRight(), R.mipmap.icon_edit_2_tw, 0);
            comnTitle.setHeadImage(comnTitle.getHeadMiddle(), R.mipmap.icon_up_tw, 2);
            comnTitle.setTextColor(comnTitle.getHeadMiddle(), ContextCompat.getColor(context, R.color.color_121214));
        }
        if (ComnUtil.getThemeType(context) == 2) {
            ll.setBackgroundResource(R.color.color_black_48);
            comnTitle.setBackgroundResource(R.color.color_1e1e1e);
            recyclerView.setBackgroundResource(R.color.color_1e1e1e);
            comnTitle.setHeadImage(comnTitle.getHeadLeft(), R.mipmap.icon_add_tb, 0);
            comnTitle.setHeadImage(comnTitle.getHeadRight(), R.mipmap.icon_edit_2_tb, 0);
            comnTitle.setHeadImage(comnTitle.getHeadMiddle(), R.mipmap.icon_up_tb, 2);
            comnTitle.setTextColor(comnTitle.getHeadMiddle(), ContextCompat.getColor(context, R.color.white));
        }
        comnTitle.getHeadLeft().setOnClickListener(addClickListener);
        comnTitle.getHeadRight().setOnClickListener(editClickListener);
        String idTitle;
        // The synthetic category is not stored, so its title comes from the string resource. For
        // any other id, a missing record leaves the title as inflated.
        if ("407c2ee010f648a5a29f6925e79a9352".equals(categoryId)) {
            comnTitle.getHeadMiddle().setText(R.string.important);
        } else {
            CatalogEvent nameCatalogEvent = CatalogDaoMgr.listOne(categoryId);
            if (nameCatalogEvent != null) {
                idTitle = nameCatalogEvent.getEvent_catalog_name(context);
                comnTitle.getHeadMiddle().setText(idTitle);
            }
        }
        comnTitle.getHeadMiddle().setOnClickListener(titleClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        HomeClassifySelectAdapter homeClassifySelectAdapter = new HomeClassifySelectAdapter(context, mAllCatalogEvents, categoryId);
        // Wraps the caller's listener: the caller is notified first, then the title is refreshed
        // from the clicked id.
        HomeClassifySelectAdapter.OnItemClickListener l = new HomeClassifySelectAdapter.OnItemClickListener() {
            @Override
            public void onClick(String id, HomeClassifySelectAdapter homeClassifySelectAdapter) {
                itemClickListener.onClick(id, homeClassifySelectAdapter);
                String idTitle;
                // This reads the clicked id, so the refreshed title reflects the newly selected
                // category.
                if ("407c2ee010f648a5a29f6925e79a9352".equals(id)) {
                    idTitle = context.getString(R.string.important);
                } else {
                    CatalogEvent nameCatalogEvent = CatalogDaoMgr.listOne(id);
                    if (nameCatalogEvent != null) {
                        idTitle = nameCatalogEvent.getEvent_catalog_name(context);
                    } else {
                        // Unlike the initial title, an id with no record clears the title text.
                        idTitle = "";
                    }
                }
                comnTitle.getHeadMiddle().setText(idTitle);
            }
        };
        homeClassifySelectAdapter.setOnItemClickListener(l);
        recyclerView.setAdapter(homeClassifySelectAdapter);
        recyclerView.addOnScrollListener(new NoxScrollListener(context));
        PopupWindowCompat.PopupWindowBuilder popupWindowBuilder = new PopupWindowCompat.PopupWindowBuilder(context);
        // The popup is sized from the first and second values of getScreenProperty, passed as
        // width and height, so it covers the screen below its anchor.
        float height = ScreenUtils.getScreenProperty(context)[1].intValue();
        // Unlike the camera panels, outside touch is enabled, and display is requested inside the
        // builder chain via showAsDropDown(relativeTo) rather than on the returned window.
        PopupWindowCompat popupWindow = popupWindowBuilder
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .size(ScreenUtils.getScreenProperty(context)[0].intValue(), height)
                .setBackground(new BitmapDrawable())
                .setAnimationStyle(R.style.HomeClassifyWindowStyle)
                .showAsDropDown(relativeTo)
                .create();
        return popupWindow;
    }

    /**
     * style picks which of the two options starts marked: 1 marks 'all', 2 marks 'had', and any
     * other value leaves both marks as the layout defines them.
     */
    public static PopupWindowCompat showThemeFilterPopupWindow(Context context, int style, View relativeTo, View.OnClickListener allListener,
                                                               View.OnClickListener hadListener, View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener outSideClickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_theme_filter, (ViewGroup) relativeTo.getRootView(), false);
        contentView.setOnClickListener(outSideClickListener);
        FrameLayout fl = contentView.findViewById(R.id.fl);
        LinearLayout ll = contentView.findViewById(R.id.ll);
        ComnTitle comnTitle = contentView.findViewById(R.id.ct);
        // Sets a 3dp gap between the right title button's text and its drawable.
        comnTitle.getHeadRight().setCompoundDrawablePadding(ScreenUtils.dp2px(context, 3));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            comnTitle.getHeadLeft().setBackgroundResource(R.drawable.item_ripple);
            comnTitle.getHeadRight().setBackgroundResource(R.drawable.item_ripple);
        }
        LinearLayout ll_all = contentView.findViewById(R.id.ll_all);
        TextView tv_all = contentView.findViewById(R.id.tv_all);
        CircleWithShadedView cwsv_all = contentView.findViewById(R.id.cwsv_all);
        LinearLayout ll_had = contentView.findViewById(R.id.ll_had);
        TextView tv_had = contentView.findViewById(R.id.tv_had);
        CircleWithShadedView cwsv_had = contentView.findViewById(R.id.cwsv_had);
        // Same theme split as the category picker: theme 1 uses color_F5F6F8 panels with
        // color_121214 text, theme 2 uses color_1e1e1e panels with white text. One colour value is
        // shared by the title and both option labels.
        if (ComnUtil.getThemeType(context) == 1) {
            ll.setBackgroundResource(R.color.color_black_48);
            fl.setBackgroundResource(R.color.color_F5F6F8);
            ll_all.setBackgroundResource(R.drawable.shape_f5f6f8_no_c);
            ll_had.setBackgroundResource(R.drawable.shape_f5f6f8_no_c);
            comnTitle.setHeadImage(comnTitle.getHeadLeft(), R.mipmap.icon_close_tw, 0);
            comnTitle.setHeadImage(comnTitle.getHeadRight(), R.mipmap.icon_filter_tw, 0);
            int color = ContextCompat.getColor(context, R.color.color_121214);
            comnTitle.setTextColor(comnTitle.getHeadMiddle(), color);
            tv_all.setTextColor(color);
            tv_had.setTextColor(color);
        }
        if (ComnUtil.getThemeType(context) == 2) {
            ll.setBackgroundResource(R.color.color_black_48);
            fl.setBackgroundResource(R.color.color_1e1e1e);
            ll_all.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
            ll_had.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
            comnTitle.setHeadImage(comnTitle.getHeadLeft(), R.mipmap.icon_close_tb, 0);
            comnTitle.setHeadImage(comnTitle.getHeadRight(), R.mipmap.icon_filter_tb, 0);
            int color = ContextCompat.getColor(context, R.color.white);
            comnTitle.setTextColor(comnTitle.getHeadMiddle(), color);
            tv_all.setTextColor(color);
            tv_had.setTextColor(color);
        }
        if (style == 1) {
            cwsv_all.setVisibility(View.VISIBLE);
            cwsv_had.setVisibility(View.GONE);
        }
        if (style == 2) {
            cwsv_all.setVisibility(View.GONE);
            cwsv_had.setVisibility(View.VISIBLE);
        }
        comnTitle.getHeadLeft().setOnClickListener(leftListener);
        comnTitle.getHeadRight().setOnClickListener(rightListener);
        // Each option toggles both marks itself before calling the caller's listener, so exactly
        // one stays visible while the popup is open without the caller redrawing them. The click
        // is then reported to the analytics helper.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cwsv_all.setVisibility(View.VISIBLE);
                cwsv_had.setVisibility(View.GONE);
                allListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_had.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cwsv_all.setVisibility(View.GONE);
                cwsv_had.setVisibility(View.VISIBLE);
                hadListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same full-screen drop-down setup and animation as the category picker.
        PopupWindowCompat.PopupWindowBuilder popupWindowBuilder = new PopupWindowCompat.PopupWindowBuilder(context);
        float height = ScreenUtils.getScreenProperty(context)[1].intValue();
        PopupWindowCompat popupWindow = popupWindowBuilder
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .size(ScreenUtils.getScreenProperty(context)[0].intValue(), height)
                .setBackground(new BitmapDrawable())
                .setAnimationStyle(R.style.HomeClassifyWindowStyle)
                .showAsDropDown(relativeTo)
                .create();
        return popupWindow;
    }
}
