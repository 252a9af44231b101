/*
 * Shared provider of FeatureFlags that wraps FeatureFlagDefaults through zzfr and
 * Suppliers.memoize, built once in the constructor; get() just forwards to that delegate.
 */
package app.internal;

import com.google.android.gms.internal.measurement.zzfr;

public final class LazySupplier implements Provider<FeatureFlags> {
    public static final LazySupplier INSTANCE = new LazySupplier();
    public final Provider<FeatureFlags> delegate;
    
    public LazySupplier() {
        this.delegate = Suppliers.memoize(new zzfr<>(new FeatureFlagDefaults()));
    }

    @Override
    public final FeatureFlags get() {
        return this.delegate.get();
    }
}
