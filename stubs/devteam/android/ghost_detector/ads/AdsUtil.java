// Stand-in for the app's ad helper: ad services are not rebuilt here, so it shows no ad.
package devteam.android.ghost_detector.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

public class AdsUtil {

    private static AdsUtil instance;

    /** Ad-unit ids of the native slot; none here. */
    public String fb_native = "";
    public String admob_native_small = "";

    public static AdsUtil getInstance() {
        if (instance == null) {
            instance = new AdsUtil();
        }
        return instance;
    }

    public void initAds(Context context) {
    }

    public void showSplashAds() {
    }

    public void showFullAdmobAds() {
    }

    /** Leaves the slot empty. */
    public void showNativeAds(ViewGroup container, NativeAdView.Type type, String facebookUnitId, AdSize admobSize,
                              String admobUnitId) {
    }
}
