/*
 * Tracks in preferences whether a feature still counts as new, keyed by type followed by
 * storageKey; the flag is true until setFunctionOld commits false.
 */
package com.ralrilor.app.noxmemory.utils;

import com.blankj.utilcode.util.SPUtils;

public class NewFunctionUtil {
  public static boolean isNewFunction(String type, String storageKey) {
    return SPUtils.getInstance().getBoolean(type + storageKey, true);
  }

  /**
   * 设置新功能改造为旧功能
   */
  public static void setFunctionOld(String tag, String storageKey) {
    //仅在仍为新功能时更新标识
    if (isNewFunction(tag, storageKey)){
      // Written with commit, so the change is on disk before the method returns.
      SPUtils.getInstance().put(tag + storageKey, false, true);
    }
  }
}
