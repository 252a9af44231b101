/*
 * Asks Play services for a registration token in two chained steps. sendRequest fills the request
 * bundle and starts the Rpc. extractResponse takes the task that sendRequest returns and turns its
 * reply into the token string or a failure. Both continuations use Runnable::run, so they run on
 * whatever thread completes the earlier task.
 */
package messaging;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

import tasks.Task;

// Stands for a library-internal type (Firebase messaging's RPC to Play services): sends a request for the
// app and reads the registration id from the answer.
public class MessagingRpc {
    public final FirebaseApp app;
    private final Rpc rpc;

    public MessagingRpc(FirebaseApp app) {
        this.app = app;
        this.rpc = new Rpc(app.getApplicationContext());
    }

    /**
     * The caller's extras bundle is changed in place, and sender and subtype both receive the same
     * to value.
     */
    public Task sendRequest(String installationId, String to, String scope, Bundle extras) {
        extras.putString("scope", scope);
        extras.putString("sender", to);
        extras.putString("subtype", to);
        extras.putString("appid", installationId);
        // If the Rpc failed, getResult throws inside the continuation, so the failure passes on to
        // the returned task.
        return new Task(rpc.send(extras).continueWith(Runnable::run, done -> (Object) done.getResult()));
    }

    public Task extractResponse(Task request) {
        return new Task(request.task.continueWith(Runnable::run, done -> {
            Bundle response = (Bundle) done.getResult();
            // A null reply fails the task with SERVICE_NOT_AVAILABLE.
            if (response == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String token = response.getString("registration_id");
            // A registration_id in the reply wins, even if the reply also carries an error.
            if (token != null) {
                return token;
            }
            String error = response.getString("error");
            // The reply's own error text is used when present; a reply with neither key fails with
            // SERVICE_NOT_AVAILABLE.
            throw new IOException(error != null ? error : "SERVICE_NOT_AVAILABLE");
        }));
    }
}
