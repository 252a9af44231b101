package messaging;

import android.os.IBinder;

// Stands for a library-internal type (Play services cloud messaging's IMessengerCompat proxy): holds the binder
// of a compat messenger.
public class MessengerCompat {
    private final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
