// Stands in for the Samsung Health Data SDK (a developer download, not served here). There is no
// Samsung Health app to talk to: what the "phone" holds is set by a run or a test through the
// static fields of HealthDataStore.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HealthDataStore {

    /** Whether the phone has a Samsung Health app to connect to; false unless a run sets it. */
    public static volatile boolean available = false;
    /** The permissions the user has granted ("data type/READ"). */
    public static final Set<String> GRANTED = ConcurrentHashMap.newKeySet();
    /** The records the phone holds, by data type (e.g. "com.samsung.health.step_count"). */
    public static final Map<String, List<HealthData>> RECORDS = new ConcurrentHashMap<>();

    private final ConnectionListener listener;

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        if (available) {
            listener.onConnected();
        } else {
            listener.onConnectionFailed(new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
        }
    }

    public void disconnectService() {
        listener.onDisconnected();
    }

    static boolean isGranted(String dataType, HealthPermissionManager.PermissionType type) {
        return GRANTED.contains(dataType + "/" + type);
    }
}
