/*
 * Appends an exception's message to a prefix builder and returns the combined text.
 */
package app.callback2;

public final class ErrorMessages {

    public static String appendMessage(Exception exception, StringBuilder exceptionBuilder) {
        // A null message is appended as the text "null".
        return exceptionBuilder.append(exception.getMessage()).toString();
    }
}
