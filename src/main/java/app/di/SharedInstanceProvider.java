/*
 * Injection provider that hands out RxJava's Android main-thread scheduler; Holder keeps one
 * lazily created shared provider.
 */
package app.di;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SharedInstanceProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final SharedInstanceProvider instance = new SharedInstanceProvider();
    }

    @Override
    public Object get() {
        return AndroidSchedulers.mainThread();
    }
}
