/*
 * An OkHttp interceptor that asks ConnectionStateChecker before passing each request on, so calls
 * made while offline fail without reaching the network.
 */
package connectivity;

import app.di.ConnectionStateChecker;
import com.lorriro.rest.exception.NoConnectionException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a call at once with NoConnectionException while the device is offline.
 */
public final class ConnectionStateMonitor implements Interceptor {
    public final ConnectionStateChecker checker;

    public ConnectionStateMonitor(ConnectionStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!checker.isConnected()) {
            // The IOException is only the cause; callers see NoConnectionException.
            throw new NoConnectionException(new IOException("No connection"));
        }
        return chain.proceed(chain.request());
    }
}
