/*
 * Builds QZone share Bundles on top of the QQ friend builders. App and image shares first set
 * appShare, reuse ShareQQ's bundle and then only add cflag 1. Text-and-image and webpage shares
 * build a new bundle with title, summary, link and an image list. appShare also picks the channel:
 * ShareQQ's channel once set, otherwise 1.
 */
package com.gartelin.qq.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartelin.sharebase.share.ShareMedia;

import java.util.ArrayList;

public class ShareQZone extends ShareQQ {
    public static final int TYPE = 1;

    /**
     * This class only ever sets it to true, in the app and image builders; while true,
     * fillQZoneParams takes its app branch.
     */
    public boolean appShare;

    public ShareQZone(ShareMedia media) {
        super(media);
    }

    public ShareQZone(Bundle bundle){
        super(bundle);
    }

    @Override
    public int getShareChannel() {
        return appShare ? super.getShareChannel() : 1;
    }

    @Override
    public Bundle buildShareApp(ShareMedia media) throws Exception {
        // Set before the ShareQQ build so getShareChannel already reports ShareQQ's channel during
        // it.
        appShare = true;
        Bundle bundle = super.buildShareApp(media);
        fillQZoneParams(media, bundle);
        return bundle;
    }

    @Override
    public Bundle buildShareImage(ShareMedia media) throws Exception {
        appShare = true;
        Bundle bundle = super.buildShareImage(media);
        fillQZoneParams(media, bundle);
        return bundle;
    }

    @Override
    public Bundle buildShareTextAndImage(ShareMedia media) throws Exception {
        // Routed to the webpage builder, which, unlike in ShareQQ, does not call back into this
        // method.
        return buildShareWebpage(media);
    }

    @Override
    public Bundle buildShareWebpage(ShareMedia media) throws Exception {
        shareContent = new Bundle();
        shareContent.putInt("req_type", 1);
        return fillQZoneParams(media, shareContent);
    }

    public final Bundle fillQZoneParams(ShareMedia media, Bundle bundle) throws Exception {
        if (appShare) {
            // Replaces any cflag that putCommonParams put from the media's ext flag.
            bundle.putInt("cflag", 1);
        } else {
            if (!TextUtils.isEmpty(media.getTitle())) {
                bundle.putString("title", media.getTitle());
            }
            if (!TextUtils.isEmpty(media.getText())) {
                bundle.putString("summary", media.getText());
            }
            if (!TextUtils.isEmpty(media.getTargetUrl())) {
                bundle.putString("targetUrl", media.getTargetUrl());
            }
            if (media.getImageCell() != null) {
                bundle.putString("imageLocalUrl", media.getImageCell().convertImagePath());
            }
            putImageList(media, bundle);
            checkAndWrapShareChannel(bundle);
        }
        return bundle;
    }

    public final void putImageList(ShareMedia media, Bundle bundle) throws Exception {
        ArrayList<String> imageList = media.getImageList();
        // A null list falls back to a one-item list from the image cell; an empty list gets no
        // fallback and no imageUrl key.
        if (imageList == null && media.getImageCell() != null) {
            imageList = new ArrayList<>(1);
            imageList.add(media.getImageCell().convertImagePath());
        }
        if (imageList != null && imageList.size() > 0) {
            bundle.putStringArrayList("imageUrl", imageList);
        }
    }
}
