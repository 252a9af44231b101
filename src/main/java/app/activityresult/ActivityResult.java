/*
 * Holds a result code and a data Intent in public mutable fields; toString shows both, printing
 * null when data is absent.
 */
package app.activityresult;

import android.content.Intent;

public class ActivityResult {
    public int resultCode;
    public Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityResult{" +
                "resultCode=" + resultCode +
                ", data=" + data +
                '}';
    }
}
