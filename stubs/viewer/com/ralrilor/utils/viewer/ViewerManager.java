// Stand-in for the unpublished ad viewer library (com.ralrilor.utils.viewer), which no registry serves: it watches no ad screens, so no ad is ever reported as showing.
package com.ralrilor.utils.viewer;

import com.ralrilor.utils.viewer.ads.adinfo.AdInfo;

public class ViewerManager {
    public static AdInfo showingAdInfo;

    public static AdInfo getShowingAdInfo() {
        return showingAdInfo;
    }
}
