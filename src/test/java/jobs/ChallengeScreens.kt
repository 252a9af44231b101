package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import start.AppStartRun

// The challenge and social job tests' reading of the stub and of the screen, shared by both files.

/** The stub's answer to a GET, read with the signed-in user's token. */
internal fun stub(run: AppStartRun, path: String): JsonObject {
    val token = (run.app.appComponent as AppComponentImpl).userAuth().accessToken!!.accessToken
    val request = Request.Builder().url(run.backend.url().trimEnd('/') + "/" + path).header("Authorization", "Bearer $token").build()
    OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
}

internal fun tabs(v: View): TabLayout? = when (v) {
    is TabLayout -> v
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { tabs(v.getChildAt(it)) }
    else -> null
}

/** The clickable view that shows [text]: the row the user taps. */
internal fun clickText(run: AppStartRun, text: String) {
    var v: View = find(run.activity.window.decorView, text) ?: throw AssertionError("no $text")
    while (!v.isClickable) v = v.parent as View
    v.performClick()
}

/** The list row (the RecyclerView's child) that shows [text]. */
internal fun rowOf(run: AppStartRun, text: String): View {
    var v: View = find(run.activity.window.decorView, text) ?: throw AssertionError("no $text")
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
}

internal fun find(v: View, text: String): View? = when {
    !v.isShown -> null
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
    else -> null
}

internal fun shown(run: AppStartRun, name: String) = run.activity.findViewById<View?>(run.id(name))?.isShown == true
