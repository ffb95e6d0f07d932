/*
 * Takes a picture with an in-layout camera preview and returns the saved path to the caller.
 * enterType, read from the Intent, selects both the file name the shot is written under and which
 * CameraUtils save method runs, for the theme list or the personal-center setting page. The
 * shutter button swaps the controls for a confirm layout inflated from a ViewStub and captures the
 * photo. Confirm re-reads that file, checks its size, decodes it and hands it to CameraUtils,
 * whose message to resultHandler ends the activity with RESULT_OK and the path under DATA_KEY.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterSettingActivity;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.ui.views.CameraPreview;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class CameraActivity extends AppCompatActivity {

    /**
     * Extra key whose value is compared with the simple class names of ThemeListActivity and
     * PersonalCenterSettingActivity.
     */
    public static final String ENTER_TYPE = "enter_type";
    /**
     * Result extra key under which the saved picture path is returned.
     */
    public static final String DATA_KEY = "pic_path";
    
    @BindView(R.id.camera_new)
    public CameraPreview cameraNew;
    @BindView(R.id.convert_oritation)
    public ImageView convertOrientation;
    @BindView(R.id.layout_take_photo)
    public ConstraintLayout layoutTakePhoto;
    @BindView(R.id.photo)
    public ImageView photo;
    @BindView(R.id.cancel_photo)
    public ImageView cancelPhoto;
    @BindView(R.id.camera_operation)
    public ViewStub cameraOperation;
    
    /**
     * Null until the first shutter press inflates the ViewStub, then reused; a ViewStub can be
     * inflated only once, so later presses must not call inflate again.
     */
    public ConstraintLayout operationLayout;
    public Unbinder unbinder;
    public String enterType;

    /**
     * Starts for a result with request code 1000; the cast means context must be an Activity, and
     * the path arrives in its onActivityResult under DATA_KEY.
     */
    public static void launchActivity(Context context, String type){
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(ENTER_TYPE, type);
        ((Activity)context).startActivityForResult(intent, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterType = getIntent().getStringExtra(ENTER_TYPE);
        setContentView(R.layout.activity_camera);
        // Binding has to precede switchPreview, which touches the bound preview and switch button;
        // the Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        switchPreview(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.convert_oritation, R.id.photo, R.id.cancel_photo})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.convert_oritation: //切换摄像头
                cameraNew.Change();
                break;
            
            case R.id.photo: //拍摄操作布局
                // Inflation happens only on the first press; the null check keeps later presses on
                // the same layout.
                if (operationLayout == null){
                    operationLayout = (ConstraintLayout) cameraOperation.inflate();
                }
                swapVisibility(layoutTakePhoto, operationLayout);
                // The confirm buttons live inside the inflated layout, so their listener can only
                // be attached after inflation.
                operationLayout.findViewById(R.id.cancel_operation).setOnClickListener(operationClickListener);
                operationLayout.findViewById(R.id.finish_operation).setOnClickListener(operationClickListener);

                //拍摄，数据保存在本地
                if (ThemeListActivity.class.getSimpleName().equals(enterType)){
                    // Example: enterType "ThemeListActivity" writes "theme_picture_origin.jpg";
                    // the confirm branch rebuilds that same name to find the shot.
                    CameraUtils.takePhoto(this, cameraNew, "theme_picture_origin.jpg", resultHandler);
                }
                if (PersonalCenterSettingActivity.class.getSimpleName().equals(enterType)){
                    CameraUtils.takePhoto(this, cameraNew, "avatar_picture_origin.jpg", resultHandler);
                }
                break;
                
            case R.id.cancel_photo:
                finish();
                break;
        }
    }

    /**
     * 拍摄操作布局监听
     */
    public View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cancel_operation:
                    // Restarting the preview and swapping the layouts back returns to the shutter
                    // state while keeping the inflated confirm layout.
                    switchPreview(true);
                    swapVisibility(operationLayout, layoutTakePhoto);
                    break;
                
                case R.id.finish_operation:
                    // The path is rebuilt under the external cache directory with the name given
                    // to takePhoto, so the file is found only if takePhoto wrote it there.
                    String filePath = null;
                    if (ThemeListActivity.class.getSimpleName().equals(enterType)){
                        filePath = getExternalCacheDir() + "/theme_picture_origin.jpg";
                    }
                    if (PersonalCenterSettingActivity.class.getSimpleName().equals(enterType)){
                        filePath = getExternalCacheDir() + "/avatar_picture_origin.jpg";
                    }
                    File file = new File(filePath);
                    // When the file is absent nothing happens and the confirm layout stays
                    // visible.
                    if (file.exists()) {
                        // A 6,000,000-byte file exceeds 5242880 bytes, so only a toast appears and
                        // nothing is saved; a 4,000,000-byte file goes on to be decoded.
                        if (file.length() > 5242880L){
                            ToastUtil.showLong(CameraActivity.this, getString(R.string.img_over_file_size));
                        }else {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            //保存主题背景图
                            if (ThemeListActivity.class.getSimpleName().equals(enterType)){
                                // isbBack() tells the save method which camera took the shot.
                                CameraUtils.saveThemePicture(CameraActivity.this, bitmap, resultHandler, 
                                        cameraNew.isbBack());
                            }
                            //保存头像图
                            if (PersonalCenterSettingActivity.class.getSimpleName().equals(enterType)){
                                CameraUtils.saveAvatarPicture(CameraActivity.this, filePath, bitmap, resultHandler, 
                                        cameraNew.isbBack());
                            }
                        }
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * 检索保存文件的结果
     */
    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {
        // Created without a Looper argument on the thread that constructs the activity, so results
        // are handled there. Only what 1 is acted on: msg.obj's string is taken as the saved path.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    String filePath = msg.obj.toString();
                    Intent intent = new Intent();
                    // File.getPath() returns the path in File's normalized form before it is
                    // handed back.
                    intent.putExtra(DATA_KEY, new File(filePath).getPath());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * true starts the preview and shows it with the switch-camera button; false stops the preview,
     * releases the camera and hides both.
     */
    public final void switchPreview(boolean isActive){
        if(isActive){
            convertOrientation.setVisibility(View.VISIBLE);
            cameraNew.startPreview();
            cameraNew.setVisibility(View.VISIBLE);
        }else{
            cameraNew.soptPreview();
            cameraNew.release();
            convertOrientation.setVisibility(View.GONE);
            cameraNew.setVisibility(View.GONE);
        }
    }
    
    /**
     * Hides the first view and shows the second, used to flip between the shutter controls and the
     * confirm layout.
     */
    public final void swapVisibility(View viewGone, View viewVisible){
        viewGone.setVisibility(View.GONE);
        viewVisible.setVisibility(View.VISIBLE);
    }
}
