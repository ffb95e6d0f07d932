package com.ralrilor.app.noxmemory.utils.permission;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

public class PermissionChecker {
    /**
     * Each name is a permission group (Manifest.permission_group, which PermissionConstants names
     * without the prefix), not a raw manifest string; every group must be fully granted, and an
     * empty list yields true.
     */
    public static boolean check(String... permissions) {
        for(int i=0; i<permissions.length; i++) {
            if(!PermissionUtils.isGranted(PermissionConstants.getPermissions(constant(permissions[i])))) {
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
        String[] groups = new String[permissions.length];
        for (int i = 0; i < groups.length; i++) groups[i] = constant(permissions[i]);
        return PermissionUtils.permission(groups)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true));
    }

    static String constant(String group) {
        return group.replace("android.permission-group.", "");
    }
}
