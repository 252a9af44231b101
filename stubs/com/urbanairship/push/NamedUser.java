// Stands in for com.urbanairship.push.NamedUser of the Airship SDK (urbanairship-core is not
// served): the id the device is registered under, kept in memory.
package com.urbanairship.push;

public class NamedUser {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
