// Stands in for the Samsung Health Data SDK (a developer download, not served here). There is no
// Samsung Health app to talk to: what the "phone" holds is set by a run or a test through the
// static fields of HealthDataStore.
package com.samsung.android.sdk.healthdata;

/** A result that is ready at once: the stand-in answers from memory. */
public class HealthResultHolder<T> {

    public interface ResultListener<T> {
        void onResult(T result);
    }

    private final T result;

    HealthResultHolder(T result) {
        this.result = result;
    }

    public T await() {
        return result;
    }

    public void setResultListener(ResultListener<T> listener) {
        listener.onResult(result);
    }
}
