/*
 * Builds Bundles for publishing to QZone: image, text and text-and-image use req_type 3, and video
 * uses req_type 4. Each builder stores its new bundle in shareContent, puts the summary, images or
 * video path it needs, and calls checkAndWrapShareChannel last. The channel is always 2, matching
 * TYPE.
 */
package com.gartelin.qq.share;

import android.os.Bundle;

import com.gartelin.sharebase.share.ShareMedia;

import java.util.ArrayList;

import unnamed.BaseShare;

public class ShareQZonePublish extends BaseShare {
    public static final int TYPE = 2;

    public ShareQZonePublish(ShareMedia media) {
        super(media);
    }

    public ShareQZonePublish(Bundle bundle){
        super(bundle);
    }

    @Override
    public int getShareChannel() {
        return 2;
    }

    @Override
    public Bundle buildShareImage(ShareMedia media) throws Exception {
        Bundle bundle = new Bundle();
        shareContent = bundle;
        bundle.putInt("req_type", 3);
        // Images come only from the media's image list, not its image cell.
        putImageList(media, bundle);
        checkAndWrapShareChannel(bundle);
        return bundle;
    }

    @Override
    public Bundle buildShareText(ShareMedia media) throws Exception {
        Bundle bundle = new Bundle();
        shareContent = bundle;
        bundle.putInt("req_type", 3);
        // The text share sends the summary only, with no title or link.
        bundle.putString("summary", media.getText());
        checkAndWrapShareChannel(bundle);
        return bundle;
    }

    @Override
    public Bundle buildShareTextAndImage(ShareMedia media) throws Exception {
        Bundle bundle = new Bundle();
        shareContent = bundle;
        bundle.putInt("req_type", 3);
        bundle.putString("summary", media.getText());
        putImageList(media, bundle);
        checkAndWrapShareChannel(bundle);
        return bundle;
    }

    @Override
    public Bundle buildShareVideo(ShareMedia media) throws Exception {
        Bundle bundle = new Bundle();
        shareContent = bundle;
        bundle.putInt("req_type", 4);
        bundle.putString("summary", media.getText());
        bundle.putString("videoPath", media.getQzonePublishVideoPath());
        checkAndWrapShareChannel(bundle);
        return bundle;
    }

    /**
     * Unlike ShareQZone's version there is no fallback to the image cell: a null or empty list
     * leaves imageUrl out.
     */
    public final void putImageList(ShareMedia media, Bundle bundle) {
        ArrayList<String> imageList = media.getImageList();
        if (imageList != null && imageList.size() > 0) {
            bundle.putStringArrayList("imageUrl", imageList);
        }
    }
}
