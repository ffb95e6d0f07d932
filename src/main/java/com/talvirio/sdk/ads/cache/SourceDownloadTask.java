/*
 * Runs one or more downloads on a background thread and reports the last integer result to a
 * ResultListener as text. A non-empty adm yields a base URL, and then only the first listed path
 * is fetched as a controller under base + "Noxmobi/". Otherwise each URL is fetched as a source in
 * list order.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

public class SourceDownloadTask extends AsyncTask {


    public boolean hasBaseUrl = false;
    public String baseUrl = null;

    public ResultListener listener;

    public SourceDownloadTask() {
        // Same as passing null: no base URL, so only source downloads run.
        this(null);
    }

    public SourceDownloadTask(String adm) {
        if (TextUtils.isEmpty(adm)) {
            hasBaseUrl = false;
        } else {
            Uri uri = Uri.parse(adm);
            baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
            hasBaseUrl = true;
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {

        // Expects params in the order Context, List of URL strings, ResultListener; other types
        // fail with a ClassCastException.
        Context context = (Context) objects[0];
        List<String> urlList = (List<String>) objects[1];

        listener = (ResultListener) objects[2];

        // -1 is also the result for an empty list, since the loop then never runs.
        int res = -1;

        if (hasBaseUrl && !urlList.isEmpty()) {

            String url = urlList.get(0);
            url = baseUrl + "Noxmobi/" + url;

            res = FileDownloadManager.getInstance().downloadController(context, url);
        } else {
            int sourceSize = urlList.size();
            for (int i = 0; i < sourceSize; i++) {

                res = FileDownloadManager.getInstance().downloadSource(context, urlList.get(i));

                // Stops at the first -1, so later URLs are skipped; otherwise each result
                // overwrites the previous one.
                if (res == -1) {
                    break;
                }
            }
        }

        return res;
    }


    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            listener.onResult(String.valueOf(o));
        }
    }
}
