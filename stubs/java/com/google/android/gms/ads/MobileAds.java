// Stand-in for the Google Mobile Ads SDK: SDK set-up, nothing to do without a server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
