/*
 * Bottom-sheet page that lists predefined habits from the bundled habit.json asset in a
 * four-column grid and posts the one the user taps. The constructor parses the asset into a list
 * and builds an adapter over it. While binding each cell, the adapter swaps in localized names and
 * sentences for known default ids. The constructor then attaches the adapter, sets click handling
 * and applies the theme. A tap vibrates, plays a sound through the hosting activity, posts the
 * chosen bean as a ChooseHabitFromDepotEvent on the default EventBus and dismisses the sheet.
 * Tapping outside or pressing back only dismisses.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.ChooseHabitFromDepotEvent;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.toolsbox.AddDailyHabitActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.VibratorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HabitDepotPager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * This list holds the parsed asset entries in file order. It also backs the adapter, so a
     * click position indexes it directly.
     */
    public List<DailyHabitBean> habits;
    /**
     * The adapter is created in loadHabits, not initView, so it exists before initView attaches it
     * and before initClickListener registers on it.
     */
    public BaseQuickAdapter<DailyHabitBean, BaseViewHolder> adapter;


    public HabitDepotPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        // The order matters. loadHabits creates habits and the adapter, initView attaches the
        // adapter to rv, and initClickListener registers on the adapter; running the last two
        // first would find adapter still null.
        loadHabits();
        initView();
        initClickListener();
        initViewByTheme();
    }

    public final void loadHabits() {
        habits = new ArrayList<>();
        // The asset is read through the application object. Its content must be a JSON array of
        // DailyHabitBean objects for the TypeToken parse below.
        String habitJson = ComnUtil.getStrFromAsset("habit.json", MApp.getApplication());
        habits.addAll(GsonProvider.getGson().fromJson(habitJson, new TypeToken<List<DailyHabitBean>>() {
        }.getType()));
        adapter = new BaseQuickAdapter<DailyHabitBean, BaseViewHolder>(R.layout.item_rv_habit_depot, habits) {
            @Override
            public void convert(BaseViewHolder helper, DailyHabitBean item) {
                TextView tv = helper.getView(R.id.tv);
                // Each branch compares the row's default id with one fixed id. On a match, it sets
                // the cell text to the numbered name resource and overwrites the bean's name and
                // sentence with the resources of the same number, here name1 and one_word1.
                if (item.getDefaultHabitId().equals("1765568531984f95bffc2268acfd5180")) {
                    tv.setText(R.string.defaut_habit_name1);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name1));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word1));
                }

                // These are separate ifs with no else. The 24 ids are all distinct, so at most one
                // branch matches a row, but every comparison still runs on each bind.
                if (item.getDefaultHabitId().equals("88138b74ea8240729c4a790ffcc3e8cc")) {
                    tv.setText(R.string.defaut_habit_name2);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name2));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word2));
                }

                if (item.getDefaultHabitId().equals("cf3e2e6838ee403daf00b3e817c5df04")) {
                    tv.setText(R.string.defaut_habit_name3);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name3));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word3));
                }
                // A row whose id matches none of the branches keeps the name and sentence it had
                // in habit.json, and this method does not set its text.
                if (item.getDefaultHabitId().equals("403b9d3ee3464adb92676f9e0fc6a3c1")) {
                    tv.setText(R.string.defaut_habit_name4);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name4));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word4));
                }
                if (item.getDefaultHabitId().equals("bcc311b229a248e69d3333a1ac055b0e")) {
                    tv.setText(R.string.defaut_habit_name5);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name5));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word5));
                }
                if (item.getDefaultHabitId().equals("ad4c6f068e4b42e7b7860b51214ef075")) {
                    tv.setText(R.string.defaut_habit_name6);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name6));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word6));
                }
                if (item.getDefaultHabitId().equals("886c62ec908b46039897ef0e764a6e73")) {
                    tv.setText(R.string.defaut_habit_name7);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name7));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word7));
                }
                if (item.getDefaultHabitId().equals("57928985688c4c469616fc0571adb285")) {
                    tv.setText(R.string.defaut_habit_name8);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name8));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word8));
                }
                if (item.getDefaultHabitId().equals("c4f2aa2697dc40178fcd56b037f8c142")) {
                    tv.setText(R.string.defaut_habit_name9);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name9));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word9));
                }
                // The bean is changed in place inside habits. A row has to be bound before it can
                // be tapped, so the bean a click posts already carries the localized name and
                // sentence.
                if (item.getDefaultHabitId().equals("02570f1b9b5646e19fcd18f8988bb825")) {
                    tv.setText(R.string.defaut_habit_name10);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name10));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word10));
                }
                if (item.getDefaultHabitId().equals("d11ceb1b7146480db77f775371599bc4")) {
                    tv.setText(R.string.defaut_habit_name11);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name11));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word11));
                }
                if (item.getDefaultHabitId().equals("6562909e3e1f45d297a914a778bfa286")) {
                    tv.setText(R.string.defaut_habit_name12);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name12));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word12));
                }
                if (item.getDefaultHabitId().equals("f2e9c7d3b17341a580daf25873e36589")) {
                    tv.setText(R.string.defaut_habit_name13);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name13));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word13));
                }
                if (item.getDefaultHabitId().equals("2dd967f4a5a947c1bebc976dc7db2989")) {
                    tv.setText(R.string.defaut_habit_name14);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name14));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word14));
                }
                // The name and sentence resources share one number per branch. If only one of the
                // pair is changed, the cell would show one name while the posted bean carries
                // another.
                if (item.getDefaultHabitId().equals("adc96e94548342668df5b05cbec9a8da")) {
                    tv.setText(R.string.defaut_habit_name15);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name15));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word15));
                }
                if (item.getDefaultHabitId().equals("cb7f6d15039c471a8b538d7d022ccd0e")) {
                    tv.setText(R.string.defaut_habit_name16);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name16));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word16));
                }
                if (item.getDefaultHabitId().equals("da042a03959e42e89a1076accdb7d7a1")) {
                    tv.setText(R.string.defaut_habit_name17);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name17));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word17));
                }
                if (item.getDefaultHabitId().equals("d1eab34ee01a4199bfe8a03baffa979b")) {
                    tv.setText(R.string.defaut_habit_name18);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name18));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word18));
                }
                if (item.getDefaultHabitId().equals("b9123bd3f742482d90b7aada2c084905")) {
                    tv.setText(R.string.defaut_habit_name19);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name19));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word19));
                }
                if (item.getDefaultHabitId().equals("50663255d7674685836ca523fc1216bf")) {
                    tv.setText(R.string.defaut_habit_name20);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name20));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word20));
                }
                if (item.getDefaultHabitId().equals("5387a8c7ca4441c3af34d6457601f79b")) {
                    tv.setText(R.string.defaut_habit_name21);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name21));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word21));
                }
                if (item.getDefaultHabitId().equals("28d6a8ae16e1413d925a238a52f6c416")) {
                    tv.setText(R.string.defaut_habit_name22);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name22));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word22));
                }
                if (item.getDefaultHabitId().equals("13bbbb1cebbd4588ad446c05c0e9da2e")) {
                    tv.setText(R.string.defaut_habit_name23);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name23));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word23));
                }
                // This is the last mapping, number 24. Any new default habit in habit.json needs
                // its own branch here, plus its name and sentence resources, to display localized
                // text.
                if (item.getDefaultHabitId().equals("a58cc21f2b05429ba791f7b5afc388a5")) {
                    tv.setText(R.string.defaut_habit_name24);
                    item.setName(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_name24));
                    item.setSentence(StringUtil.getString(helper.itemView.getContext(), R.string.defaut_habit_one_word24));
                }

            }
        };
    }

    public final void initView() {
        // The grid shows four cells per row; 24 habits, for example, would fill six rows.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        closePager();
        return true;
    }


    @Override
    public void themeBlack() {
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.white_80_percentage));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        tvDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214_80_percent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_habit_depot;
    }

    public final void initClickListener() {

        // Tapping the container outside the card closes the sheet. Debouncing drops rapid repeat
        // taps, and the tracking call reports the click for analytics.
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            closePager();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The steps run as feedback first (vibration, then sound 4 from the activity), then
            // the event, then the close. The cast requires the pager's context to be an
            // AddDailyHabitActivity; the null check only covers a null context.
            VibratorUtils.getInstance().startVibrator(getContext());
            AddDailyHabitActivity addDailyHabitActivity = (AddDailyHabitActivity) getContext();
            if (addDailyHabitActivity != null) {
                addDailyHabitActivity.startSound(4);
            }
            // The position indexes habits directly because the adapter was built on that same
            // list. The posted bean therefore holds whatever convert last wrote into it.
            EventBus.getDefault().post(new ChooseHabitFromDepotEvent(habits.get(position)));
            closePager();
        });
    }


    public final void closePager() {
        // The outside tap, the back key and a habit choice all close the sheet through this single
        // dismissal.
        mHost.dismiss();
    }

}
