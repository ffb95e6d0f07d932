/*
 * Entry point for uploads. create returns a Builder seeded with the token agent registered in
 * NoxOSSClient, and the caller then sets the file, an optional prefix and file name, and a
 * listener. upload runs CheckBaseInfo and, once the service settings are present, hands everything
 * to the shared OSSService. cancel stops an upload identified by an upload token.
 */
package com.ralrilor.app.oss;

import com.ralrilor.app.oss.callback.NoxOSSUploadListener;

import java.io.File;

import unnamed.OSSLogger;
import unnamed.OSSService;

public class NoxOSSManager {
    public static Builder create(File file) {
        return new Builder(NoxOSSClient.getTokenAgent()).setFile(file);
    }

    public static Builder create(String prefix, File file) {
        return new Builder(NoxOSSClient.getTokenAgent()).setPrefix(prefix).setFile(file);
    }

    public static void cancel(Object uploadToken) {
        // This call is made only for its side effect of building the service before the static
        // cancel runs.
        NoxOSSClient.getOssService();
        OSSService.cancel(uploadToken);
    }

    public static class Builder {
        public NoxOSSUploadListener uploadListener;

        public String prefix;
        public String fileName;
        public File file;
        public ITokenAgent tokenAgent;

        public Builder(ITokenAgent tokenAgent) {
            this.tokenAgent = tokenAgent;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setUploadListener(NoxOSSUploadListener uploadListener) {
            this.uploadListener = uploadListener;
            return this;
        }

        public void upload() {
            // The agent is captured when the Builder is made, so init must run before create;
            // without it, the listener gets onFailure immediately.
            if (tokenAgent == null) {
                OSSLogger.log("tokenAgent must not null");
                if (uploadListener != null) uploadListener.onFailure();
                return;
            }

            // This lambda may run synchronously or after a background token fetch, depending on
            // whether the settings are already known.
            new CheckBaseInfo(tokenAgent).check(hasServiceInfo -> {
                if (hasServiceInfo) {
                    NoxOSSClient.getOssService().upload(prefix, file, fileName, uploadListener);
                } else {
                    if (uploadListener != null) uploadListener.onFailure();
                }
            });
        }
    }
}
