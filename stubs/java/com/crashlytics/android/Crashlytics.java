// Stand-in for the Crashlytics crash reporter: non-fatal reports go to the log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable error) {
        Log.e("Crashlytics", "non-fatal", error);
    }

    public static final class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
