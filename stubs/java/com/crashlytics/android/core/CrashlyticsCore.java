/*
 * Stand-in for the crash-reporting SDK (Crashlytics), which is not served by any registry and not rebuilt:
 * crash reporting is an outside service. Only what MusicApplication calls is here; it reports nothing.
 */
package com.crashlytics.android.core;

/**
 * The core of the crash-reporting kit; disabled says whether it is off.
 */
public class CrashlyticsCore {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {

        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
