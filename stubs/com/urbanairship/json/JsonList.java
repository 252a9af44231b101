// Stands in for com.urbanairship.json.JsonList of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonList implements Iterable<JsonValue> {

    private final List<JsonValue> list;

    public JsonList(List<JsonValue> list) {
        this.list = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** A copy: changing it leaves this list as it is. */
    public List<JsonValue> getList() {
        return new ArrayList<>(list);
    }

    @Override
    public Iterator<JsonValue> iterator() {
        return getList().iterator();
    }
}
