// Stand-in for ezy.boost.update (czy1121:update, not served): the update info the server returns (JSON of these fields).
package ezy.boost.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's UpdateInfo also reads md5, updateContent, isSilent and isAutoInstall, which this
 * stub drops.
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String url;
    public long size;

    public static UpdateInfo parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UpdateInfo info = new UpdateInfo();
        info.hasUpdate = o.optBoolean("hasUpdate");
        info.isForce = o.optBoolean("isForce");
        info.isIgnorable = o.optBoolean("isIgnorable");
        info.versionCode = o.optInt("versionCode");
        info.versionName = o.optString("versionName");
        info.url = o.optString("url");
        info.size = o.optLong("size");
        return info;
    }
}
