/*
 * Starts banner loading for a placement by building a BannerAgent, giving it the size, view and
 * listener, and calling checkAndLoad.
 */
package com.talvirio.sdk.ads.banner;

import android.content.Context;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.export.entity.AdSize;

public class BannerContext extends BaseContext {

    public BannerContext(BaseContext base, Context innerContext) {
        super(base, innerContext);
    }

    public void loadBannerAd(AdSize adSize, String placementId, NoxBannerView nativAdView, OnBannerAdListener listener) {
        Logger2.logWarn("BannerContext", "loadBannerAd");
        BannerAgent agent = new BannerAgent(parentContext, this);
        agent.setAdSize(adSize);
        agent.setPlacementId(placementId);
        agent.getBannerView(nativAdView);
        agent.setListener(listener);
        agent.checkAndLoad();
        // Registered after checkAndLoad so that BannerAgentManager's refresh task can find this
        // agent by placement id.
        BannerAgentManager.getInstance().putAgent(placementId, agent);
    }
}
