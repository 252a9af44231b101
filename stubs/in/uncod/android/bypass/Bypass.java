// Stands in for Bypass (in.uncod.android.bypass), the native markdown renderer, which no registry
// serves: the markdown source is shown as plain text.
package in.uncod.android.bypass;

import android.content.Context;

public class Bypass {

    public Bypass(Context context) {
    }

    public CharSequence markdownToSpannable(String markdown) {
        return markdown == null ? "" : markdown;
    }
}
