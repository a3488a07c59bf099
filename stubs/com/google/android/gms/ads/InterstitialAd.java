// Stand-in for Google Mobile Ads' InterstitialAd (no registry here serves the real one): it shows
// no ad. loadAd marks an ad loaded, show() uses it up and reports it closed on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "interstitial shown");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
