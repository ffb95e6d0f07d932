/*
 * Shows the list-style theme preview: a RecyclerView bound to ThemeDetailListAdapter over an
 * events list that the fragment owns. initVariable turns on EventBus and creates the presenter and
 * adapter. loadData asks the presenter for the event list, which comes back through showEventList
 * and refills the shared list in place. An UpdatePreBgEvent received on the main thread switches
 * the adapter's default-theme flag, rebinds the rows, and recolors the catalog and temperature
 * labels and icons.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdatePreBgEvent;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeDetailListFragment extends ThemeDetailFragment {
    public static final int FLAG = 0;
    @BindView(R.id.fl_cb)
    public FrameLayout flCb;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.iv_weather)
    public ImageView ivWeather;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.tv_catalog)
    public TextView tvCatalog;
    @BindView(R.id.iv_catalog)
    public ImageView ivCatalog;

    public ThemeDetailListAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    public List<MultiUserEvent> events;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdatePreBgEvent(UpdatePreBgEvent updatePreBgEvent) {
        if (updatePreBgEvent != null) {
            adapter.setIsDefaultTheme(updatePreBgEvent.isDefaultTheme);
            adapter.notifyDataSetChanged();
            // Theme type 1 picks dark or white text from the event's default flag, while theme
            // type 2 always uses white text. For any other type only the adapter changes.
            if (ComnUtil.getThemeType(getContext()) == 1) {
                if (updatePreBgEvent.isDefaultTheme) {
                    applyDarkTextTheme();
                } else {
                    applyWhiteTextTheme();
                }
            }
            if (ComnUtil.getThemeType(getContext()) == 2) {
                applyWhiteTextTheme();
            }
        }
    }

    @Override
    public void getThemeByIdFailed() {

    }

    @Override
    public void getThemeByIdSuccess(GetThemeByIdResponse getThemeByIdResponse) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme_detail_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initVariable() {
        // Required for getUpdatePreBgEvent to receive posted events.
        useEventBus(true);
        mPresenter = new ThemeDetailPresenter(this, new ThemeDetailModel());

        events = new ArrayList<>();
        adapter = new ThemeDetailListAdapter(events, R.layout.item_rv_main_top_preview, R.layout.item_rv_main_preview);
    }

    @Override
    public void initView() {

        wallpaperView = getView().findViewById(R.id.wv);

        // Relies on the adapter already having been created in initVariable.
        rv.setAdapter(adapter);
    }

    public final void applyDarkTextTheme() {
        final int darkTextColor = getResColor(R.color.color_121214);
        tvCatalog.setTextColor(darkTextColor);
        tvTemperature.setTextColor(darkTextColor);

        ivCatalog.setImageResource(R.mipmap.icon_down_tw);
        ivWeather.setImageResource(R.mipmap.icon_clear_tw);
    }

    @Override
    public void loadData() {
        mPresenter.loadEventList(getContext());
    }

    public final void applyWhiteTextTheme() {
        final int whiteTextColor = getResColor(R.color.white);
        tvCatalog.setTextColor(whiteTextColor);
        tvTemperature.setTextColor(whiteTextColor);

        ivCatalog.setImageResource(R.mipmap.icon_down_tb);
        ivWeather.setImageResource(R.mipmap.icon_clear_tb);
    }

    @Override
    public int getFlag() {
        return FLAG;
    }

    @Override
    public void showEventList(List<MultiUserEvent> multiUserEvents) {
        // The parent handles the list first; the rows are then rebound and applyTheme recolors the
        // screen.
        super.showEventList(multiUserEvents);
        events.clear();
        events.addAll(multiUserEvents);
        adapter.notifyDataSetChanged();
        applyTheme();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // flCb's background follows the theme after the parent has applied its own changes.
        flCb.setBackgroundResource(R.drawable.shape_comn_themegray_bg);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        flCb.setBackgroundResource(R.drawable.shape_comn_themewhite_bg);
    }
}
