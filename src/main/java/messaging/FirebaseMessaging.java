package messaging;

// Stands for the internals of Firebase messaging that the holder reads: its RPC (e) and its request
// de-duplicator (f). The served com.google.firebase.messaging.FirebaseMessaging keeps both private.
public class FirebaseMessaging {
    public final MessagingRpc e;
    public final RequestDeduplicator f;

    public FirebaseMessaging(MessagingRpc e, RequestDeduplicator f) {
        this.e = e;
        this.f = f;
    }
}
