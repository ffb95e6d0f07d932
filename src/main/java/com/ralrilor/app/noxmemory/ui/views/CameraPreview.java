/*
 * Shows a live preview from the android.hardware.Camera API on this view's own surface. The camera
 * is opened and configured when the surface is created and released when it is destroyed, so every
 * other method checks camera for null first. Configuration sets the display and picture rotation
 * from the screen orientation and prefers the widest 16:9 preview size, using it for pictures as
 * well. Change() swaps between the front and back cameras, switchFlashLight() toggles the torch,
 * and takePhoto() captures only while previewing is set, then clears it.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralrilor.app.noxmemory.utils.CameraUtils;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static String TAG = CameraPreview.class.getName();
    public Camera camera;
    public int frontCameraId;// 前置摄像头id
    public int backCameraId; // 后置摄像头id
    public boolean previewing = false;// 预览中
    public boolean backCamera = true;// 现在是后置

    /**
     * Registers this view for its own surface callbacks and keeps the screen on while the surface
     * is shown. It also sets the push-buffer type, which camera preview needs on old API levels
     * and which later levels ignore.
     */
    public final void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public CameraPreview(Context context) {
        super(context);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    @TargetApi(21)
    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHolder();
    }

    /**
     * Starts one auto-focus pass with no callback, so its result is never observed.
     */
    public void focus() {
        if (camera != null)
            camera.autoFocus(null);
    }

    /**
     * 获取摄像头ID信息
     */
    public void getCameraInfo() {
        // When several cameras share a facing, the highest index wins; a facing with no camera
        // leaves its id at 0.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            int cameraFacing = cameraInfo.facing;
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    /**
     * The ratios are compared as floats, and every pair that reduces to 16:9 rounds to the same
     * float. So 1920x1080 and 1280x720 both match, and the one with the larger width is kept.
     * Returns null when no size is 16:9.
     */
    public final Camera.Size chooseSize(List<Camera.Size> sizes) {
        Camera.Size chSize = null;
        for (Camera.Size s : sizes) {
            if (((float) s.width / s.height == 16f / 9f)) {
                if ((chSize == null) || (chSize.width < s.width)) {
                    chSize = s;
                }
            }
        }
        return chSize;
    }

    public boolean isbBack() {
        return backCamera;
    }

    /**
     * The camera opened is the opposite of the one backCamera names. The current camera is
     * released first so the device is free for the other one. The flag flips only after the open
     * and setup steps have run, so a failed open leaves it unchanged and the exception is only
     * printed.
     */
    public void Change() {
        getCameraInfo();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        try {
            if (backCamera) {
                camera = Camera.open(frontCameraId);
                setCamera();
                try {
                    camera.setPreviewDisplay(getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startPreview();
                backCamera = false;
            } else {
                camera = Camera.open(backCameraId);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(90);
                camera.setParameters(parameters);
                setCamera();
                try {
                    camera.setPreviewDisplay(getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startPreview();
                backCamera = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null camera. Portrait gets 90 degrees for both the on-screen preview and the
     * saved picture; landscape gets 0. When no 16:9 size exists, 1920x1080 is requested anyway,
     * and if setParameters throws, the preview is not started.
     */
    public void setCamera() {
        Camera.Parameters parameters = camera.getParameters();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
            parameters.setRotation(90);
        } else {
            camera.setDisplayOrientation(0);
            parameters.setRotation(0);
        }
        Camera.Size chSize = chooseSize(parameters.getSupportedPreviewSizes());
        if (chSize != null) {
            parameters.setPreviewSize(chSize.width, chSize.height);
            parameters.setPictureSize(chSize.width, chSize.height);
        } else {
            parameters.setPreviewSize(1920, 1080);
            parameters.setPictureSize(1920, 1080);
        }
        try {
            camera.setParameters(parameters);
            startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only stops the frames; the camera stays open and previewing is left as it is.
     */
    public void soptPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void startPreview() {
        if (camera != null) {
            //启动相机的预览功能
            try {
                // previewing is set before the call, so takePhoto is allowed as soon as a preview
                // has been requested.
                previewing = true;
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling camera after release turns later calls to the other methods into no-ops instead of
     * calls on a released camera.
     */
    public void release() {
        if (camera != null) {
            //停止预览功能
            camera.stopPreview();
            //回收资源
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //获取相机对象并刷新预览界面
        camera = CameraUtils.openCamera();
        // CameraUtils.openCamera may return null; in that case nothing else runs and the surface
        // stays blank.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                Camera.Parameters parameters = camera.getParameters();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    parameters.setRotation(0);
                }
                Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes());
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                    parameters.setPictureSize(size.width, size.height);
                } else {
                    parameters.setPreviewSize(1920, 1080);
                    parameters.setPictureSize(1920, 1080);
                }
                camera.setParameters(parameters);
                startPreview();
                focus();
            } catch (Exception exception) {
                String errorInfo = "Error setting camera preview: " + exception.getMessage();
                try { //不设置尺寸再试一次
                    // This second attempt sets only the rotation, keeping the camera's default
                    // preview and picture sizes.
                    Camera.Parameters parameters = camera.getParameters();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        camera.setDisplayOrientation(90);
                        parameters.setRotation(90);
                    } else {
                        camera.setDisplayOrientation(0);
                        parameters.setRotation(0);
                    }
                    camera.setParameters(parameters);
                    startPreview();
                    focus();
                } catch (Exception ex) {
                    // If the retry also fails, the camera is released and nulled so later calls
                    // skip it.
                    exception.printStackTrace();
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /**
     * Returns true only when the torch has just been turned on. A null flash mode means the camera
     * has no flash, and nothing changes. Any mode other than OFF, such as auto, is switched to
     * OFF.
     */
    public boolean switchFlashLight() { //切换闪光灯
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getFlashMode() == null) {
                return false;
            }
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                return true;
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                return false;
            }
        }

        return false;
    }

    /**
     * The camera stops its preview after takePicture, so previewing is cleared in finally whether
     * or not the call threw. startPreview must run again before another photo, and the JPEG
     * arrives later through jpegHandler.
     */
    public void takePhoto(Camera.PictureCallback jpegHandler) {
        if (camera != null && previewing) {
            try {
                camera.takePicture(null, null, jpegHandler);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                previewing = false;
            }
        }
    }
}
