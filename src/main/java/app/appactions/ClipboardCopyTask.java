/*
 * Places a plain-text clip, built from the stored label and text, on the system clipboard when
 * run. It looks up the clipboard service through the Urban Airship application context each time
 * it runs.
 */
package app.appactions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.urbanairship.UAirship;
import com.urbanairship.actions.ClipboardAction;

public class ClipboardCopyTask implements Runnable {

    public final String label;
    public final String text;

    public ClipboardCopyTask(ClipboardAction action, String label, String text) {
        this.label = label;
        this.text = text;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) UAirship.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
