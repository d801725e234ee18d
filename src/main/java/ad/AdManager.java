/*
 * Wraps TTAdSdk behind one shared instance, which both getInstance and with return. Each show call
 * first checks TTAdSdk.isInitSuccess and does nothing while it is false.
 */
package ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Shows the ad SDK's ads; nothing shows until the SDK is initialised. */
public class AdManager {
    public static final AdManager instance = new AdManager();
    /**
     * Null is allowed; loadAd then still shows the ad but tells no one when it closes.
     */
    public AdListener adListener;

    public static AdManager getInstance() {
        return instance;
    }

    public static AdManager with(Activity activity) {
        return instance;
    }

    public interface AdListener {
        void onAdClose();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A full-screen ad; the listener set at the time it closes hears of it. */
    public void loadAd(Activity activity, String codeId, int type) {
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }
        TTAdSdk.showFullScreenAd(activity, codeId, () -> {
            if (adListener != null) {
                adListener.onAdClose();
            }
        });
    }

    public void showBanner(ViewGroup container, int count) {
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }
        // Clearing first keeps a single banner in the container; count picks the banner key, e.g.
        // 3 gives "banner_3".
        container.removeAllViews();
        container.addView(TTAdSdk.createBanner(container.getContext(), "banner_" + count));
    }
}
