// Stands in for com.urbanairship.json.JsonValue of the Airship SDK (urbanairship-core is not served):
// a JSON value (null, string, number, boolean or list), read and written with org.json.
package com.urbanairship.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public class JsonValue {

    public static final JsonValue NULL = new JsonValue(null);

    private final Object value;

    private JsonValue(Object value) {
        this.value = value;
    }

    /** Lists and arrays become a JsonList of wrapped items; anything else is kept as it is. */
    public static JsonValue wrapOpt(Object object) {
        if (object == null || object == JSONObject.NULL) {
            return NULL;
        }
        if (object instanceof JsonValue) {
            return (JsonValue) object;
        }
        if (object instanceof Iterable || object instanceof JSONArray) {
            List<JsonValue> items = new ArrayList<>();
            if (object instanceof JSONArray) {
                JSONArray array = (JSONArray) object;
                for (int i = 0; i < array.length(); i++) {
                    items.add(wrapOpt(array.opt(i)));
                }
            } else {
                for (Object item : (Iterable<?>) object) {
                    items.add(wrapOpt(item));
                }
            }
            return new JsonValue(new JsonList(items));
        }
        return new JsonValue(object);
    }

    /** NULL for a null or unreadable string. */
    public static JsonValue parseString(String json) {
        if (json == null) {
            return NULL;
        }
        try {
            return wrapOpt(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return NULL;
        }
    }

    /** The list this value holds, or an empty list when it holds something else. */
    public JsonList optList() {
        return value instanceof JsonList ? (JsonList) value : new JsonList(null);
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        if (value instanceof JsonList) {
            JSONArray array = new JSONArray();
            for (JsonValue item : (JsonList) value) {
                try {
                    array.put(new JSONTokener(item.toString()).nextValue());
                } catch (JSONException e) {
                    array.put(JSONObject.NULL);
                }
            }
            return array.toString();
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }
}
