/*
 * Parses a JSON string into jsonObject and reads string values from it by key, for subclasses that
 * supply the string. A null or unparseable string leaves jsonObject null, and after that every
 * lookup returns null.
 */
package com.ralrilor.app.paylibrary.config;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseConfig {
    public JSONObject jsonObject;
    public static final String FIELD_VERSION = "version";

    public BaseConfig(String configJson  ) {
        if (configJson != null) {
            try {
                jsonObject = new JSONObject(configJson);
            } catch (JSONException e) {
                // A parse error is only printed, not rethrown.
                e.printStackTrace();
            }
        }
    }

    public String get(String name) {
        if( jsonObject != null ){
            try {
                return jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                // Once parsing has succeeded, a missing key throws with the key name instead of
                // returning null.
                throw new RuntimeException("missing the config value key = "+name);
            }
        }else{
            return null;
        }
    }

    public String getVersion(){
       return get(FIELD_VERSION);
    }
}
