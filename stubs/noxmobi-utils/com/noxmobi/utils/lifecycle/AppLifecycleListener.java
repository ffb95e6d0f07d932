// Stand-in for the private noxmobi utils library (com.noxmobi.utils), which no registry serves.
package com.noxmobi.utils.lifecycle;

public interface AppLifecycleListener {
    void onAppForeground();

    void onAppBackground();
}
