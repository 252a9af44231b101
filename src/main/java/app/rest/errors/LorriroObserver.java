/*
 * Turns a request exception into a message for the user. It checks the cause for timeouts and lost
 * connectivity before using a server error text, and falls back to a connectivity-based generic
 * message.
 */
package app.rest.errors;

import android.content.Context;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.exception.NoConnectionException;
import com.lorriro.rest.model.errors.RestError;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import logging.Logger2;

import app.callback2.ErrorMessages;

import io.reactivex.observers.DisposableObserver;

import util.NetworkUtils;

@Deprecated
public abstract class LorriroObserver<T> extends DisposableObserver<Response<T>> {

	public static String getErrorMessage(Context context, Exception e) {
		String errorMessage = RestError.GENERIC_ERROR;

		// Causes are checked before the exception's own type, so a ResponseException whose cause
		// is a timeout still gets the timeout message.
		if (e.getCause() instanceof SocketTimeoutException) {
			errorMessage = context.getString(R.string.timeout_exception);
		}
		else if (e.getCause() instanceof NoConnectionException) { // No Cellular Data OR Wi-Fi
			errorMessage = context.getString(R.string.error_no_network);
		}
		else if(e instanceof ResponseException) {
			ResponseException restClientException = (ResponseException) e;
			if(!restClientException.getError().equals(errorMessage)) {
				errorMessage = restClientException.getError();
			}
			else {
				Logger2.warn(ErrorMessages.appendMessage(e, new StringBuilder("LorriroObserver - RestClientException: ")));
			}
		}
		else {
			Logger2.warn(ErrorMessages.appendMessage(e, new StringBuilder("LorriroObserver - RestClientException: ")));
		}

		// Still generic here means no specific message was found. For example, a ResponseException
		// whose error equals the generic text is logged above, then replaced by the request-failed
		// or no-network string depending on current connectivity.
		if(errorMessage.equals(RestError.GENERIC_ERROR)) {
			if(NetworkUtils.isConnected(context)){
				errorMessage = context.getString(R.string.error_completing_request);
			}
			else {
				errorMessage = context.getString(R.string.error_no_network);
			}
		}

		return errorMessage;

	}
}
