/*
 * Turns network failures into the errors callers see, checking in a fixed order: lost connectivity
 * first, then a certificate mismatch, then an HTTP error whose body may hold a RestError. Any
 * other throwable is returned unchanged.
 */
package app.di

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorriro.rest.exception.NoConnectionException
import com.lorriro.rest.model.errors.RestError
import com.lorriro.ui.init.ForceUpdateActivity
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException
import app.di.ConnectionStateChecker

class RestErrorMapper(
    private val connectionStateChecker: ConnectionStateChecker,
    private val gson: Gson,
    private val context: Context
) : ErrorMapper2 {

    override fun mapError(throwable: Throwable): Throwable {
        // Runs before every other check, so with no connection even an SSL or HTTP failure comes
        // back wrapped as NoConnectionException.
        if (!connectionStateChecker.isConnected()) {
            return NoConnectionException(throwable)
        }
        // A certificate mismatch sends the user to the force-update screen
        if (throwable is SSLPeerUnverifiedException) {
            context.startActivity(ForceUpdateActivity.newIntent(context).apply {
                // Needed because context need not be an Activity, and Android starts an activity
                // from any other context only in a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            return throwable
        }
        if (throwable is HttpException) {
            // A null error body skips to the final return, and the original error is kept.
            throwable.response()!!.errorBody()?.let {
                val errorJson = try {
                    it.string()
                } catch (e: IOException) {
                    // Return original error
                    return throwable
                }
                val jsonErrorResult = try {
                    gson.fromJson(errorJson, RestError::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                return jsonErrorResult?.getError(throwable) ?: throwable
            }
        }
        return throwable
    }
}
