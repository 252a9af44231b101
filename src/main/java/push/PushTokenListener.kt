package push

import callbacks.TextActionListener
import com.urbanairship.UAirship
import hi.s_2
import logging.Logger2

class PushTokenListener : TextActionListener {

    override fun onTextAction(text: String) {
        Logger2.log("UA Token received")
        val privacy = UAirship.shared().t
        val enabled = privacy.d
        // ORs the flag into the current value, keeping every other bit as it was.
        privacy.e(s_2.a(4, 1) or enabled)
        UAirship.shared().i.s(true)
        UAirship.shared().o.l(text)
    }

    override fun onDismiss() {
        val privacy = UAirship.shared().t
        val enabled = privacy.d
        // Clears only that flag's bits and leaves the rest unchanged.
        privacy.e(s_2.a(4, 1).inv() and enabled)
        UAirship.shared().i.s(false)
    }
}
