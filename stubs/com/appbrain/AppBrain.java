// Stand-in for the AppBrain ad SDK (no registry here serves the real one): it shows no ad.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppBrain {
    private static final Ads ADS = new Ads();

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        /** Asked for an interstitial; shows none and says so. */
        public boolean maybeShowInterstitial(Activity activity) {
            Log.i("AppBrain", "interstitial asked, none shown");
            return false;
        }
    }
}
