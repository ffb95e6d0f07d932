/*
 * Builds a JSON body with the package name, version code and channel. It hands the body and the
 * server URL to an UpdateAgent, which runs the check and calls back with the agent when a newer
 * version is found.
 */
package com.ralrilor.app.noxmemory.common.update;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.BuildConfig;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import ezy.boost.update.UpdateAgent;

/**
 * Asks the update server whether a newer version of this package and channel exists, and prompts
 * for it. A manual check (from the feedback page) also reports "no update" and errors, and prompts
 * again for an ignored version.
 */
public class UpdateChecker {

    public static void check(Context context, boolean manual) {
        JSONObject body = new JSONObject();
        try {
            body.put("packageName", context.getPackageName())
                    .put("versionCode", BuildConfig.VERSION_CODE)
                    .put("channel", ComnUtil.getChannel(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body reaches MemoryUpdateChecker as UTF-8 bytes, and download progress goes to
        // DialogDownloadListener.
        new UpdateAgent(context, RetrofitProvider.serverUrl(BuildConfig.CHECK_APP_UPDATE), manual,
                new MemoryUpdateChecker(body.toString().getBytes(StandardCharsets.UTF_8)),
                agent -> {
                    // The feedback page offers the newer version found here.
                    SPUtils.getInstance().put("new_version", agent.getInfo().versionName);
                    // The version name is stored before the prompt, so it is saved even if the
                    // user declines.
                    new UpdatePrompter(context).prompt(agent);
                }, new DialogDownloadListener(context)).check();
    }
}
