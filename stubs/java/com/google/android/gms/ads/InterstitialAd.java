// Stand-in for the Google Mobile Ads SDK: a full-screen ad; a loaded one shows once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial load");
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Displays nothing and calls onAdClosed at once, whereas the real ad appears full-screen
     * first.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial show");
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
