/*
 * Static entry point of the sharing library. init stores the application context that the other
 * methods and the QQ login code read. share lets an IShare build its content and then hands it,
 * with the wrapped listener, to that IShare's platform; login asks a provider's platform to
 * authorize. The platform map is built by ManifestParser on first request, and clearCache empties
 * the temporary file folder.
 */
package com.gartelin.sharebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.share.IBuildShareListener;
import com.gartelin.sharebase.share.IShare;
import com.gartelin.sharebase.util.Const;
import com.gartelin.sharebase.util.ManifestParser;

import java.io.File;
import java.util.HashMap;

public class EasyShare {
    public static Context context;
    public static HashMap<String, IPlatform> platforms;
    public static final String TAG = "EasyShare";

    /**
     * 构建分享内容, 构建成功后交给对应平台分享, 构建失败时通过listener返回错误
     *
     * @param shareable 将要分享的
     * @param listener         发起请求页面监听到的结果
     */
    public static void share(final IShare shareable, IResultListener listener) {
        final ResultListenerWrapper resultWrapper = ResultListenerWrapper.create(listener);
        shareable.buildShare(new IBuildShareListener() {
            @Override
            public void onComplete(Object o) {
                // The builder reports failure by passing an Exception instead of content. The
                // listener then gets an object of its own result type with a fixed error code and
                // the exception message, and the platform is not called.
                if (o instanceof Exception) {
                    if (resultWrapper != null) {
                        ResultInfo resultObj = resultWrapper.getResultObj();
                        resultObj.resultCode = 134217728;
                        resultObj.errStr = ((Exception) o).getMessage();
                        resultWrapper.result(resultObj);
                    }
                    return;
                }
                // The wrapper may be null here when no listener was given.
                shareable.getPlatform().share(o, resultWrapper);
            }
        });
    }

    public static Context getContext(){
        return context;
    }

    public static void login(final IPlatformProvider platformProvider, IResultListener listener) {
        platformProvider.getPlatform().auth(ResultListenerWrapper.create(listener));
    }

    public static void init(Context context){
        EasyShare.context = context.getApplicationContext();
    }

    /**
     * Returns false before init; otherwise true only when the app's FLAG_DEBUGGABLE bit is set.
     */
    public static boolean isDebug() {
        if (context == null) {
            return false;
        }
        if (context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static HashMap<String, IPlatform> getPlatforms(){
        // Built on the first call and cached; init must have run so a context is passed.
        if(platforms == null){
            platforms = ManifestParser.parse(getContext());
        }
        return platforms;
    }

    /**
     * 清理缓存的临时文件, 可以不主动调用,
     * 如调用本方法,则可能导致某些分享项之前缓存了一部分的资源文件却被清理掉,而导致分享的失败
     * 如果调用本方法,则建议在分享完成之后执行该方法
     */
    public static void clearCache(){
        File file = new File(Const.TMP_FILE_ROOT);
        if(file.exists() && file.isDirectory()){
            // Only direct entries are deleted; a non-empty subfolder stays, since File.delete
            // fails on it, and failed deletes are ignored.
            File[] files = file.listFiles();
            int length = files.length;
            for(int i=0;i< length;i++){
                files[i].delete();
            }
        }
    }
}
