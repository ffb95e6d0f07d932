// Stand-in for ezy.boost.update (czy1121:update, not served): progress of the package download.
package ezy.boost.update;

public interface OnDownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish();
}
