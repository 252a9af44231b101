package helpers;

import kotlin.text.StringsKt;

/**
 * String helpers shared by the screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }
}
