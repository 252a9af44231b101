/*
 * Keeps its own Bundle, cloned at construction so later changes to the caller's Bundle do not show
 * here, and answers key lookups on it.
 */
package bundle;

import android.os.Bundle;

import perf.PerfConfig;

public final class BundleHolder {

    public static final PerfConfig provider = PerfConfig.getInstance();
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }

    public BundleHolder() {
        this.bundle = (Bundle) (new Bundle()).clone();
    }

    public boolean has(final String key) {
        // A null key gives false.
        return key != null && bundle.containsKey(key);
    }
}
