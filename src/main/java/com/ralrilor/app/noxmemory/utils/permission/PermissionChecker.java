package com.ralrilor.app.noxmemory.utils.permission;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

public class PermissionChecker {
    /**
     * Each name is a permission group from PermissionConstants, not a raw manifest string; every
     * group must be fully granted, and an empty list yields true.
     */
    public static boolean check(String... permissions) {
        for(int i=0; i<permissions.length; i++) {
            if(!PermissionUtils.isGranted(PermissionConstants.getPermissions(permissions[i]))) {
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
        return PermissionUtils.permission(permissions)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true));
    }
}
