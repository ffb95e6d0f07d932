/*
 * Lists the selectable app languages and applies one after the user confirms it. loadData builds
 * the list from LanguageManager, marking as selected the saved choice that initVariable read.
 * Tapping an unselected row records its index and opens a SelectLanguagePager bottom sheet. The
 * switch itself happens only when a SelectLanguageEventBusBean arrives on the EventBus, which is
 * why initVariable enables the event bus. Applying a choice updates the selection marks, the
 * locale, the saved setting and the calendar language, then closes the screen and posts
 * ChooseLanguageEvent.
 */
package com.ralrilor.app.noxmemory.ui.language;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.ChooseLanguageBean;
import com.ralrilor.app.noxmemory.data.entity.bean.SelectLanguageEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.event.ChooseLanguageEvent;
import com.ralrilor.app.noxmemory.ui.adapter.NewChooseLanguageAdapter;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.SharedPreferencesUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选择语言
public class ChooseLanguageActivity extends BaseActivity {

    @BindView(R.id.rv_language_list)
    public RecyclerView recyclerView;
    public List<ChooseLanguageBean> languageBeans;
    //当前选着的index
    public int selectedIndex = 0;
    public NewChooseLanguageAdapter adapter;
    //本地已经保存的语言
    public String curName;
    @BindView(R.id.ll)
    public LinearLayout ll;

    @Override
    public void initVariable() {
        useEventBus(true);
        // An empty value means no explicit choice, which selects the follow-system row.
        curName = (String)SharedPreferencesUtils.get(this, "setting_language","");
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadText(getHeadMiddle(), R.string.settings_language);
        //显示的数据
        languageBeans = new ArrayList<>();
        adapter = new NewChooseLanguageAdapter(languageBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initListener();
    }

    @Override
    public void loadData() {
        //数据增加到 languageBeans
        languageBeans.addAll(LanguageManager.getLanguageData(this,curName));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_language;
    }


    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        getHeadMiddle().setTextColor(getResColor(R.color.white));
        recyclerView.setBackgroundResource(R.drawable.shape_1e1e1e_6dp);
    }


    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.color_F5F6F8);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        getHeadMiddle().setTextColor(getResColor(R.color.color_121214));
        recyclerView.setBackgroundResource(R.drawable.shape_white_6dp);
    }

    @Override
    public void initListener() {
        getHeadLeft().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter.setOnItemClickListener((ItemQuickAdapter, view, i) -> {
            startSound(4);
            // Tapping the language that is already selected does nothing beyond the click sound.
            if (adapter.getData().get(i).isSelect()) {
                return;
            }
            // The index is held until the bottom sheet confirms; selectLanguage reads it to know
            // which row to apply.
            selectedIndex = i;
            Bundle bundle = new Bundle();
            bundle.putString("language_name", adapter.getData().get(i).getLanguage());
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), SelectLanguagePager.class, bundle);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLanguage(SelectLanguageEventBusBean selectLanguageEventBusBean){
        if(selectLanguageEventBusBean != null && selectLanguageEventBusBean.isOk()){
            // Clears the row at the adapter's current index before marking the newly chosen row.
            adapter.getData().get(adapter.getCurIndex()).setSelect(false);
            adapter.getData().get(selectedIndex).setSelect(true);
            adapter.notifyDataSetChanged();
            LanguageManager.switchLanguage(this, adapter.getData().get(selectedIndex).getLocale());
            //将改变的语言保存到本地
            SharedPreferencesUtils.put(this, "setting_language",adapter.getData().get(selectedIndex).getLang());
            // Analytics errors are swallowed so they cannot stop the language switch.
            try {
                BundleWrapper bundle = new BundleWrapper();
                bundle.put("operation_mode", adapter.getData().get(selectedIndex).getLanguage());
                DataAnalytics.getInstance().sendEventLog("general_ok_edit_language", bundle);
            } catch (Exception e) {
            }
            // getLanguageStr reports Indonesian as "id", while the calendar is given "in"; every
            // other code is passed on as returned.
            if(!"id".equals(LanguageManager.getLanguageStr(this))){
                ChinaDate.setCurLanguage(this, LanguageManager.getLanguageStr(this));//日历国际化
            }else{
                ChinaDate.setCurLanguage(this, "in");//日历国际化
            }
            SPUtils.getInstance().put("refresh_language", true);
            SPUtils.getInstance().put("discoverUpdateTime", 0L);
            // The screen is finished before ChooseLanguageEvent is posted.
            finish();
            EventBus.getDefault().post(new ChooseLanguageEvent());
        }
    }


}
