/*
 * Appends a string and then a char to the caller's builder and returns the builder's whole
 * content.
 */
package app.text;

public final class TextAppender {

    public static String appendChar(StringBuilder builder, String initial, char c) {
        builder.append(initial);
        builder.append(c);
        return builder.toString();
    }

}
