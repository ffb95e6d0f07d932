package com.ralrilor.app.noxmemory.utils.permission;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

public class PermissionChecker {
    /**
     * Each name is a Manifest.permission_group name, whose last part is the served PermissionConstants
     * group; every group must be fully granted, and an empty list yields true.
     */
    public static boolean check(String... permissions) {
        for(int i=0; i<permissions.length; i++) {
            if(!PermissionUtils.isGranted(PermissionConstants.getPermissions(group(permissions[i])))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a request for the given groups; the rationale callback always asks again without
     * showing an explanation first.
     */
    public static PermissionUtils create(String... permissions) {
        return PermissionUtils.permission(java.util.Arrays.stream(permissions).map(PermissionChecker::group).toArray(String[]::new))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true));
    }

    static String group(String permissionGroup) {
        return permissionGroup.substring(permissionGroup.lastIndexOf('.') + 1);
    }
}
