/*
 * Builds one READ permission key per data type, asks Samsung Health's permission manager to show
 * the request from the given activity, and emits one list holding only the keys the result marks
 * true. The manager is built on the store the checker holds, so that store has to be set before
 * subscription.
 */
package syvoza;

import android.app.Activity;

import app.syvoza.SHealthPermissionChecker;

import com.lorriro.fit.shealth.DataType;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asks Samsung Health, from the activity, for READ permission on the data types; emits the keys
 * the user granted.
 */
public final class PermissionRequest implements SingleOnSubscribe<List<HealthPermissionManager.PermissionKey>> {
    public final SHealthPermissionChecker checker;
    public final List<DataType> dataTypes;
    public final Activity activity;

    public PermissionRequest(SHealthPermissionChecker checker, List<DataType> dataTypes, Activity activity) {
        this.checker = checker;
        this.dataTypes = dataTypes;
        this.activity = activity;
    }

    @Override
    public void subscribe(SingleEmitter<List<HealthPermissionManager.PermissionKey>> emitter) {
        // A set, so keys that compare equal are asked for once.
        Set<HealthPermissionManager.PermissionKey> keys = new HashSet<>();
        for (DataType dataType : dataTypes) {
            keys.add(new HealthPermissionManager.PermissionKey(dataType.getPermissionString(), HealthPermissionManager.PermissionType.READ));
        }
        // The emitter is called only from this result listener, so if the listener never fires the
        // Single never completes.
        new HealthPermissionManager(checker.healthDataStore).requestPermissions(keys, activity).setResultListener(result -> {
            List<HealthPermissionManager.PermissionKey> granted = new ArrayList<>();
            for (Map.Entry<HealthPermissionManager.PermissionKey, Boolean> entry : result.getResultMap().entrySet()) {
                // Refused keys are dropped, so an empty list means nothing was granted, not a
                // failure.
                if (entry.getValue()) {
                    granted.add(entry.getKey());
                }
            }
            emitter.onSuccess(granted);
        });
    }
}
