/*
 * Makes sure the four service settings held in OSSConfig (endpoint, path prefix, bucket, host
 * name) are present before an upload runs, and reports the outcome through ICheckBaseInfoCallback.
 * It first uses the values already in memory, then those cached in preferences through SPUtil.
 * Only if any value is still empty does it ask the token agent for a fresh OSSToken on a
 * background AsyncTask. A fetched token's settings are written to OSSConfig and to preferences, so
 * later checks and STSGetter see the same state. NoxOSSClient.init must have set the context
 * first, because the preference reads use it.
 */
package com.ralrilor.app.oss;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralrilor.app.oss.callback.ICheckBaseInfoCallback;
import com.ralrilor.app.oss.model.OSSToken;
import com.ralrilor.app.oss.utils.SPUtil;

public class CheckBaseInfo {
    public ITokenAgent tokenAgent;

    public CheckBaseInfo(ITokenAgent tokenAgent) {
        this.tokenAgent = tokenAgent;
    }

    public void check(ICheckBaseInfoCallback callback) {
        // All four values are reloaded from preferences whenever any one of them is empty. A
        // missing key comes back as an empty string, so the second test below still treats it as
        // absent.
        if (TextUtils.isEmpty(OSSConfig.endpoint) || TextUtils.isEmpty(OSSConfig.pathPrefix)
                || TextUtils.isEmpty(OSSConfig.bucket) || TextUtils.isEmpty(OSSConfig.hostName)) {
            OSSConfig.endpoint = SPUtil.getString(NoxOSSClient.getContext(), OSSConfig.SpKey.ENDPOINT);
            OSSConfig.pathPrefix = SPUtil.getString(NoxOSSClient.getContext(), OSSConfig.SpKey.PATH_PREFIX);
            OSSConfig.bucket = SPUtil.getString(NoxOSSClient.getContext(), OSSConfig.SpKey.BUCKET);
            OSSConfig.hostName = SPUtil.getString(NoxOSSClient.getContext(), OSSConfig.SpKey.HOST_NAME);
        }

        if (TextUtils.isEmpty(OSSConfig.endpoint) || TextUtils.isEmpty(OSSConfig.pathPrefix)
                || TextUtils.isEmpty(OSSConfig.bucket) || TextUtils.isEmpty(OSSConfig.hostName)) {
            // The token request may block, so it runs in doInBackground; onPostExecute then
            // delivers the result on the main thread.
            new AsyncTask<Void, Boolean, Boolean>() {
                @Override
                public Boolean doInBackground(Void... voids) {
                    if (tokenAgent != null) {
                        OSSToken ossToken = tokenAgent.getToken();
                        if (ossToken != null) {
                            String access = ossToken.getAccessKeyId();
                            String secret = ossToken.getAccessKeySecret();
                            String token = ossToken.getSecurityToken();
                            String expiration = ossToken.getExpiration();
                            String endpoint = ossToken.getEndPoint();
                            String pathPrefix = ossToken.getPathPrefix();
                            String bucket = ossToken.getBucket();
                            String hostName = ossToken.getHostName();

                            OSSConfig.endpoint = endpoint;
                            OSSConfig.pathPrefix = pathPrefix;
                            OSSConfig.bucket = bucket;
                            OSSConfig.hostName = hostName;

                            SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.ENDPOINT, endpoint);
                            SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.PATH_PREFIX, pathPrefix);
                            SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.BUCKET, bucket);
                            SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.HOST_NAME, hostName);
                            // True is returned whenever a token came back, even if its four
                            // settings are themselves empty.
                            return true;
                        }
                    }
                    // Having no agent, or getting a null token, yields false, and the upload then
                    // fails through the listener.
                    return false;
                }

                @Override
                public void onPostExecute(Boolean aBoolean) {
                    callback.onCheckFinish(aBoolean);
                }
            }.execute();
        } else {
            // When all four values are already set, the callback runs at once on the calling
            // thread, with no background step.
            callback.onCheckFinish(true);
        }
    }
}
