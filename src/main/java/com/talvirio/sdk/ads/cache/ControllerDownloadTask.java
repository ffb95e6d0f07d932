/*
 * Runs one download on a background thread and hands its integer outcome, as text, to a
 * ResultListener on the main thread. The constructor picks the route: a non-empty adm yields a
 * base URL and the controller download, while an empty or null one sends the raw URL to the source
 * download; both go through FileDownloadManager.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.sdk.logging.Logger2;

public class ControllerDownloadTask extends AsyncTask {
    public boolean hasBaseUrl = false;
    public String baseUrl = null;

    public ResultListener listener;

    public ControllerDownloadTask(String adm) {
        if (TextUtils.isEmpty(adm)) {
            hasBaseUrl = false;
        } else {
            Uri uri = Uri.parse(adm);
            // Keeps only scheme and authority, so any path or query in adm is dropped and the base
            // always ends in a slash.
            baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
            hasBaseUrl = true;
        }
    }

    /**
     * Expects params in the order Context, URL string, ResultListener; other types fail with a
     * ClassCastException. With a base, url is appended after "ssp/Noxmobi/".
     */
    @Override
    public Object doInBackground(Object[] objects) {

        Context context = (Context) objects[0];
        String url = (String) objects[1];

        listener = (ResultListener) objects[2];

        int res;

        if (hasBaseUrl) {
            String cmpUrl = baseUrl + "ssp/Noxmobi/" + url;
            Logger2.debug("CacheDownloadTask", "Controller download--->url:" + cmpUrl);
            res = FileDownloadManager.getInstance().downloadController(context, cmpUrl);
        } else {
            res = FileDownloadManager.getInstance().downloadSource(context, url);
        }

        return res;
    }


    /**
     * String.valueOf turns the boxed Integer into text, so a result of -1 arrives as "-1".
     */
    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            listener.onResult(String.valueOf(o));
        }
    }
}
