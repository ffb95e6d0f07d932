/*
 * Checks and requests runtime permissions for storage, calendar, camera and location, and keeps a
 * persistent record of refusals. Each request method returns true at once when the group is
 * already held. Otherwise it starts a request through PermissionChecker and reports the outcome
 * later to a GetPermissionListener, saving refused permissions into two comma-separated SPUtils
 * strings. The two isPermissionHasDenied methods read those strings back, expanding group names
 * into single permissions, so a caller can tell whether a permission was refused earlier. The
 * storage, calendar and camera methods also log analytics events when asking and when the user
 * agrees.
 */
package com.ralrilor.app.noxmemory.utils.permission;

import android.Manifest;
import android.annotation.SuppressLint;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {

    public static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * Delegates to PermissionChecker with the given names; every caller in this class passes a
     * permission group constant.
     */
    public static boolean check(String... permissions) {
        return PermissionChecker.check(permissions);
    }

    /**
     * Returns whether storage is already granted. When it is not, false comes back immediately
     * while the request is still running, and only the listener learns the final outcome. When it
     * is granted, the listener is never called.
     */
    public static boolean firstGoLocalAlbum(final GetPermissionListener listener) {
        boolean got = check(Manifest.permission_group.STORAGE);
        if (!got) {
            // 未获取相册权限
            DataAnalytics.getInstance().sendEventLog(
                    "request_auth_SD",
                    new BundleWrapper());
            // The denial callback records refusals before notifying the listener, so a listener
            // that calls isPermissionHasDenied or isPermissionHasDeniedForever already sees the
            // new entries.
            PermissionChecker.create(Manifest.permission_group.STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            getTag();
                            DataAnalytics.getInstance().sendEventLog(
                                    "request_agree_auth_SD",
                                    new BundleWrapper());
                            listener.onGranted();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            getTag();
                            recordDeniedForever(permissionsDeniedForever);
                            recordDenied(permissionsDenied);
                            listener.onDenied();
                        }
                    })
                    .request();
        }
        return got;
    }

    /**
     * Forwards to saveDeniedForever. Each request callback calls this and then recordDenied before
     * it calls the listener.
     */
    public static void recordDeniedForever(List<String> permissionsDeniedForever) {
        saveDeniedForever(permissionsDeniedForever);
    }

    public static void recordDenied(List<String> permissionsDenied) {
        saveDenied(permissionsDenied);
    }

    /**
     * Merges newly refused permissions into the comma-separated string stored under
     * sp_permission_denied. Nothing is ever removed, so the record only grows; a null list leaves
     * storage untouched.
     */
    public static void saveDenied(List<String> permissionsDenied) {
        if (permissionsDenied != null) {
            String spDenied = SPUtils.getInstance().getString("sp_permission_denied", "");
            // Every entry is written with a trailing comma, and split drops the trailing empty
            // piece. For example, stored "android.permission.CAMERA," plus a refusal of CAMERA and
            // READ_CALENDAR gives "android.permission.CAMERA,android.permission.READ_CALENDAR,".
            String[] dennieds = spDenied.split(",");
            final List<String> dennidList = new ArrayList<>(Arrays.asList(dennieds));
            final StringBuilder sb = new StringBuilder(spDenied);
            for (String perDenied : permissionsDenied) {
                // The check is against what was stored before this call, so a permission saved by
                // an earlier refusal is not appended again.
                if (!dennidList.contains(perDenied)) {
                    sb.append(perDenied).append(",");
                }
            }
            SPUtils.getInstance().put("sp_permission_denied", sb.toString());
        }
    }

    /**
     * Same merge as saveDenied, but under the separate key sp_permission_denied_forever, for the
     * list the callback reports as denied forever.
     */
    public static void saveDeniedForever(List<String> permissionsDeniedForever) {
        if (permissionsDeniedForever != null) {
            String spDeniedForever = SPUtils.getInstance().getString("sp_permission_denied_forever", "");
            String[] dennieds = spDeniedForever.split(",");
            final List<String> dennidForeverList = new ArrayList<>(Arrays.asList(dennieds));
            final StringBuilder sb = new StringBuilder(spDeniedForever);
            for (String perDenied : permissionsDeniedForever) {
                if (!dennidForeverList.contains(perDenied)) {
                    sb.append(perDenied).append(",");
                }
            }
            SPUtils.getInstance().put("sp_permission_denied_forever", sb.toString());
        }
    }

    /**
     * Returns true as soon as any given permission, after group expansion, appears in the
     * denied-forever record, and false when none does or when no arguments are passed.
     */
    public static boolean isPermissionHasDeniedForever(String... permissions) {
        // Matching is by exact string. Each of the four handled group constants is therefore
        // replaced by its member permissions; STORAGE, for example, becomes READ_EXTERNAL_STORAGE
        // and WRITE_EXTERNAL_STORAGE. Any other name is compared exactly as given, and remove
        // drops only the first occurrence of a group.
        final List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        if (permissionList.contains(Manifest.permission_group.STORAGE)) {
            permissionList.remove(Manifest.permission_group.STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionList.contains(Manifest.permission_group.CALENDAR)) {
            permissionList.remove(Manifest.permission_group.CALENDAR);
            permissionList.add(Manifest.permission.READ_CALENDAR);
            permissionList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (permissionList.contains(Manifest.permission_group.LOCATION)) {
            permissionList.remove(Manifest.permission_group.LOCATION);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionList.contains(Manifest.permission_group.CAMERA)) {
            permissionList.remove(Manifest.permission_group.CAMERA);
            permissionList.add(Manifest.permission.CAMERA);
        }

        String spDeniedForever = SPUtils.getInstance().getString("sp_permission_denied_forever", "");
        String[] deniedsForever = spDeniedForever.split(",");
        final List<String> deniedForeverList = new ArrayList<>(Arrays.asList(deniedsForever));
        // A single match is enough, so the loop returns on the first hit.
        for (String permission : permissionList) {
            if (deniedForeverList.contains(permission))
                return true;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    public static boolean isPermissionHasDenied(String... permissions) {
        final List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        if (permissionList.contains(Manifest.permission_group.STORAGE)) {
            permissionList.remove(Manifest.permission_group.STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionList.contains(Manifest.permission_group.CALENDAR)) {
            permissionList.remove(Manifest.permission_group.CALENDAR);
            permissionList.add(Manifest.permission.READ_CALENDAR);
            permissionList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (permissionList.contains(Manifest.permission_group.LOCATION)) {
            permissionList.remove(Manifest.permission_group.LOCATION);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionList.contains(Manifest.permission_group.CAMERA)) {
            permissionList.remove(Manifest.permission_group.CAMERA);
            permissionList.add(Manifest.permission.CAMERA);
        }

        String spDenied = SPUtils.getInstance().getString("sp_permission_denied", "");
        String[] denieds = spDenied.split(",");
        final List<String> deniedList = new ArrayList<>(Arrays.asList(denieds));
        for (String permission : permissionList) {
            if (deniedList.contains(permission))
                return true;
        }
        return false;
    }

    /**
     * Calendar counterpart of firstGoLocalAlbum, with its own analytics event names. It has the
     * same contract: true means already granted and the listener stays silent, while false means a
     * request was started.
     */
    public static boolean firstGoLocalCalendar(final GetPermissionListener listener) {
        boolean got = check(Manifest.permission_group.CALENDAR);
        if (!got) {
            //未授权
            DataAnalytics.getInstance().sendEventLog(
                    "request_auth_calendar",
                    new BundleWrapper());
            PermissionChecker.create(Manifest.permission_group.CALENDAR)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            DataAnalytics.getInstance().sendEventLog(
                                    "request_agree_auth_calendar",
                                    new BundleWrapper());
                            listener.onGranted();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            recordDeniedForever(permissionsDeniedForever);
                            recordDenied(permissionsDenied);
                            listener.onDenied();
                        }
                    })
                    .request();
        }
        return got;
    }

    //第一次进入相机功能(没有权限)
    public static boolean firstGoLocalCamera(final GetPermissionListener listener) {
        // Camera counterpart with the same contract. It requests only the CAMERA group, which
        // isPermissionHasDenied later expands to the single CAMERA permission.
        boolean got = check(Manifest.permission_group.CAMERA);
        if (!got) {
            //未授权
            DataAnalytics.getInstance().sendEventLog(
                    "request_auth_camera",
                    new BundleWrapper());
            PermissionChecker.create(Manifest.permission_group.CAMERA)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            getTag();
                            DataAnalytics.getInstance().sendEventLog(
                                    "request_agree_auth_camera",
                                    new BundleWrapper());
                            listener.onGranted();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            getTag();
                            recordDeniedForever(permissionsDeniedForever);
                            recordDenied(permissionsDenied);
                            listener.onDenied();
                        }
                    })
                    .request();
        }
        return got;
    }

    //第一次(没有授权)
    public static boolean checkLocation(final GetPermissionListener listener) {
        // Unlike the storage, calendar and camera methods, this sends no analytics events.
        // Refusals are recorded the same way, so isPermissionHasDenied can answer for LOCATION,
        // which expands to the fine and coarse location permissions.
        boolean got = check(Manifest.permission_group.LOCATION);
        if (!got) {
            //未授权
            PermissionChecker.create(Manifest.permission_group.LOCATION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            listener.onGranted();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            recordDeniedForever(permissionsDeniedForever);
                            recordDenied(permissionsDenied);
                            listener.onDenied();
                        }
                    })
                    .request();
        }
        return got;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Receives the result of a request started by one of the methods above. It is never invoked
     * when the permission was already held, because those methods return true without requesting.
     */
    public interface GetPermissionListener {
        void onGranted();

        void onDenied();
    }
}
