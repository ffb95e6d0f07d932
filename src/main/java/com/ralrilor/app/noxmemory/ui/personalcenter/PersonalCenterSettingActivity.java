/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, gender and whether a
 * social account is bound. The screen always reads what it shows from LoginUtil in refreshViews,
 * which runs on load, on resume and after each server success. Edits go into the shared
 * userInfoRequest instead, which getUserInfoSuccess fills from LoginUtil so that unchanged fields
 * are sent back with each edit. Edits arrive as activity results (nickname, photo, crop) or as
 * EventBus events (birthday, gender, album or camera choice, permission prompts), and most end in
 * pushUserInfo2, which sends the whole request through the presenter.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.NetworkLoadingDialog;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.FinishPersonalCenterSettingEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.EventDatePager;
import com.ralrilor.app.noxmemory.ui.home.CameraActivity;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.login.entity.GenderEvent;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.ui.myaccount.MyAccountActivity;
import com.ralrilor.app.noxmemory.ui.myaccount.SafeCenterActivity;
import com.ralrilor.app.noxmemory.ui.theme.OpenAlbumEvent;
import com.ralrilor.app.noxmemory.ui.theme.OpenCameraEvent;
import com.ralrilor.app.noxmemory.ui.theme.StaticBgImportPager;
import com.ralrilor.app.noxmemory.ui.views.EllipsizeTextView;
import com.ralrilor.app.noxmemory.ui.views.commonitemview.CommonItemView;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.GlideUtils;
import com.ralrilor.app.noxmemory.utils.ImageHelper;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogAlbum;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogCamera;
import com.ralrilor.app.noxmemory.utils.permission.PermissionEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterSettingActivity extends BaseActivity<PersonalCenterSettingPresenter> implements PersonalCenterSettingContract.PersonalCenterSettingView {

    @BindView(R.id.iv_end_avatar)
    public ImageView ivEndAvatar;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.rl_avatar)
    public RelativeLayout rlAvatar;
    @BindView(R.id.tv_label_avatar)
    public TextView tvLabelAvatar;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.civ_nickname)
    public CommonItemView civNickname;
    @BindView(R.id.civ_birthday)
    public CommonItemView civBirthday;
    @BindView(R.id.civ_gender)
    public CommonItemView civGender;
    @BindView(R.id.civ_social_account)
    public CommonItemView civSocialAccount;
    @BindView(R.id.v_line)
    public View vLine;
    /**
     * Full profile payload sent on every push. Each edit changes one field and the rest keep the
     * values copied in getUserInfoSuccess, so a push made before that callback carries only what a
     * new PushUserInfoRequest holds plus the edited field.
     */
    public PushUserInfoRequest userInfoRequest;
    public PermissionDescriptionDialogAlbum albumPermissionDialog;//相册权限弹窗
    public PermissionDescriptionDialogCamera cameraPermissionDialog;//相机权限弹窗
    /**
     * Shown only around the avatar upload, from uploadAvatar until uploadAvatarSuccess or
     * uploadAvatarFailed.
     */
    public NetworkLoadingDialog loadingDialog;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PersonalCenterSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_center_setting;
    }

    @Override
    public void initListener() {

        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), view -> SafeCenterActivity.launchActivity(this));
        // The avatar flow goes on in getOpenAlbumEvent and getOpenCameraEvent below, which start
        // the pickers whose results come back to onActivityResult under request codes 1001 and
        // 1000.
        NoxClickUtils.applyGlobalDebouncing(rlAvatar, view -> {
            //表现形式： 头像设置
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), StaticBgImportPager.class, new Bundle());
        });
        NoxClickUtils.applyGlobalDebouncing(civNickname, view -> NicknameEditActivity.launchActivity(this));
        // A stored birthday of 0 means unset, so event_time is left out and the pager gets no
        // preset date. The chosen date is taken back by getDate, which accepts only
        // AddEventEventBusBean with magType 3.
        NoxClickUtils.applyGlobalDebouncing(civBirthday, view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("event_type", true);
            if (LoginUtil.getBirthday() != 0) {
                bundle.putLong("event_time", LoginUtil.getBirthday());
            }
            bundle.putBoolean("has_lunar", false);
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), EventDatePager.class, bundle);
        });
        NoxClickUtils.applyGlobalDebouncing(civGender, view -> BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), GenderPager.class, new Bundle()));
        NoxClickUtils.applyGlobalDebouncing(civSocialAccount, view -> MyAccountActivity.launchActivity(this));
    }


    @Override
    public void initVariable() {
        // The subscriber methods below handle the birthday, gender, avatar, permission and finish
        // events.
        useEventBus(true);
        userInfoRequest = new PushUserInfoRequest();
        // loadData and every push call mPresenter, so it has to exist before they run.
        mPresenter = new PersonalCenterSettingPresenter(this, new PersonalCenterSettingModel());

        //相册权限弹窗
        albumPermissionDialog = new PermissionDescriptionDialogAlbum();
        //相机权限弹窗
        cameraPermissionDialog = new PermissionDescriptionDialogCamera();

        loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();

    }

    @Override
    public void initView() {
        //设置标题
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        setHeadImage(getHeadRight(), R.mipmap.icon_setting_2_tb, 0);

        setHeadText(getHeadMiddle(), R.string.edit_info);
    }

    @Override
    public void loadData() {
        // Cached LoginUtil values are shown at once. getUserInfo then fetches the server copy, and
        // getUserInfoSuccess refreshes the screen again and fills userInfoRequest.
        refreshViews();
        mPresenter.getUserInfo(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册获取照片的回调
        if (requestCode == 1001 && data != null) {
            try {
                String filePath = CameraUtils.getFilePath(this, data);
                Uri sourceUri = data.getData();
                String[] split = filePath.split(File.separator);
                String s = split[split.length - 1];
                ImageHelper.startUCrop(this, sourceUri, s, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //拍照回调
        if ((resultCode == RESULT_OK) && requestCode == 1000 && null != data) {
            try {
                String filePath = data.getStringExtra("pic_path");
                Uri uri = Uri.fromFile(new File(filePath));
                String[] split = filePath.split(File.separator);
                String s = split[split.length - 1];
                ImageHelper.startUCrop(this, uri, s, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request code 101 carries the edited nickname in "new_nickname", which is written into
        // the request and pushed at once.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            //昵称回调
            String newNickname = data.getStringExtra("new_nickname");
            userInfoRequest.setNickName(newNickname);
            pushUserInfo2();
        }

        // A successful result for request code 100 closes this screen.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }

        // Crop finished: the cropped output Uri is resolved to a file path and uploaded. The URL
        // the upload returns reaches uploadAvatarSuccess.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            String filePath = CameraUtils.getFilePath(this, uri);
            uploadAvatar(filePath);
        }
    }

    /**
     * The loading dialog is shown before the upload starts. Both upload callbacks hide it.
     */
    public final void uploadAvatar(String filePath) {
        showLoading();
        mPresenter.pushAvatar(filePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes values changed on other screens, such as the
        // social-account binding, show on return.
        refreshViews();
    }

    public final void refreshViews() {
        showNickname();
        loadAvatar();
        showBirthday();
        showGender();
        showSocialAccount();
    }

    /**
     * 接收修改birthday
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(AddEventEventBusBean addEventDateBean) {
        // Other AddEventEventBusBean posts, with any magType other than 3, are ignored here.
        if (addEventDateBean != null && addEventDateBean.getMagType() == 3) {
            updateBirthday(addEventDateBean);
        }
    }

    /**
     * 接收关闭个人中心设置页的事件 收到后关闭自己
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinishPersonalCenterSettingEvent(FinishPersonalCenterSettingEvent finishPersonalCenterSettingEvent) {
        finish();
    }

    /**
     * 接收修改gender
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGenderEvent(GenderEvent event) {
        // The gender number is stored as a string. showGender reads "0" as female and any other
        // non-empty value as male.
        userInfoRequest.setGender(String.valueOf(event.getGender()));
        pushUserInfo2();
    }

    /**
     * 接收打开相册的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenAlbumEvent(OpenAlbumEvent openAlbumEvent) {
        CameraUtils.openPhotoAlbum(this);
    }

    /**
     * 接收打开照相机的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenCameraEvent(OpenCameraEvent openCameraEvent) {
        CameraActivity.launchActivity(this, PersonalCenterSettingActivity.class.getSimpleName());
    }

    /**
     * 接收权限提示事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPermissionEvent(PermissionEvent permissionEvent) {
        // Type 1 opens the album dialog with state, enter type and function name. Type 2 opens the
        // camera dialog with state and function name only. The same dialog instances are reused,
        // and their arguments are replaced each time. Other types are ignored.
        if (permissionEvent != null) {

            if (permissionEvent.getType() == 1) {
                //相册
                Bundle bundle = new Bundle();
                bundle.putInt("permission_state", permissionEvent.getState());
                bundle.putInt("enter_type", permissionEvent.getEnterType());
                bundle.putString("function_name", StringUtil.getString(this, R.string.custom_avatar));
                albumPermissionDialog.setArguments(bundle);
                albumPermissionDialog.show(this);
            }

            if (permissionEvent.getType() == 2) {
                //相机
                Bundle bundle = new Bundle();
                bundle.putInt("permission_state", permissionEvent.getState());
                bundle.putString("function_name", StringUtil.getString(this, R.string.custom_avatar));
                cameraPermissionDialog.setArguments(bundle);
                cameraPermissionDialog.show(this);
            }

        }
    }

    /**
     * 接收Token失效的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTokenRefreshFailure(TokenRefreshFailureEvent tokenRefreshFailureEvent) {
        //Token失效，关闭个人中心
        finish();
    }

    @Override
    public void getUserInfoSuccess() {
        // Copies every profile field from LoginUtil into the request, so later single-field pushes
        // resend the current values.
        userInfoRequest.setDataId(LoginUtil.getDataId());
        userInfoRequest.setAvatar(LoginUtil.getUserAvatar());
        userInfoRequest.setNickName(LoginUtil.getNickname());
        userInfoRequest.setBirthday(LoginUtil.getBirthday());
        userInfoRequest.setBirthdayTimeZone(LoginUtil.getBirthdayTimeZoneId());
        userInfoRequest.setGender(LoginUtil.getGender());
        refreshViews();
    }

    /**
     * Dismissal errors are printed and ignored, so a failure to close the dialog never stops the
     * callers that follow.
     */
    public void hideLoading() {
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserInfoSuccess() {
        refreshViews();
        // The refresh event carries null and tells other subscribers to reload profile data.
        EventBus.getDefault().post(new PersonalCenterRefreshBean(null));
    }

    public void showLoading() {
        loadingDialog.show(this);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();

        // Argument order: page background, back icon, title colour, settings icon, arrow icon,
        // label colour, value colour, divider drawable. The colour arguments are resolved colour
        // values, not resource ids.
        applyTheme(R.color.color_121214,
                R.mipmap.icon_back_3_tb,
                getResColor(R.color.white),
                R.mipmap.icon_setting_2_tb,
                R.mipmap.icon_right_arrow_tb,
                getResColor(R.color.white),
                getResColor(R.color.white_30),
                R.drawable.line_for_bg121214_tb
        );
    }

    @Override
    public void themeWhite() {
        super.themeWhite();


        applyTheme(R.color.white,
                R.mipmap.icon_back_3_tw,
                getResColor(R.color.color_121214),
                R.mipmap.icon_setting_2_tw,
                R.mipmap.icon_right_arrow_tw,
                getResColor(R.color.color_121214),
                getResColor(R.color.color_999999),
                R.drawable.line_tw
        );
    }

    @Override
    public void uploadAvatarFailed() {
        hideLoading();
        // On failure nothing is pushed, so the avatar stays as it was and only a network_error
        // toast appears.
        ToastUtil.showShort(this, R.string.network_error);
    }

    @Override
    public void uploadAvatarSuccess(String url) {
        // The returned URL replaces the avatar in the request and the whole request is pushed. The
        // dialog is hidden before the push, so the push itself shows no loading state.
        userInfoRequest.setAvatar(url);
        hideLoading();
        pushUserInfo2();
    }

    public final void loadAvatar() {
        //加载头像
        GlideUtils.loadCircleAvatarImage(this, LoginUtil.getUserAvatar(), ivAvatar);
    }

    /**
     * The date is formatted in the zone saved with it, so it stays on the same calendar day when
     * viewed from another zone. For example, midnight in UTC+8 is 16:00 UTC the day before, and
     * formatting in the saved zone still shows the picked day. A value of 0 leaves the text as it
     * was.
     */
    public final void showBirthday() {
        if (LoginUtil.getBirthday() != 0) {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, LanguageManager.getLocale(this));
            TimeZone timeZone = TimeZone.getTimeZone(LoginUtil.getBirthdayTimeZoneId());
            dateFormat.setTimeZone(timeZone);
            civBirthday.getStyle1().getTvDescription().setText(dateFormat.format(new Date(LoginUtil.getBirthday())));
        }
    }

    public final void showGender() {
        String g;
        // An empty gender shows not_set, "0" shows female, and anything else, such as "1", shows
        // male.
        if (TextUtils.isEmpty(LoginUtil.getGender())) {
            g = StringUtil.getString(this, R.string.not_set);
        } else {
            if (LoginUtil.getGender().equals("0")) {
                g = StringUtil.getString(this, R.string.female);
            } else {
                g = StringUtil.getString(this, R.string.male);
            }
        }
        civGender.getStyle1().getTvDescription().setText(g);
    }

    public final void showNickname() {
        // The cast requires the nickname item's description view to be an EllipsizeTextView.
        // setMaxLength(25) limits how much of the nickname it shows.
        EllipsizeTextView tvDescription = ((EllipsizeTextView) civNickname.getStyle1().getTvDescription());
        tvDescription.setMaxLength(25);
        tvDescription.setText(LoginUtil.getNickname(), TextView.BufferType.NORMAL);
    }

    public final void showSocialAccount() {
        // Visitors see unbind, and every other account sees bound.
        String txt = StringUtil.getString(this, VipUtil.isVisitor() ? R.string.unbind : R.string.bound);
        civSocialAccount.getStyle1().getTvDescription().setText(txt);
    }

    /**
     * Sends the entire request, not only the changed field. On success the presenter's
     * setUserInfoSuccess refreshes the screen.
     */
    public final void pushUserInfo2() {
        mPresenter.pushUserInfo(this, userInfoRequest);
    }

    //将新的birthday修改成功
    public final void updateBirthday(AddEventEventBusBean addEventDateBean) {
        if (addEventDateBean != null) {
            // The birthday is stored as epoch milliseconds with the device's current zone id,
            // which showBirthday later uses to format it.
            userInfoRequest.setBirthday(addEventDateBean.getDate().getTime());
            userInfoRequest.setBirthdayTimeZone(TimeZone.getDefault().getID());
            pushUserInfo2();
        }
    }


    /**
     * headMiddleRes, categoryRes and infoRes are colour values, and the other arguments are
     * resource ids. The nickname value takes categoryRes while the other values take infoRes.
     */
    public final void applyTheme(int bgLLRes, int headLeftRes, int headMiddleRes, int headRightRes, int arrowRes, int categoryRes, int infoRes, int lineRes) {
        //主页面
        ll.setBackgroundResource(bgLLRes);

        //标题
        setHeadImage(getHeadLeft(), headLeftRes, 0);
        getHeadMiddle().setTextColor(headMiddleRes);
        setHeadImage(getHeadRight(), headRightRes, 0);

        //分类字体
        tvLabelAvatar.setTextColor(categoryRes);

        //头像
        ivEndAvatar.setImageResource(arrowRes);

        //设置器的barrow
        civNickname.getStyle1().getIvEnd().setImageResource(arrowRes);
        civBirthday.getStyle1().getIvEnd().setImageResource(arrowRes);
        civGender.getStyle1().getIvEnd().setImageResource(arrowRes);
        civSocialAccount.getStyle1().getIvEnd().setImageResource(arrowRes);

        //设置器的分类字体
        civNickname.getStyle1().getTvLabel().setTextColor(categoryRes);
        civBirthday.getStyle1().getTvLabel().setTextColor(categoryRes);
        civGender.getStyle1().getTvLabel().setTextColor(categoryRes);
        civSocialAccount.getStyle1().getTvLabel().setTextColor(categoryRes);

        //设置器的信息字体
        civNickname.getStyle1().getTvDescription().setTextColor(categoryRes);
        civBirthday.getStyle1().getTvDescription().setTextColor(infoRes);
        civGender.getStyle1().getTvDescription().setTextColor(infoRes);
        civSocialAccount.getStyle1().getTvDescription().setTextColor(infoRes);

        //设置器的线条
        vLine.setBackgroundResource(lineRes);
    }
}
