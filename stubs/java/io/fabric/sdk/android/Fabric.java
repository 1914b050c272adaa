/*
 * Stand-in for the crash-reporting SDK (Fabric), which is not served by any registry and not rebuilt: crash
 * reporting is an outside service. Only what MusicApplication calls is here; it reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Holds the kits the app starts. The first call sets them up; later calls return the same instance.
 */
public class Fabric {

    private static Fabric singleton;

    private final Context context;

    private final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext(), kits);
        }
        return singleton;
    }
}
