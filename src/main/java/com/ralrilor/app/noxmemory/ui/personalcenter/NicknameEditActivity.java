/*
 * Screen for editing the nickname, pre-filled with LoginUtil's stored nickname. The right header
 * action returns the trimmed text as the NEW_NICKNAME extra with RESULT_OK and finishes; the left
 * action goes back without setting a result. Nothing is saved here: the launching activity gets
 * the value in onActivityResult under REQUEST_CODE. The theme methods recolour the header,
 * background, input card and shadow.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.views.WithShadedViewGroup;
import com.ralrilor.app.noxmemory.utils.EtLengthWatcher;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改昵称页面
 */
public class NicknameEditActivity extends BaseActivity {

    /**
     * Key of the edited nickname in the result Intent; the caller must read it with this same
     * constant.
     */
    public static final String NEW_NICKNAME = "new_nickname";
    /**
     * Passed to startActivityForResult by launchActivity; the caller matches it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 101;
    @BindView(R.id.wsvg_nickname)
    public WithShadedViewGroup wsvgNickname;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.rl_nickname)
    public RelativeLayout rlNickname;
    @BindView(R.id.ll)
    public LinearLayout ll;

    /**
     * Casts the context to Activity, so an application or service context throws
     * ClassCastException.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NicknameEditActivity.class);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initListener() {
        // Going back sets no result, unlike the finish action on the right.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String nicknameNew = etNickname.getText().toString().trim();
                // Because the input is trimmed first, a value of three spaces counts as empty: a
                // toast is shown, the screen stays open and no result is set.
                if (TextUtils.isEmpty(nicknameNew)) {
                    ToastUtil.showShort(NicknameEditActivity.this, R.string.empty_nickname);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(NEW_NICKNAME, nicknameNew);
                setResult(RESULT_OK, intent);
                finish();
                // Tracking still runs after finish(), since finish only schedules the activity to
                // close.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        setHeadText(getHeadLeft(), R.string.cancel);
        setHeadText(getHeadRight(), R.string.finish);
        setHeadText(getHeadMiddle(), R.string.update_nickname);
        etNickname.setText(LoginUtil.getNickname());
        // Added after setText, so the pre-filled nickname does not trigger the watcher; only later
        // edits do.
        etNickname.addTextChangedListener(new EtLengthWatcher(etNickname, 50));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int resColor = getResColor(R.color.white);
        getHeadLeft().setTextColor(resColor);
        getHeadMiddle().setTextColor(resColor);
        getHeadRight().setTextColor(resColor);
        // The black theme sets the shadow colour to transparent, while themeWhite uses the
        // 8-percent tinted colour.
        wsvgNickname.setShadowColor(getResColor(R.color.color_transparent));
        rlNickname.setBackgroundResource(R.drawable.shape_rectangle_1e1e1f_corner6);
        etNickname.setTextColor(resColor);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        int resColor = getResColor(R.color.color_121214);
        ll.setBackgroundResource(R.color.color_F5F6F8);
        getHeadLeft().setTextColor(resColor);
        getHeadMiddle().setTextColor(resColor);
        wsvgNickname.setShadowColor(getResColor(R.color.color_121214_8_percent));
        getHeadRight().setTextColor(resColor);
        rlNickname.setBackgroundResource(R.drawable.shape_color_white_c6dp);
        etNickname.setTextColor(resColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }
}
