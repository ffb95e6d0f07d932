/*
 * A subclass supplies getShareChannel and the platform is always QQPlatform; the Bundle
 * constructor stamps the channel into the bundle it is given.
 */
package unnamed;

import android.os.Bundle;

import com.gartelin.qq.QQPlatform;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.share.IShareMutiChannel;
import com.gartelin.sharebase.share.ShareMedia;
import com.gartelin.sharebase.share.ShareWrapper;
import com.gartelin.sharebase.util.Const;

/**
 * Base of the QQ shares: each builds the Bundle that QQPlatform sends, tagged with its channel
 * (0 QQ, 1 QZone, 2 QZone publish) under Const.BundleKey.QQ_SHARE_CHANNEL.
 */
public abstract class BaseShare extends ShareWrapper<Bundle> implements IShareMutiChannel {

    public BaseShare(ShareMedia media) {
        // The ShareMedia path stamps no channel here.
        super(media);
    }

    public BaseShare(Bundle bundle) {
        super(bundle);
        // Runs during construction, so getShareChannel must not rely on subclass fields, which are
        // not yet set at this point.
        checkAndWrapShareChannel(bundle);
    }

    @Override
    public IPlatform getPlatform() {
        return QQPlatform.get();
    }

    /**
     * Puts this share's channel into the bundle unless it already names one.
     */
    public final void checkAndWrapShareChannel(Bundle bundle) {
        // A channel already present wins, so a second call, or a bundle that already names a
        // channel, changes nothing.
        if (!bundle.containsKey(Const.BundleKey.QQ_SHARE_CHANNEL)) {
            bundle.putInt(Const.BundleKey.QQ_SHARE_CHANNEL, getShareChannel());
        }
    }
}
