/*
 * Bundles view references for several layouts and four small helpers into one class. Each
 * constructor sets a kind code and fills four untyped slots. Methods cast those slots back to what
 * their kind stored, so a method used on an instance of the wrong kind fails on its casts. Kind 8
 * keeps one Gson-serialized object under a SharedPreferences key. Kind 11 keeps a JSON list under
 * a PreferenceDataStore key, locked on that key. Kind 10 picks a push platform, and kind 9 joins
 * path segments. The companion bind builds the card kind from an inflated view.
 */
package app.viewstate

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.arch.core.util.Function
import androidx.core.util.Supplier
import androidx.viewbinding.ViewBindings
import app.market.MarketAvailability
import com.cigna.bodyandmind.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lorriro.ui.plans.ProgressStateLayout
import com.urbanairship.Logger
import com.urbanairship.PreferenceDataStore
import com.urbanairship.PrivacyManager
import com.urbanairship.json.JsonValue
import com.urbanairship.push.PushProvider
import com.urbanairship.push.PushProviders
import java.util.ArrayList
import kotlin.reflect.KClass

// Holds several unrelated layouts and stores; kind tells which one this instance is.
open class DataHolder {

    /**
     * Code from 0 to 11 chosen by the constructor. The methods cast the slots below to the types
     * that kind stored.
     */
    @JvmField
    val kind: Int

    /**
     * First slot: the root view for layout kinds, or the SharedPreferences or PreferenceDataStore
     * for storage kinds. It is null for kind 9.
     */
    @JvmField
    var store: Any? = null

    /**
     * Second slot: a child view, or the Gson (kind 8), the Supplier (kind 10) or the key string
     * that also serves as the lock (kind 11).
     */
    @JvmField
    var type: Any? = null

    /**
     * Third slot: the preference key (kind 8), the application Context (kind 10), the segment list
     * (kind 9), or a child view or function for other kinds.
     */
    @JvmField
    var keyPath: Any? = null

    /**
     * Fourth slot: the target KClass (kind 8), the PrivacyManager (kind 10), or the
     * JsonValue-to-object function that readList, readFirst and pop apply (kind 11).
     */
    @JvmField
    var converter: Any? = null

    constructor(store: SharedPreferences, gson: Gson, kClass: KClass<*>, key: String) {
        kind = 8
        this.store = store
        this.type = gson
        this.converter = kClass
        this.keyPath = key
    }

    constructor(converter: View, store: RecyclerView, type: ProgressBar, keyPath: IncludedLayoutBinding) {
        kind = 5
        this.converter = converter
        this.store = store
        this.type = type
        this.keyPath = keyPath
    }

    constructor(store: LinearLayout, converter: View, keyPath: CheckBox, type: LinearLayout) {
        kind = 0
        this.store = store
        this.converter = converter
        this.keyPath = keyPath
        this.type = type
    }

    constructor(store: CardView, type: CardView, converter: TextView, keyPath: TextView) {
        kind = 3
        this.store = store
        this.type = type
        this.converter = converter
        this.keyPath = keyPath
    }

    constructor(store: ConstraintLayout, type: TextView, converter: TextView, keyPath: SwitchMaterial) {
        kind = 1
        this.store = store
        this.type = type
        this.converter = converter
        this.keyPath = keyPath
    }

    constructor(store: ConstraintLayout, type: Guideline, converter: ImageView, keyPath: ImageView) {
        kind = 6
        this.store = store
        this.type = type
        this.converter = converter
        this.keyPath = keyPath
    }

    constructor(store: RelativeLayout, type: ProgressStateLayout, converter: TextView, keyPath: RelativeLayout) {
        kind = 2
        this.store = store
        this.type = type
        this.converter = converter
        this.keyPath = keyPath
    }

    constructor(store: ConstraintLayout, type: TextView, converter: RecyclerView, keyPath: SwipeRefreshLayout) {
        kind = 7
        this.store = store
        this.type = type
        this.converter = converter
        this.keyPath = keyPath
    }

    constructor(store: RelativeLayout, type: FloatingActionButton, converter: TabLayout, keyPath: ViewPager) {
        kind = 4
        this.store = store
        this.type = type
        this.converter = converter
        this.keyPath = keyPath
    }

