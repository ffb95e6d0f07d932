/*
 * Shows and edits the reminders attached to one user event. It works directly on the static list
 * AddHolidayActivity.userRemindEventList, which it shares with that screen. onCreate reads the
 * event id from the intent, builds a two-level picker (timing type, then offset) and a
 * RecyclerView over the shared list, and wires the header's right button to open the picker. A
 * confirmed pick maps its two wheel indices to a fixed dictionary id and appends a new
 * UserRemindEvent unless that id is already in the list. A swipe-delete on a row, confirmed in a
 * dialog, removes that reminder from the same list.
 */
package com.ralrilor.app.noxmemory.ui.call;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.OnItemViewClickListener;
import com.ralrilor.app.noxmemory.ui.cells.CallCell;
import com.ralrilor.app.noxmemory.ui.holiday.AddHolidayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 提醒
 */
public class CallActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that and again after the binding
     * is unbound.
     */
    @BindView(R.id.call_recy)
    RecyclerView callRecy;
    /**
     * Labels for the first wheel. Index 0 pairs with beforeOptions and index 1 with afterOptions
     * in optionGroups, and with the same keys in idGroups.
     */
    private ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Second-wheel lists, indexed like typeNames; the picker shows optionGroups.get(firstIndex) on
     * the second wheel.
     */
    private ArrayList<List<String>> optionGroups = new ArrayList<>();
    private ArrayList<String> beforeOptions = new ArrayList<>();
    private ArrayList<String> afterOptions = new ArrayList<>();
    /**
     * Built in initPicker; the header click handler and the custom finish/cancel buttons all
     * dereference it.
     */
    private OptionsPickerView<String> picker;
    /**
     * Wraps the shared static list itself, so changing that list and calling notifyDataSetChanged
     * is how new rows appear.
     */
    private ComnAdapter<UserRemindEvent> adapter;
    /**
     * Taken from the "userEventID" extra; it is null if the extra is absent, and it is copied into
     * every reminder created here.
     */
    private String userEventId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // Must come after setContentView, because binding looks up call_recy in the inflated
        // layout.
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close, 0)
                .setHeadText(getHeadMiddle(), R.string.reminder_settings)
                .setHeadImage(getHeadRight(), R.mipmap.icon_add, 0);

        userEventId = getIntent().getStringExtra("userEventID");

        // Registered before initPicker assigns picker; this only works because the handler runs on
        // a later tap, by which time picker is set.
        getHeadRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });

        // initPicker runs before initRecyclerView, yet its select callback uses adapter; this is
        // fine because the callback can only fire after the user opens the picker.
        initPicker();
        initRecyclerView();

        // Blurs the home background with radius 20; the same drawable is used as placeholder and
        // error image, so the background never stays empty.
        Glide.with(this)
                .load(R.mipmap.home_bg)
                .dontAnimate()
                .error(R.mipmap.home_bg)
                .placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));
    }

    /**
     * Runs once from onCreate. The label lists are fields that are only appended to, so a second
     * call would duplicate every wheel entry.
     */
    private void initPicker() {
        // Keys 0 and 1 match the typeNames indices, and each id list follows the order of its
        // label list. CallCell maps these same ids back to the same label pairs, so any change to
        // the order or the ids must be made in both places.
        SparseArray<List<String>> idGroups = new SparseArray<>();
        List<String> beforeIds = new ArrayList<>();
        beforeIds.add("1166628106752634882");
        beforeIds.add("1166628501092708354");
        beforeIds.add("1166628535817351169");
        beforeIds.add("1166628635910221826");
        idGroups.put(0, beforeIds);
        List<String> afterIds = new ArrayList<>();
        afterIds.add("1166628835638784002");
        afterIds.add("1166628916341387266");
        afterIds.add("1166628959811153921");
        afterIds.add("1166629152044494849");
        idGroups.put(1, afterIds);
        typeNames.add(getResources().getString(R.string.countdown));
        typeNames.add(getResources().getString(R.string.positive_timing));
        beforeOptions.add(getResources().getString(R.string.before_5_minutes));
        beforeOptions.add(getResources().getString(R.string.before_1_day));
        beforeOptions.add(getResources().getString(R.string.before_7_day));
        beforeOptions.add(getResources().getString(R.string.before_30_day));
        afterOptions.add(getResources().getString(R.string.after_7_day));
        afterOptions.add(getResources().getString(R.string.after_30_day));
        afterOptions.add(getResources().getString(R.string.after_100_day));
        afterOptions.add(getResources().getString(R.string.after_1000_day));
        optionGroups.add(beforeOptions);
        optionGroups.add(afterOptions);

        picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, options1 = 1 and option2 = 2 give typeNames[1] + " " +
                // afterOptions[2], which is the positive-timing label followed by the 100-day
                // label.
                String name = typeNames.get(options1) + " " + optionGroups.get(options1).get(option2);
                // The same two indices select the id, so label and id stay paired only while both
                // structures keep the same order.
                String id = idGroups.get(options1).get(option2);

                // Despite its name, "equals" is true when the id is not yet in the shared list.
                // The linear scan by dic_event_id keeps each dictionary id at most once per list.
                boolean equals = true;
                for (int i = 0; i < AddHolidayActivity.userRemindEventList.size(); i++) {
                    if (StringUtils.equals(id, AddHolidayActivity.userRemindEventList.get(i).getDic_event_id())) {
                        equals = false;
                        break;
                    }
                }
                if (equals) {
                    UserRemindEvent remindEvent = new UserRemindEvent();
                    // A random UUID with its hyphens removed, leaving 32 hex characters.
                    remindEvent.setId(UUID.randomUUID().toString().replace("-", ""));
                    // Math.random() is in [0, 1), so the value is in [1000000000, 2000000000); the
                    // cast truncates it, and the maximum of 1999999999 still fits in an int. It is
                    // stored as a string.
                    remindEvent.setRemind_event_requestcode((int) (Math.random() * 1000000000 + 1000000000) + "");
                    remindEvent.setDic_event_id(id);
                    remindEvent.setRemind_name(name);
                    remindEvent.setCreate_time(new Date());
                    remindEvent.setUpdate_time(new Date());
                    remindEvent.setCreate_user(MApp.localUserID);
                    remindEvent.setUpdate_user(MApp.localUserID);
                    remindEvent.setUser_event_id(userEventId);
                    remindEvent.setYn("0");
                    // Appending to the shared list, not to a copy, is what makes the new row
                    // visible through the adapter.
                    AddHolidayActivity.userRemindEventList.add(remindEvent);
                    adapter.notifyDataSetChanged();
                } else {
                    // For a duplicate pick, the list is left unchanged and only a toast is shown.
                    ToastUtils.showShort(getResources().getString(R.string.please_do_not_repeat));
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_option, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        RelativeLayout pv_option_title = (RelativeLayout) v.findViewById(R.id.pv_option_title);
                        // A no-op click handler on the title bar, so taps there are consumed by
                        // it.
                        pv_option_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel positions to
                                // onOptionsSelect, so it has to run before dismiss closes the
                                // picker.
                                picker.returnData();
                                picker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker.dismiss();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setBackgroundId(0x99000000) //设置外部遮罩颜色
                .setLineSpacingMultiplier(3)
                .setDividerColor(0xFFCCCCCC)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFBABABA)
                .setContentTextSize(14)
                .build();

        /*两级选择*/
        picker.setPicker(typeNames, optionGroups);
    }

    private void initRecyclerView() {
        callRecy.setLayoutManager(new LinearLayoutManager(this));
        callRecy.setItemAnimator(new DefaultItemAnimator());
        // Assigned inline because both the picker callback and the delete handler below read this
        // field.
        callRecy.setAdapter(adapter = new ComnAdapter<UserRemindEvent>(AddHolidayActivity.userRemindEventList)
                    .registCell(new CallCell())
                    .setOnItemViewClickListener(new OnItemViewClickListener() {
                        @Override
                        public void onViewClick(View v, final int position, final ComnHolder holder) {
                            // Only swipe_del clicks are handled here; CallCell registers that view
                            // id for every row.
                            if (v.getId() == R.id.swipe_del) {
                                // The item is captured now, because the dialog answers later and
                                // positions may have shifted by then.
                                final UserRemindEvent item = adapter.getData(position);
                                // The dialog has a cancel button plus a single entry in the
                                // other-buttons array, so that entry arrives as position2 0.
                                AlertView team = new AlertView(getResources().getString(R.string.tips), getResources().getString(R.string.sure_remind) + item.getRemind_name() + "?", getResources().getString(R.string.cancel), new String[]{getResources().getString(R.string.sure_text)}, null, CallActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position2) {
                                        if (position2 == 0) {
                                            // Removes by object rather than by the captured
                                            // position, then closes this holder's swipe menu so
                                            // the reused row view does not stay open.
                                            adapter.removeData(item);
                                            ((SwipeMenuLayout) holder.itemView).quickClose();
                                        }
                                    }
                                });
                                team.show();
                            }
                        }
                    })
        );
    }
}
