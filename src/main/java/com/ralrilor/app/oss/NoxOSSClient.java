/*
 * Holds process-wide state for the OSS library: the context, token agent, credential provider and
 * client configuration set by init, plus a lazily built OSSService. One of the init overloads must
 * run first, because getContext, the preference reads elsewhere and the credential provider all
 * depend on it. getOssService builds the service once, using OSSConfig.endpoint as it stands at
 * that moment. The endpoint therefore has to be filled in already; the upload path runs
 * CheckBaseInfo before it calls getOssService.
 */
package com.ralrilor.app.oss;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;

import unnamed.OSSLogger;
import unnamed.OSSService;

public class NoxOSSClient {

    public static Context context;
    public static OSSService ossService;
    public static ITokenAgent tokenAgent;
    public static STSGetter stsGetter;

    public static ClientConfiguration conf;

    public static Context getContext() {
        return context;
    }

    public static OSSService getOssService() {
        // The service is built once; later changes to OSSConfig.endpoint or conf do not reach an
        // existing service.
        if (ossService == null) {
            // A configuration passed to the three-argument init is used as is. The defaults below
            // apply only when none was given.
            if (conf == null) {
                conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                // The system property noxmemory.server, when set, takes the requests as a proxy.
                String server = System.getProperty("noxmemory.server");
                if (server != null && !server.isEmpty()) {
                    android.net.Uri uri = android.net.Uri.parse(server);
                    conf.setProxyHost(uri.getHost());
                    // Uri.getPort returns -1 when the address names no port.
                    conf.setProxyPort(uri.getPort());
                }
            }
            OSSClient mOssClient = new OSSClient(context, OSSConfig.endpoint, stsGetter, conf);
            ossService = OSSService.create(mOssClient);
        }
        return ossService;
    }

    public static ITokenAgent getTokenAgent() {
        return tokenAgent;
    }

    public static void init(@NonNull Context context, @NonNull ITokenAgent tokenAgent) {
        NoxOSSClient.tokenAgent = tokenAgent;
        NoxOSSClient.context = context;
        NoxOSSClient.stsGetter = new STSGetter(tokenAgent);
    }

    public static void setLogEnable(boolean logEnable) {
        OSSLogger.setEnabled(logEnable);
    }

    /**
     * Same as the two-argument init, but it also supplies the client configuration. A null conf
     * falls back to the defaults in getOssService.
     */
    public static void init(@NonNull Context context, @NonNull ITokenAgent tokenAgent, ClientConfiguration conf) {
        NoxOSSClient.tokenAgent = tokenAgent;
        NoxOSSClient.context = context;
        NoxOSSClient.stsGetter = new STSGetter(tokenAgent);
        NoxOSSClient.conf = conf;
    }
}
