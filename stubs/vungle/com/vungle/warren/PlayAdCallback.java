// Stand-in for the Vungle SDK 6.x (com.vungle.warren), which no registry serves: it initializes, but no ad is ever served here.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdStart(String id);

    void onAdEnd(String id);

    void onAdEnd(String id, boolean completed, boolean isCTAClicked);

    void onAdClick(String id);

    void onAdLeftApplication(String id);

    void onAdViewed(String id);

    void creativeId(String id);

    void onAdRewarded(String id);

    void onError(String id, VungleException exception);
}
