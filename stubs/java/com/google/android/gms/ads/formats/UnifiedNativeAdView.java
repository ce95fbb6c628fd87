// Stand-in for the Google Mobile Ads SDK: the native ad's frame; setNativeAd fills the media slot.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UnifiedNativeAdView extends FrameLayout {
    private View headline;
    private View body;
    private View callToAction;
    private View icon;
    private View advertiser;
    private MediaView media;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headline = view;
    }

    public View getHeadlineView() {
        return headline;
    }

    public void setBodyView(View view) {
        body = view;
    }

    public View getBodyView() {
        return body;
    }

    public void setCallToActionView(View view) {
        callToAction = view;
    }

    public View getCallToActionView() {
        return callToAction;
    }

    public void setIconView(View view) {
        icon = view;
    }

    public View getIconView() {
        return icon;
    }

    public void setAdvertiserView(View view) {
        advertiser = view;
    }

    public View getAdvertiserView() {
        return advertiser;
    }

    public void setMediaView(MediaView view) {
        media = view;
    }

    /**
     * Only adds a fixed-colour picture to an empty media slot, whereas the real view also
     * registers the ad for click and impression tracking and shows its media there.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        if (media != null && media.getChildCount() == 0) {
            ImageView picture = new ImageView(getContext());
            picture.setImageDrawable(new ColorDrawable(0xFF90A4AE));
            media.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
