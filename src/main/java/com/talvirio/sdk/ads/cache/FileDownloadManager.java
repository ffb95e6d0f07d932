package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.PlacementConfigCache;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadManager {

    public static FileDownloadManager instance;

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }

        return instance;
    }

    public int cacheVideo(Context context, String placementId, String cmpUrl) {
        String cacheVideoPathFormat = "Noxmobi/cache/video/";
        InputStream inputStream = openSourceStream(context, placementId, cmpUrl, cacheVideoPathFormat);
        // Stored as hash(cmpUrl) + ".mp4" under "Noxmobi/cache/video/<placementId>"; the writer's
        // 0, 1 or -1 is returned.
        return VideoCacheWriter.getInstance().writeStream(context, inputStream, cacheVideoPathFormat + placementId, HashUtils.hash(cmpUrl) + ".mp4");
    }

    public InputStream openSourceStream(Context context, String placementId, String cmpUrl, String intentPath) {
        //remote resource length
        long httpLength = 0;

        Logger2.debug("FileDownloadManager", "checkSourceCache---->url:" + cmpUrl);

        InputStream inputStream = null;
        try {
            URLConnection connection = new URL(cmpUrl).openConnection();
            inputStream = connection.getInputStream();

            // getContentLengthLong exists from API 24; both calls report -1 when the server sends
            // no length.
            if (Build.VERSION.SDK_INT >= 24) {
                httpLength = connection.getContentLengthLong();
            } else {
                httpLength = connection.getContentLength();
            }
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        }


        String assetPath = buildCachePath(context, placementId, cmpUrl, intentPath);

        if (!TextUtils.isEmpty(assetPath) && assetPath.contains("file://")) {
            assetPath = assetPath.replace("file://", "");
        }

        boolean isSourceExist = FileCacheStorage.getInstance(context).fileExists(assetPath);

        Logger2.debug("FileDownloadManager", "checkSourceCache isSourceExist:" + isSourceExist + "---path:" + assetPath);

        if (isSourceExist) {
            File sourceFile = new File(assetPath);

            Logger2.debug("FileDownloadManager", "checkSourceCache" + " http length:" + httpLength + "---local length:" + sourceFile.length());

            // a local copy whose size differs from the remote one is discarded
            if (sourceFile.length() != httpLength) {
                // After a failed connection httpLength is 0, so any non-empty cached file is
                // deleted; an unknown length of -1 also forces deletion.
                FileCacheStorage.getInstance(context).deleteQuietly(sourceFile);
            }

        }


        return inputStream;
    }

    public int downloadSource(Context context, String url) {
        return -1;
    }

    public int downloadController(Context context, String url) {
        return -1;
    }


    /**
     * Path "/a/Noxmobi/img/x.png" gives file "x.png" in directory "Noxmobi/img", checked as root +
     * "Noxmobi/img/x.png"; a one-level path like "/x.png" is checked directly under the root.
     */
    public boolean isCached(Context mContext, String url) {
        final Uri uri = Uri.parse(url);

        final String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        final String[] segments = path.split("/");
        final String fileName = segments[segments.length - 1];
        final String catalog = extractRelativePath(path, fileName);
        return FileCacheStorage.getInstance(mContext).hasFile(fileName, catalog);
    }

    public String getConfigCachePath(Context context) {
        String configUrl = PlacementConfigCache.getInstance().getConfigUrl();
        // The config URL must contain "?": indexOf otherwise returns -1 and substring throws.
        int lastIndex = configUrl.indexOf("?");
        String url = configUrl.substring(0, lastIndex);

        return resolveLocalPath(context, url);

    }

    public String findCachedFile(Context mContext, String url) {
        return null;
    }

    public String resolveLocalPath(Context context, String source) {

        Uri sourceUri = Uri.parse(source);

        String tempLocalPath = sourceUri.getPath().toString();
        // Keeps the path from "Noxmobi/" onward, so "/x/Noxmobi/cfg.json" becomes root +
        // "Noxmobi/cfg.json"; without that marker substring throws.
        int index = tempLocalPath.indexOf("Noxmobi/");
        tempLocalPath = tempLocalPath.substring(index, sourceUri.getPath().toString().length());

        String localPath = FileCacheStorage.getInstance(context).getCacheDir() + tempLocalPath;

        return FileCacheStorage.getInstance(context).fileExists(localPath) ? "file://" + localPath : source;
    }

    public String buildCachePath(Context context, String mPlacementId, String mURL, String intentPath) {
        if (TextUtils.isEmpty(mURL)) {
            return null;
        }
        // The name is the URL hash without extension; intentPath must end with a separator, as
        // "Noxmobi/cache/video/" does.
        String finalName = HashUtils.hash(mURL);

        String assertPath = FileCacheStorage.getInstance(context).getCacheDir() + intentPath + mPlacementId + "/" + finalName;

        if (FileCacheStorage.getInstance(context).fileExists(assertPath)) {
            return "file://" + assertPath;
        }
        return assertPath;
    }

    public final String extractRelativePath(String path, String fileName) {
        final String defaultPath = "";
        //the path level to the file must great than 1
        String[] levels = path.split("/");
        if (levels.length > 2) {
            String relativePartPath = path.replace(fileName, "");
            String catalogFormat = "Noxmobi/";
            int catalogIndex = relativePartPath.indexOf(catalogFormat);
            // Removing fileName and cutting from "Noxmobi/" to before the trailing slash turns
            // "/a/Noxmobi/img/" into "Noxmobi/img"; paths splitting into fewer than three parts,
            // such as "/x.png", give "".
            String targetPath = relativePartPath.substring(catalogIndex, relativePartPath.length() - 1);
            return targetPath;
        }
        return defaultPath;
    }
}
