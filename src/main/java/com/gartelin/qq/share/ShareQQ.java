/*
 * Builds the Bundle for sharing a ShareMedia to a QQ friend, one builder per media kind. Each
 * builder creates a new Bundle, stores it in the inherited shareContent field, puts a req_type
 * code and the content keys, and finishes with putCommonParams. That step adds the optional app
 * name and flag and then calls checkAndWrapShareChannel. Webpage shares reuse the text-and-image
 * builder.
 */
package com.gartelin.qq.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartelin.sharebase.share.ShareMedia;

import unnamed.BaseShare;

/**
 * Description: 分享为QQ好友
 */
public class ShareQQ extends BaseShare {
    public static final int TYPE = 0;

    public ShareQQ(ShareMedia media) {
        super(media);
    }

    public ShareQQ(Bundle bundle){
        super(bundle);
    }

    @Override
    public Bundle buildShareApp(ShareMedia media) throws Exception {
        return buildShareBundle(media, 6);
    }

    @Override
    public Bundle buildShareImage(ShareMedia media) throws Exception {
        Bundle bundle = new Bundle();
        shareContent = bundle;
        bundle.putInt("req_type", 5);
        // The image goes under imageLocalUrl as a converted local path, never a remote URL, and
        // the image cell must not be null.
        bundle.putString("imageLocalUrl", media.getImageCell().convertImagePath());
        putCommonParams(media, bundle);
        return bundle;
    }

    @Override
    public Bundle buildShareTextAndImage(ShareMedia media) throws Exception {
        return buildShareBundle(media, 1);
    }

    @Override
    public Bundle buildShareMusic(ShareMedia media) throws Exception {
        Bundle bundle = buildShareBundle(media, 2);
        bundle.putString("audio_url", media.getMediaUrl());
        return bundle;
    }

    @Override
    public Bundle buildShareWebpage(ShareMedia media) throws Exception {
        return buildShareTextAndImage(media);
    }

    @Override
    public int getShareChannel() {
        // Channel 0, the same value as TYPE.
        return 0;
    }

    public final void putCommonParams(ShareMedia media, Bundle bundle) {
        if (!TextUtils.isEmpty(media.getAppName())) {
            bundle.putString("appName", media.getAppName());
        }
        // A flag of 0 leaves cflag out of the bundle.
        if (media.getExtFlag() != 0) {
            bundle.putInt("cflag", media.getExtFlag());
        }
        checkAndWrapShareChannel(bundle);
    }

    public final Bundle buildShareBundle(ShareMedia media, int type) throws Exception {
        Bundle bundle = new Bundle();
        shareContent = bundle;
        bundle.putInt("req_type", type);
        bundle.putString("title", media.getTitle());
        bundle.putString("summary", media.getText());
        bundle.putString("targetUrl", media.getTargetUrl());
        // Only a null remote URL falls back to the converted local path.
        bundle.putString("imageUrl", media.getImageCell().getUrl() != null ? media.getImageCell().getUrl() : media.getImageCell().convertImagePath());
        putCommonParams(media, bundle);
        return bundle;
    }
}
