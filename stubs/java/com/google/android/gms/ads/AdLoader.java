// Stand-in for the Google Mobile Ads SDK: native ad loader; loadAd hands over a placeholder ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over a fixed placeholder ad synchronously and ignores the request, whereas the real
     * loader fetches asynchronously and can fail.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "native load");
        if (listener != null) {
            listener.onUnifiedNativeAdLoaded(
                    new UnifiedNativeAd("Placeholder ad", "An ad would be shown here.", "Open"));
        }
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
