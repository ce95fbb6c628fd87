// Stand-in for the Facebook Audience Network SDK: set-up, nothing to do without a server.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
