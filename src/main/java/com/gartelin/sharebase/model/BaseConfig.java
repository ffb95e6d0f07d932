/*
 * Wraps a JSON config string and reads string values by key. A null or unparseable string leaves
 * jsonObject null, and every lookup then returns null.
 */
package com.gartelin.sharebase.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseConfig {

    public JSONObject jsonObject;


    public BaseConfig(String jsonStr){
        if (jsonStr != null){
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A key that getString rejects prints the stack trace and throws a RuntimeException naming the
     * key, so missing entries fail loudly.
     */
    public String get(String key){
        if (jsonObject != null){
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException("missing the config value key = "+key);
            }
        }
        return null;
    }

    public String getVersion(){

        return get("version");
    }

}
