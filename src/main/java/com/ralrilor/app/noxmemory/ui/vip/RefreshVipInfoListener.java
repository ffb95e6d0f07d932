/*
 * Receives refreshed VIP info; queryResult treats null as a failure.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;

public interface RefreshVipInfoListener {
    void refreshResult(UserVipInfo userVipInfo);
}
