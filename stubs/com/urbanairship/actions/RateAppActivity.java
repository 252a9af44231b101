// Stands in for com.urbanairship.actions.RateAppActivity of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.actions;

import android.app.Activity;

public class RateAppActivity extends Activity {
}
