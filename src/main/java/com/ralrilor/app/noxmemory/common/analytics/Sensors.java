/*
 * Forwards events and logins to the Sensors Data SDK. init starts the SDK and registers product,
 * channel and type as super properties, so later events carry them. track2 copies each Bundle
 * entry into a JSON object before tracking the prefixed event name.
 */
package com.ralrilor.app.noxmemory.common.analytics;

import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Sensors extends AnalyticsObserver{

    @Override
    public void init(Context context, boolean debug) {
        String server = "https://analytics.example/sa";
        if(debug)
        {
            server += "?project=test";
        }

        SAConfigOptions options = new SAConfigOptions(server);

        options.setAutoTrackEventType(3)
                //开启log
                .enableLog(debug);
        // Starts the SDK. sharedInstance is used below and in track2 and login2, so this must run
        // first.
        SensorsDataAPI.startWithConfigOptions(context, options);
        try {
            // Super properties registered here are attached by the SDK to every event tracked
            // afterwards.
            JSONObject sensorsJsonObject = new JSONObject();
            sensorsJsonObject.put("product","NoxMemory");
            sensorsJsonObject.put("product_channel",ComnUtil.getChannel(context));
            sensorsJsonObject.put("type","app");
            SensorsDataAPI.sharedInstance().registerSuperProperties(sensorsJsonObject);
        } catch (JSONException e) {
            // A JSON failure is only printed. The SDK stays started, but without the super
            // properties.
            e.printStackTrace();
        }
    }

    @Override
    public void track2(String event, BundleWrapper bundle) {
        try {
            event = "nox_memory_"+event;
            // Stays empty when there is no bundle or the bundle has no keys, so the event is still
            // tracked with no properties.
            JSONObject sensorsJsonObject = new JSONObject();

            if(null != bundle) {
                Bundle sb = bundle.toBundle();

                Set<String> keys = sb.keySet();
                if (null != keys && !keys.isEmpty()) {
                    for (String key : keys) {
                        // Values keep their stored type. An int put through BundleWrapper becomes
                        // a JSON number, and a string becomes a JSON string.
                        Object object = sb.get(key);
                        sensorsJsonObject.put(key, object);
                    }
                }
            }
            SensorsDataAPI.sharedInstance().track(event,sensorsJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login2(String id) {
        SensorsDataAPI.sharedInstance().login(id);
    }
}
