package health;

import com.samsung.android.sdk.healthdata.HealthResultHolder;

import io.reactivex.SingleEmitter;

/**
 * Hands a Samsung Health result to a Single emitter as the Single's value.
 */
public final class HealthResultListener implements HealthResultHolder.ResultListener {
    public final SingleEmitter emitter;
    public final int kind;

    public HealthResultListener(SingleEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        this.emitter.onSuccess(result);
    }
}
