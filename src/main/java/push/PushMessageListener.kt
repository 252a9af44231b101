/*
 * On every received push, sends a local broadcast with a fixed action so that in-process receivers
 * can react. It then passes the message's push bundle to PushBundleHandler. The notificationPosted
 * flag is not consulted.
 */
package push

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import pushhandling.PushBundleHandler

class PushMessageListener(private val context: Context) : PushListener {

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        val pushUpdateIntent = Intent("lorriro_update_notification")
        LocalBroadcastManager.getInstance(context).sendBroadcast(pushUpdateIntent)
        val bundle = message.pushBundle
        PushBundleHandler.handle(bundle, "")
    }
}
