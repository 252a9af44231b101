// Stands in for com.urbanairship.app.ApplicationListener of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.app;

public interface ApplicationListener {

    void onForeground(long milliseconds);

    void onBackground(long milliseconds);
}
