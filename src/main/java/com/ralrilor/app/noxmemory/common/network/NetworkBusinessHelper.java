/*
 * Adds identity headers to outgoing requests. updateRequest copies a request and adds the os,
 * language, deviceId, uId and dataId headers, reading the device id from the default SPUtils store
 * under "device_id".
 */
package com.ralrilor.app.noxmemory.common.network;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import okhttp3.Request;

public class NetworkBusinessHelper {

    public static String getDeviceId() {
        return SPUtils.getInstance().getString("device_id");
    }

    public static Request updateRequest(Request request) {

        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a header that is already present ends up with
        // two values. OkHttp rejects null header values, so every source must return a non-null
        // string.
        request = builder.addHeader("os", "Android")
                .addHeader("language", LanguageManager.getLanguageStr(MApp.getApplication()))
                .addHeader("deviceId", getDeviceId())
                .addHeader("uId", LoginUtil.getUid())
                .addHeader("dataId", LoginUtil.getDataId())
                .build();

        return request;
    }
}