    constructor(context: Context, store: PreferenceDataStore, converter: PrivacyManager, type: Supplier<*>) {
        kind = 10
        this.store = store
        this.converter = converter
        this.type = type
        // The application context of the given Context is kept, and resolvePlatform later casts it
        // for the Play Store check.
        keyPath = context.applicationContext
    }

    constructor() {
        kind = 9
        store = null
        type = null
        // A fresh mutable list that addPathSegment appends to and buildPath joins.
        keyPath = ArrayList<String>()
    }

    constructor(store: PreferenceDataStore, type: String, keyPath: Function<*, *>, converter: Function<*, *>) {
        kind = 11
        this.store = store
        this.type = type
        this.keyPath = keyPath
        this.converter = converter
    }

    fun addPathSegment(segment: String?) {
        // Null and empty segments are dropped, so they never add an empty part between slashes.
        if (!TextUtils.isEmpty(segment)) {
            (keyPath as MutableList<String?>).add(segment)
        }
    }

    fun modify(transform: Function<List<Any?>, List<Any?>>) {
        // Locks on the key string. The readList call inside takes the same monitor again, which is
        // allowed because JVM monitors are reentrant.
        synchronized(type as String) {
            val list = readList()
            val transformed = transform.apply(list)
            // An empty result deletes the key instead of storing an empty list, as pop does when
            // it empties the list.
            if (transformed.isEmpty()) {
                (store as PreferenceDataStore).remove(type as String)
            } else {
                (store as PreferenceDataStore).put(type as String, JsonValue.wrapOpt(transformed))
            }
        }
    }

    fun buildPath(): String? {
        // Each segment is appended after the store string with a slash. For example, store "a" and
        // segments [b, c] give "a/b/c", and with no segments store is returned unchanged.
        var path = store as String?
        for (segment in keyPath as List<String>) {
            path = path + "/" + segment
        }
        return path
    }

    fun removeValue() {
        (store as SharedPreferences).edit().remove(keyPath as String).apply()
    }

    fun resolvePlatform(): Int {
        // The Supplier must yield PushProviders, so only kind 10 can reach this point.
        val providers = (type as Supplier<*>).get() as PushProviders
        // An available provider wins over one that is only supported, and only the first entry of
        // each list is considered.
        val provider: PushProvider? = if (providers.availableProviders.isNotEmpty()) {
            providers.availableProviders[0]
        } else if (providers.supportedProviders.isNotEmpty()) {
            providers.supportedProviders[0]
        } else {
            null
        }
        val amazon = "amazon"
        var platform = 1
        if (provider != null) {
            val providerPlatform = provider.platform
            // A provider platform of 1 stays 1 and 2 stays 2; any other value becomes -1. The log
            // line labels 1 as amazon and 2 as android.
            platform = if (providerPlatform != 1) {
                if (providerPlatform != 2) -1 else 2
            } else {
                1
            }
            Logger.info(
                "Setting platform to %s for push provider: %s",
                if (platform != 1) (if (platform != 2) "unknown" else "android") else amazon,
                provider
            )
        } else {
            // With no provider, a Play Store gives 2. Without one, a manufacturer equal to
            // "amazon" in any case returns the initial 1, and anything else falls through to 2.
            if (MarketAvailability.hasPlayStore(keyPath as Context)) {
                Logger.info("Google Play Store available. Setting platform to Android.")
            } else {
                if ("amazon".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    Logger.info("Build.MANUFACTURER is AMAZON. Setting platform to Amazon.")
                    return platform
                }
                Logger.info("Defaulting platform to Android.")
            }
            platform = 2
        }
        return platform
    }

    /**
     * An Intent in type takes precedence, and otherwise the Bundle in converter is read. For a
     * missing key the Intent path gives -1, but Bundle.getInt gives 0.
     */
    fun readIntExtra(key: String): Int {
        val intent = type as Intent?
        if (intent != null) {
            return intent.getIntExtra(key, -1)
        }
        val bundle = converter as Bundle?
        if (bundle != null) {
            return bundle.getInt(key)
        }
        return -1
    }

