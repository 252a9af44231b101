package pushhandling

import android.os.Bundle
import logging.Logger2

/**
 * Takes the payload of a received push once the in-app refresh has been broadcast.
 */
object PushBundleHandler {

    @JvmStatic
    fun handle(bundle: Bundle, source: String) {
        Logger2.log("Push received %s: %s", source, bundle.keySet())
    }
}
