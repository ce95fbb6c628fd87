/*
 * Stores each native ad the ad loader delivers in the owning fragment's nativeAd field, where
 * showNativeAdDialog reads it.
 */
package skins.preview3d;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Fragm3D owner;

    NativeAdListener(Fragm3D fragm3D) {
        owner = fragm3D;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        owner.nativeAd = nativeAd;
    }
}