    /**
     * Uses the same lookup order as readIntExtra. An absent key, or no Intent and no Bundle, gives
     * null.
     */
    fun readStringExtra(key: String): String? {
        val intent = type as Intent?
        if (intent != null) {
            return intent.getStringExtra(key)
        }
        val bundle = converter as Bundle?
        if (bundle != null) {
            return bundle.getString(key)
        }
        return null
    }

    /**
     * Every stored JSON element is passed through the converter function. optList yields an empty
     * list for an absent or non-list value, so a missing key reads as an empty list.
     */
    fun readList(): List<Any?> {
        synchronized(type as String) {
            val list = ArrayList<Any?>()
            for (json in (store as PreferenceDataStore).getJsonValue(type as String).optList()) {
                list.add((converter as Function<JsonValue, Any?>).apply(json))
            }
            return list
        }
    }

    fun getRoot(): ConstraintLayout {
        // Both branches cast store to ConstraintLayout, so this works only for kinds 1, 6 and 7,
        // whose constructors put one there. Other kinds throw ClassCastException.
        return when (kind) {
            1 -> store as ConstraintLayout
            else -> store as ConstraintLayout
        }
    }

    fun readFirst(): Any? {
        // Unlike pop, this reads without taking the key lock and leaves the stored list as it is.
        val res = (store as PreferenceDataStore).getJsonValue(type as String).optList().list as ArrayList<JsonValue>
        if (res.isEmpty()) {
            return null
        }
        val json = res[0]
        return (converter as Function<JsonValue, Any?>).apply(json)
    }

    fun pop(): Any? {
        synchronized(type as String) {
            // Removes the head: [a, b] is written back as [b] and the converted a is returned. [a]
            // deletes the key. An empty list returns null without writing anything.
            val res = (store as PreferenceDataStore).getJsonValue(type as String).optList().list as ArrayList<JsonValue>
            if (res.isNotEmpty()) {
                val json = res.removeAt(0)
                if (res.isEmpty()) {
                    (store as PreferenceDataStore).remove(type as String)
                } else {
                    (store as PreferenceDataStore).put(type as String, JsonValue.wrapOpt(res))
                }
                return (converter as Function<JsonValue, Any?>).apply(json)
            }
        }
        return null
    }

    fun clearList() {
        // Uses the same lock as modify and pop, so a clear cannot fall between their read and
        // their write.
        synchronized(type as String) {
            (store as PreferenceDataStore).remove(type as String)
        }
    }

    fun readObject(): Any? {
        val gson = type as Gson
        val json = readString()
        val kClass = converter as KClass<*>
        return gson.fromJson(json, kClass.java)
    }

    fun readString(): String? {
        return (store as SharedPreferences).getString(keyPath as String, null)
    }

    /**
     * Serializes with the held Gson and stores the JSON string under keyPath. set and saveObject
     * both route through here.
     */
    fun writeObject(t: Any) {
        val json: String = (type as Gson).toJson(t)
        writeString(json)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * no write result is reported. removeValue behaves the same way.
     */
    fun writeString(value: String?) {
        (store as SharedPreferences).edit().putString(keyPath as String, value).apply()
    }

    /**
     * Kind 8: the stored value, or null when the key is absent.
     */
    fun get(): Any? = readObject()

    fun set(value: Any) {
        writeObject(value)
    }

    fun saveObject(t: Any) {
        writeObject(t)
    }

    companion object {

        @JvmStatic
        fun bind(view: View): DataHolder {
            // The root must be a CardView. It fills both the store and type slots of the kind 3
            // constructor.
            val card = view as CardView
            // id tracks which child is being looked up, so the exception names the first missing
            // one: dismiss if it is absent, otherwise earn_point.
            var id = R.id.dismiss
            val dismiss = ViewBindings.findChildViewById<View>(view, R.id.dismiss) as TextView?
            if (dismiss != null) {
                id = R.id.earn_point
                val earnPoint = ViewBindings.findChildViewById<View>(view, R.id.earn_point) as TextView?
                if (earnPoint != null) {
                    return DataHolder(card, card, dismiss, earnPoint)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
