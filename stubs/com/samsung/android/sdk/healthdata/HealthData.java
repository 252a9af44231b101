// Stands in for the Samsung Health Data SDK (a developer download, not served here). There is no
// Samsung Health app to talk to: what the "phone" holds is set by a run or a test through the
// static fields of HealthDataStore.
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;

public class HealthData {

    private final ContentValues contentValues = new ContentValues();

    public ContentValues getContentValues() {
        return contentValues;
    }

    public void putLong(String key, long value) {
        contentValues.put(key, value);
    }

    public void putFloat(String key, float value) {
        contentValues.put(key, value);
    }

    public void putInt(String key, int value) {
        contentValues.put(key, value);
    }

    public void putString(String key, String value) {
        contentValues.put(key, value);
    }

    public long getLong(String key) {
        Long value = contentValues.getAsLong(key);
        return value == null ? 0L : value;
    }

    public float getFloat(String key) {
        Float value = contentValues.getAsFloat(key);
        return value == null ? 0f : value;
    }

    public int getInt(String key) {
        Integer value = contentValues.getAsInteger(key);
        return value == null ? 0 : value;
    }

    public String getString(String key) {
        return contentValues.getAsString(key);
    }
}
