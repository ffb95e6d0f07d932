/*
 * Builds an Android Bundle of event parameters through chained put calls, optionally seeded with
 * one EventProperty entry.
 */
package com.ralrilor.app.noxmemory.common.analytics;

import android.os.Bundle;

public class BundleWrapper {
    public Bundle bundle = new Bundle();

    public BundleWrapper()
    {
    }

    /**
     * Seeds a single string entry whose key is the property's key and whose value is its label.
     */
    public BundleWrapper(EventProperty param)
    {
        this.put(param.getId(), param.getName());
    }

    public BundleWrapper put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleWrapper put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
