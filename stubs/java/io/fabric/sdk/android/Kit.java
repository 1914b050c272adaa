/*
 * Stand-in for the crash-reporting SDK (Fabric), which is not served by any registry and not rebuilt: crash
 * reporting is an outside service. Only what MusicApplication calls is here; it reports nothing.
 */
package io.fabric.sdk.android;

/**
 * A part that Fabric.with starts.
 */
public abstract class Kit {
}
