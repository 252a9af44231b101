package messaging;

import com.google.firebase.FirebaseApp;

// Stands for a library-internal helper (Firebase messaging metadata): the app's default sender id.
public final class SenderIds {
    private SenderIds() {
    }

    public static String getDefaultSenderId(FirebaseApp app) {
        String senderId = app.getOptions().getGcmSenderId();
        if (senderId != null) {
            return senderId;
        }
        // The application id has the form "1:<sender id>:android:<hash>".
        String applicationId = app.getOptions().getApplicationId();
        if (!applicationId.startsWith("1:")) {
            return applicationId;
        }
        String[] parts = applicationId.split(":");
        return parts.length < 2 || parts[1].isEmpty() ? null : parts[1];
    }
}
