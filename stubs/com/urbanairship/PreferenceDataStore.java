// Stands in for com.urbanairship.PreferenceDataStore of the Airship SDK (urbanairship-core is not served):
// JSON values by key, kept in a private SharedPreferences file.
package com.urbanairship;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.json.JsonValue;

public class PreferenceDataStore {

    private final SharedPreferences preferences;

    public PreferenceDataStore(Context context) {
        preferences = context.getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE);
    }

    public JsonValue getJsonValue(String key) {
        return JsonValue.parseString(preferences.getString(key, null));
    }

    public void put(String key, JsonValue value) {
        preferences.edit().putString(key, value.toString()).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
