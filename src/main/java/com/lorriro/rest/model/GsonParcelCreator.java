package com.lorriro.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Parcels a model as its JSON text, so a model travels in an Intent with the same fields it has on
 * the wire.
 */
public final class GsonParcelCreator<T> implements Parcelable.Creator<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> type;

    public GsonParcelCreator(Class<T> type) {
        this.type = type;
    }

    public static void write(Parcel dest, Object value) {
        dest.writeString(GSON.toJson(value));
    }

    @Override
    public T createFromParcel(Parcel source) {
        return GSON.fromJson(source.readString(), type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        return (T[]) java.lang.reflect.Array.newInstance(type, size);
    }
}
