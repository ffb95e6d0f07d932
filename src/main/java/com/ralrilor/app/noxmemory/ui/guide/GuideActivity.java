/*
 * Shows a single guide screen whose only action is tapping tvIKnow. That tap runs first-launch
 * handling once, then opens the home tab and closes the guide. launchActivity starts it from any
 * Context, and the other lifecycle hooks are empty.
 */
package com.ralrilor.app.noxmemory.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.tv_i_know)
    public TextView tvIKnow;

    /**
     * 打开引导页面的代码，这里来写。
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(tvIKnow, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Disabled at once so that a second tap can't open the home screen twice.
                tvIKnow.setClickable(false);
                // first_boot reads as true when it was never stored. It is written false before
                // FirstLaunchHandler.handle, so the handler runs only on the first guide
                // completion.
                if (SPUtils.getInstance().getBoolean("first_boot", true)) {
                    SPUtils.getInstance().put("first_boot", false);
                    FirstLaunchHandler.handle(GuideActivity.this);
                }
                //跳转首页
                HomeTabActivity.launchActivity(GuideActivity.this, 1, null);
                // Finished after starting the home tab, so the guide is removed from the back
                // stack.
                GuideActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

}
