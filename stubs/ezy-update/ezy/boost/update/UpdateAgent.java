// Stand-in for ezy.boost.update (czy1121:update, not served): the check, prompt and download flow. The checker runs off the main thread; the prompter and
// the download listener are called on the main thread. An ignored version is not prompted again
// unless the check is manual.
package ezy.boost.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAgent implements ICheckAgent, IUpdateAgent {
    private final Context context;
    private final String url;
    private final boolean manual;
    private final IUpdateChecker checker;
    private final IUpdatePrompter prompter;
    private final OnDownloadListener downloadListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;
    private UpdateInfo info;
    private UpdateError error;

    public UpdateAgent(Context context, String url, boolean manual, IUpdateChecker checker, IUpdatePrompter prompter,
                       OnDownloadListener downloadListener) {
        this.context = context;
        this.url = url;
        this.manual = manual;
        this.checker = checker;
        this.prompter = prompter;
        this.downloadListener = downloadListener;
        prefs = context.getApplicationContext().getSharedPreferences("ezy_update", Context.MODE_PRIVATE);
    }

    public void check() {
        new Thread(() -> {
            checker.check(this, url);
            main.post(this::onChecked);
        }).start();
    }

    private void onChecked() {
        if (error != null) {
            if (manual) Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (info == null || !info.hasUpdate) {
            if (manual) Toast.makeText(context, "Latest version", Toast.LENGTH_SHORT).show();
        } else if (manual || info.isForce || prefs.getInt("ignored", -1) != info.versionCode) {
            prompter.prompt(this);
        }
    }

    /**
     * This stub always parses the text with UpdateInfo.parse, while the library hands it to the
     * IUpdateParser set on its builder.
     */
    @Override
    public void setInfo(String json) {
        try {
            info = UpdateInfo.parse(json);
        } catch (Exception e) {
            error = new UpdateError(2006, e.getMessage());
        }
    }

    @Override
    public void setError(UpdateError error) {
        this.error = error;
    }

    @Override
    public UpdateInfo getInfo() {
        return info;
    }

    @Override
    public void ignore() {
        prefs.edit().putInt("ignored", info.versionCode).apply();
    }

    /** Downloads the package into the cache dir, then hands it to the package installer. */
    @Override
    public void update() {
        // The library checks the downloaded file against the md5 in the update info before
        // installing it; this stub installs whatever the download wrote.
        File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), info.versionCode + ".apk");
        downloadListener.onStart();
        new Thread(() -> {
            boolean done = false;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(info.url).openConnection();
                long total = conn.getContentLength() > 0 ? conn.getContentLength() : info.size;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        main.post(() -> downloadListener.onProgress(progress));
                    }
                }
                done = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            boolean ok = done;
            main.post(() -> {
                downloadListener.onFinish();
                if (ok) install(apk);
            });
        }).start();
    }

    private void install(File apk) {
        try {
            context.startActivity(new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(apk)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
