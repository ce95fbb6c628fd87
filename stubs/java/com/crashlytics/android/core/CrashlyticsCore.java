// Stand-in for the Crashlytics crash reporter: its core settings, accepted as given.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    private CrashlyticsCore() {
    }

    public static final class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
