/*
 * Lists the available tools in a home-screen tab and opens the chosen tool's screen. loadData asks
 * the presenter for the list. showTools refills toolsList, which the adapter shows, and an empty
 * list shows a timeout message with a retry that loads again. The list is reloaded whenever the
 * tab becomes visible and when a ReselectEvent with number 1 arrives. Tapping a row starts an
 * activity whose class is looked up by the name stored in the row's bean.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.ToolsBoxBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.NoxDebouncingItemClickListener;
import com.ralrilor.app.noxmemory.ui.adapter.ToolsBoxAdapter;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.HomeTabReselect;
import com.ralrilor.app.noxmemory.ui.home.bean.ReselectEvent;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.ToolsBoxContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.model.ToolsBoxModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.presenter.ToolsBoxPresenter;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolsBoxFragment extends BaseFragment<ToolsBoxPresenter> implements ToolsBoxContract.ToolsBoxView,HomeTabReselect {
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Backing list passed to ToolsBoxAdapter; showTools refills this same object in place.
     */
    public List<ToolsBoxBean> toolsList;
    public ToolsBoxAdapter toolsAdapter;
    public TextView promptText;
    /**
     * Shown by the adapter whenever toolsList is empty, so an empty result reads as a timeout with
     * a retry.
     */
    public View emptyView;
    public TextView retryText;

    /**
     * Opens the home screen on this tab (launch code 13).
     */
    public static void launchActivity(Context context){
        HomeTabActivity.launchActivity(context, 13, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReselectEvent(final ReselectEvent event){
        // Only number 1 reloads and scrolls; other numbers are ignored.
        if(event.getNum() == 1){
            reselect();
        }
    }

    @Override
    public void initListener() {
        toolsAdapter.setOnItemClickListener(new NoxDebouncingItemClickListener() {
            @Override
            public void onDebouncingItemClick(BaseQuickAdapter adapter, View view, int position) {
                VibratorUtils.getInstance().startVibrator(getContext());
                ((BaseActivity)getContext()).startSound(4);
                try {
                    // Resolves the tool's screen by reflection from the bean's class name; an
                    // unknown name is caught and printed, and nothing opens.
                    Intent intent = new Intent(getContext(), Class.forName(toolsList.get(position).getClassName()));
                    //0：点了工具
                    SPUtils.getInstance().put("toolsEnterType", 0, true);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Retry repeats the same presenter call as loadData.
        NoxClickUtils.applyGlobalDebouncing(retryText, view -> mPresenter.listSwitch(getContext()));
    }

    @Override
    public void initVariable() {
        mPresenter = new ToolsBoxPresenter(this, new ToolsBoxModel());
        toolsList = new ArrayList<>();
        toolsAdapter = new ToolsBoxAdapter(toolsList);
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(toolsAdapter);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        promptText = emptyView.findViewById(R.id.tv_prompt);
        promptText.setText(R.string.time_out);
        retryText = emptyView.findViewById(R.id.tv_click);
        retryText.setText(R.string.retry);
        toolsAdapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tools_box;
    }

    @Override
    public void loadData() {
        mPresenter.listSwitch(getContext());
    }


    @Override
    public void showTools(List<ToolsBoxBean> list, final int isAutoBackup) {
        toolsList.clear();
        toolsList.addAll(list);
        toolsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible; the null check skips calls made before
        // initVariable creates the presenter.
        if (getUserVisibleHint() && mPresenter != null) loadData();
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        // Depends on promptText from initView.
        promptText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        promptText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
    }

    @Override
    public void reselect() {
        try {
            loadData();
            rv.scrollToPosition(0);
        } catch (Exception e) {
            LogUtil.e(ToolsBoxFragment.class.getSimpleName(), "reselect: ", e);
        }
    }

}
