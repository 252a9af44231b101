/*
 * Holds the Context that the provider classes in this package read.
 */
package app.inject;

import android.content.Context;

public class ContextModule {

    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
