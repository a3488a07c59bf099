// Stand-in for Google Mobile Ads' AdListener (no registry here serves the real one).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
