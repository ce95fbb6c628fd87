// Stand-in for the Google Mobile Ads SDK: the banner view; a load shows a local placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a local label at once and never notifies the listener, whereas the real banner loads
     * remotely and reports through it.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner load");
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF546E7A);
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(50 * getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        Log.i("Ads", "banner destroy");
    }

    public void pause() {
        Log.i("Ads", "banner pause");
    }

    public void resume() {
        Log.i("Ads", "banner resume");
    }
}
