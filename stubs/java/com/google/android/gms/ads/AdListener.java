// Stand-in for the Google Mobile Ads SDK: ad event callbacks, onAdClosed: the ad was closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
