/*
 * Screen that lists the saved age calculators. loadData reads every AgeCalculatorDbBean from
 * AgeCalculatorDaoMgr, turns each one into an AgeCalculatorBean with a computed age, formatted
 * birthday and day counts, and then shows either the RecyclerView or the empty view. initVariable
 * must run before loadData and initListener, because it creates the calculators list and the
 * adapter they use. Adding goes through tryAddCalculator, which checks the normal and VIP count
 * limits. Deleting opens AgeCalculatorDeletePager, whose confirmation comes back over EventBus and
 * removes the row from both the list and the database.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.AgeCalculatorDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.AgeCalculatorBean;
import com.ralrilor.app.noxmemory.data.entity.bean.AgeCalculatorEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxScrollListener;
import com.ralrilor.app.noxmemory.ui.adapter.AgeCalculatorAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.AddAgeCalculatorSuccessEvent;
import com.ralrilor.app.noxmemory.ui.home.presenter.AgeCalculatorPresenter;
import com.ralrilor.app.noxmemory.ui.toolsbox.AddAgeCalculatorActivity;
import com.ralrilor.app.noxmemory.ui.views.swipe.SwipeMenuLayout;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.AgeCalculatorBeanUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgeCalculatorActivity extends BaseActivity<AgeCalculatorPresenter> {

    @BindView(R.id.ll)
    public LinearLayout ll;

    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @BindView(R.id.ll_empty_view)
    public LinearLayout llEmptyView;

    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.tv_add)
    public TextView tvAdd;


    /**
     * The adapter is built in initVariable over the calculators list. After each change to that
     * list, the code calls notifyDataSetChanged.
     */
    public AgeCalculatorAdapter adapter;

    /**
     * Rows are kept in the order queryAll returns them. An index into this list is what the delete
     * dialog receives and what the delete event carries back.
     */
    public List<AgeCalculatorBean> calculators;

    /**
     * The dialog is prepared once in initVariable and shown only when a non-VIP user has reached
     * the normal limit.
     */
    public VipTipsDialog vipTipsDialog;

    public static void launcherAty(Context context) {
        context.startActivity(new Intent(context, AgeCalculatorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_age_calculator;
    }

    /**
     * Any non-null AddAgeCalculatorSuccessEvent makes loadData rebuild the whole list from the
     * database, instead of inserting a single row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddCalculator(AddAgeCalculatorSuccessEvent event){
        if (event != null){
            loadData();
        }
    }

    /**
     * This overload shares its name with the one above, but EventBus picks a subscriber by
     * parameter type, so this one handles delete confirmations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddCalculator(AgeCalculatorEventBusBean ageCalculatorEventBusBean){
        // The position is checked against the current list size, so an out-of-range index is
        // ignored instead of throwing. Example: with 3 rows, positions 3 and -1 are both skipped.
        if(ageCalculatorEventBusBean!=null && ageCalculatorEventBusBean.getPosition()>=0 && ageCalculatorEventBusBean.getPosition()<calculators.size()){
            calculators.remove(ageCalculatorEventBusBean.getPosition());
            adapter.notifyDataSetChanged();
            // The database row is deleted by the id carried in the event, not by an id read from
            // the list entry.
            AgeCalculatorDaoMgr.deleteById(ageCalculatorEventBusBean.getAgeId());
            updateEmptyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        // Reacts only when enterName equals this activity's simple class name, which is the same
        // value put into the dialog's enter_name argument. Events for other screens are ignored.
        if (event!=null && event.enterName.equals(AgeCalculatorActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName);
        }
    }

    @Override
    public void initListener() {
        // Header left closes the screen. Header right and the big add image both go through
        // tryAddCalculator, and all three clicks are debounced.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> {
            finish();
        });
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), view -> {
            tryAddCalculator();
        });
        NoxClickUtils.applyGlobalDebouncing(ivAdd, view -> {
            tryAddCalculator();
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            startSound(4);
            if (view.getId() == R.id.swipe_del) {
                try {
                    // This cast expects the delete button to sit two levels below its
                    // SwipeMenuLayout. If the layout differs, the exception is only printed and
                    // the delete dialog still opens.
                    SwipeMenuLayout sml = (SwipeMenuLayout) view.getParent().getParent();
                    sml.quickClose();
                }catch (Exception e){
                    e.printStackTrace();
                }
                showDeleteDialog(position);
            }else if(view.getId() == R.id.rl_container){
                // The detail screen receives the fid of the tapped row, not its position.
                AgeCalculatorDetailActivity.launcherAty(AgeCalculatorActivity.this, calculators.get(position).getFid());
            }
        });
    }

    @Override
    public void loadData() {
        // The list is cleared first, so a reload after each add event never duplicates rows.
        calculators.clear();
        List<AgeCalculatorDbBean> beans = AgeCalculatorDaoMgr.queryAll();
        // A null result from queryAll leaves the list empty, and updateEmptyView then shows the
        // empty view.
        if(beans!=null){
            for (int i = 0; i < beans.size(); i++) {
                AgeCalculatorBean bean = new AgeCalculatorBean();
                bean.setFid(beans.get(i).getFid());
                bean.setName(beans.get(i).getNickname());
                // Each display value is derived from the stored birthday and its timezone id. The
                // remaining-days value also uses the stored expected age.
                bean.setAge(AgeCalculatorBeanUtils.addCalculator(this,beans.get(i).getBirthday(),2,beans.get(i).getTimezoneId()));
                bean.setBirthday(AgeCalculatorBeanUtils.formatAgeCalculatorTime(this, beans.get(i).getBirthday(), beans.get(i).getTimezoneId()));
                bean.setHowManyDaysHavePassed(AgeCalculatorBeanUtils.howManyDaysHavePassed(this, beans.get(i).getBirthday(), beans.get(i).getTimezoneId()));
                bean.setHowManyDaysRemain(AgeCalculatorBeanUtils.howManyDaysRemain(this, beans.get(i).getBirthday(), beans.get(i).getExpectedAge(), beans.get(i).getTimezoneId()));
                calculators.add(bean);
            }
        }

        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void initVariable() {
        // Turns on EventBus use, which the three @Subscribe handlers rely on.
        useEventBus(true);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0)
                .setHeadText(getHeadMiddle(), getString(R.string.countdown_to_life));
        // The list and adapter are created here. loadData, the event handlers and the click
        // listener all expect them to exist.
        calculators = new ArrayList<>();
        adapter = new AgeCalculatorAdapter(calculators);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        // A blank 30dp footer leaves space below the last row.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(30)));
        adapter.addFooterView(view);
        rvList.addOnScrollListener(new NoxScrollListener(this));
        DataAnalyticsUtils.openTools("tools_click_life");

        vipTipsDialog = new VipTipsDialog();
        Bundle bundle = new Bundle();
        // The arguments carry this screen's name, which getVipTipsEvent later matches, and the
        // normal and VIP limits. The limits are computed with the same argument tryAddCalculator
        // uses, so the prompt shows the limits that are actually enforced.
        bundle.putString("enter_name", AgeCalculatorActivity.class.getSimpleName());
        bundle.putString("text_more_function_content", StringUtil.getString(this,R.string.life_count_down_vip_tip));
        bundle.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(4)));
        bundle.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(4)));
        vipTipsDialog.setArguments(bundle);
    }

    @Override
    public void initView() {

    }

    /**
     * The dark and light themes set the same views and differ only in background, text colour and
     * icon resources. A view styled in one theme needs matching styling in the other.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int primaryTextId = getResColor(R.color.white);
        getHeadMiddle().setTextColor(primaryTextId);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tb, 0);
        ivAdd.setImageResource(R.mipmap.icon_big_add_tb);
        tvAdd.setTextColor(primaryTextId);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int primaryTextId = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(primaryTextId);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_add_tw, 0);
        ivAdd.setImageResource(R.mipmap.icon_big_add_tw);
        tvAdd.setTextColor(primaryTextId);
    }

    /**
     * Below the normal limit, anyone may add. At or above it, a VIP may add until the VIP limit
     * and then gets a toast, while a non-VIP gets the upgrade dialog. Example: if the normal limit
     * were 3 and the VIP limit 10, a non-VIP with 3 rows sees vipTipsDialog, a VIP with 3 rows
     * opens the add screen, and a VIP with 10 rows sees over_vip_permission.
     */
    public final void tryAddCalculator() {
        if (calculators != null) {
            int realSize = calculators.size();
            int normalAbilityMaxNum = ComnUtil.getNormalMaxNum(4);
            if (realSize < normalAbilityMaxNum) {
                AddAgeCalculatorActivity.launchActivity(this);
            } else {
                if (VipUtil.isVip()) {
                    if (realSize < ComnUtil.getVipMaxNum(4)) {
                        AddAgeCalculatorActivity.launchActivity(this);
                    } else {
                        ToastUtil.showShort(this, R.string.over_vip_permission);
                    }
                } else {
                    vipTipsDialog.show(this);
                }
            }
        }
    }

    /**
     * Makes exactly one of the empty view and the list visible. It is called after each change to
     * calculators.
     */
    public final void updateEmptyView(){
        if(calculators.size()==0){
            llEmptyView.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }else {
            llEmptyView.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the position, name and fid to the delete pager, which sends the position and fid back
     * on confirmation. The subscriber then checks that position against the list size at that
     * moment.
     */
    public final void showDeleteDialog(int position){
        Bundle args = new Bundle();
        args.putInt(AgeCalculatorDeletePager.DELETE_POSITION, position);
        args.putString(AgeCalculatorDeletePager.AGE_NAME, calculators.get(position).getName());
        args.putString(AgeCalculatorDeletePager.AGE_ID, calculators.get(position).getFid());
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(),
                AgeCalculatorDeletePager.class,
                args);
    }
}
