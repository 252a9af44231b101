/*
 * An options value for a Google Play services API that carries no settings. There is one shared
 * instance, and equality and hashing treat every instance as the same.
 */
package signin;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class NoOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {

    @NonNull
    public static final signin.NoOptions INSTANCE = new signin.NoOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any other NoOptions is equal, since the null comparisons that follow are always true.
        if (!(other instanceof signin.NoOptions)) {
            return false;
        }
        // No option is ever set, so every field comparison is between nulls.
        return Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so every instance has the same hash, which keeps hashCode consistent
        // with equals.
        return Arrays.hashCode(new Object[] { false, false, null, false, false, null, null, null, null });
    }
}
