/*
 * Runs a preference hierarchy inside the app's own BaseFragment rather than the library's
 * preference fragment. onCreate builds a themed context and a PreferenceManager, then has the
 * subclass fill it through onCreatePreferences. onCreateView inflates the layout and a
 * RecyclerView, and the adapter is bound later through a posted handler message. Tree clicks,
 * screen navigation and dialog requests go first to the parent fragment, then to the activity,
 * through three callback interfaces. Hierarchy state is saved under a bundle key and restored in
 * onActivityCreated. Click and dialog listeners are attached only between onStart and onStop.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.DialogPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import androidx.preference.EditTextPreferenceDialogFragmentCompat as EditTextPreferenceDialog
import androidx.preference.ListPreferenceDialogFragmentCompat as ListPreferenceDialog
import com.cigna.bodyandmind.R

/**
 * Preference fragment that shows its preference hierarchy in a RecyclerView and forwards
 * preference clicks, screen navigation and dialog requests to the parent fragment or the activity.
 */
abstract class BasePreferenceFragment :
    BaseFragment(),
    PreferenceManager.OnPreferenceTreeClickListener,
    PreferenceManager.OnDisplayPreferenceDialogListener,
    PreferenceManager.OnNavigateToScreenListener,
    DialogPreference.TargetFragment {
    /**
     * Consulted by onPreferenceTreeClick only for preferences that have a fragment set.
     */
    interface OnPreferenceStartFragmentCallback {
        /**
         * Called when the user has clicked on a Preference that has a fragment set.
         * @param caller The fragment that is making the request
         * @param pref The Preference defining the fragment that was clicked.
         * @return `true` if the request was handled, `false` otherwise.
         */
        fun onPreferenceStartFragment(caller: BasePreferenceFragment, pref: Preference): Boolean
    }

    /**
     * Consulted by onNavigateToScreen; if neither parent nor activity handles it, nothing happens.
     */
    interface OnPreferenceStartScreenCallback {
        /**
         * Called when the user has clicked on a PreferenceScreen that leads to another screen.
         * @param caller The fragment that is making the request
         * @param pref The PreferenceScreen indicating the screen that was clicked.
         * @return `true` if the request was handled, `false` otherwise.
         */
        fun onPreferenceStartScreen(
            caller: BasePreferenceFragment,
            pref: PreferenceScreen
        ): Boolean
    }

    /**
     * If neither parent nor activity returns true, onDisplayPreferenceDialog falls back to the
     * built-in edit-text and list dialogs.
     */
    interface OnPreferenceDisplayDialogCallback {
        /**
         * Called when the user has clicked on a Preference that would display a dialog.
         * @param caller The fragment that is making the request
         * @param pref The Preference requesting a dialog.
         * @return `true` if the dialog was handled, `false` to let the caller show its own dialog.
         */
        fun onPreferenceDisplayDialog(caller: BasePreferenceFragment, pref: Preference): Boolean
    }

    /**
     * Created in onCreate; findPreference, onStart and preferenceScreen all throw if used before
     * then.
     */
    lateinit var preferenceManager: PreferenceManager
    lateinit var styledContext: Context
    /**
     * Assigned in onCreateView; bindAdapter throws if the posted message runs before it is set.
     */
    lateinit var listView: RecyclerView

    /**
     * Default layout, replaced in onCreateView by the resource from the preferenceFragmentStyle
     * attribute if the theme gives one.
     */
    @LayoutRes
    var preferenceLayoutResId: Int = R.layout.preference_list_fragment

    /**
     * When true, onActivityCreated binds the adapter at once instead of relying only on the posted
     * message.
     */
    var pendingScreenSet = false

    var viewStateRestored = false
    private val preferenceRootKey = "com.lorriro.ui.settings.preference.LorriroPreferenceFragment.PREFERENCE_ROOT"
    /**
     * Bundle key for the saved preference hierarchy, written in onSaveInstanceState and read in
     * onActivityCreated.
     */
    private val preferencesKey = "android:preferences"
    /**
     * Also used as the dialog's fragment tag, so an existing dialog under this tag blocks a second
     * one.
     */
    private val dialogTagKey = "com.lorriro.ui.settings.preference.LorriroPreferenceFragment.DIALOG"

    // The adapter is bound through the handler once the list view has been created

    private val updateMessageWhat = 1
    /**
     * Posted from onCreateView; sending a message defers bindAdapter to a later looper pass, after
     * the view has been returned and attached.
     */
    private val updatePreferenceRunnable = Runnable { handler.sendEmptyMessage(updateMessageWhat) }
    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, so
     * bindAdapter runs on that thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == updateMessageWhat) {
                bindAdapter()
            }
        }
    }

    abstract fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?)
    /**
     * Returns null until the subclass has set a screen on preferenceManager.
     */
    override fun <T : Preference?> findPreference(key: CharSequence): T? {
        return preferenceManager.preferenceScreen?.findPreference<T>(key)
    }

    /**
     * Nothing is saved when no screen is set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val preferenceScreen = preferenceScreen
        if (preferenceScreen != null) {
            val container = Bundle()
            preferenceScreen.saveHierarchyState(container)
            outState.putBundle(preferencesKey, container)
        }
    }

    /**
     * The parent fragment is asked first; the activity is asked only if the parent did not handle
     * the request.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        var handled = false
        if (parentFragment is OnPreferenceDisplayDialogCallback) {
            handled = (parentFragment as OnPreferenceDisplayDialogCallback)
                    .onPreferenceDisplayDialog(this, preference)
        }
        if (!handled && activity is OnPreferenceDisplayDialogCallback) {
            handled = (activity as OnPreferenceDisplayDialogCallback)
                .onPreferenceDisplayDialog(this, preference)
        }
        if (handled) {
            return
        }
        // Keeps a second tap from stacking another dialog while one with the same tag is still
        // showing.
        if (parentFragmentManager.findFragmentByTag(dialogTagKey) != null) {
            return
        }
        var f: PreferenceDialogFragmentCompat? = null
        // Only EditTextPreference and ListPreference get a built-in dialog; any other type reaches
        // the exception.
        if (preference is EditTextPreference) {
            f = EditTextPreferenceDialog.newInstance(preference.key)
        } else if (preference is ListPreference) {
            f = ListPreferenceDialog.newInstance(preference.key)
        }
        if (f == null) {
            throw IllegalArgumentException(
                "Tried to display dialog for unknown "
                        + "preference type. Did you forget to override onDisplayPreferenceDialog()?"
            )
        }
        // The dialog uses its target, which implements DialogPreference.TargetFragment, to look up
        // the preference by key through findPreference.
        f.setTargetFragment(this, 0)
        f.show(parentFragmentManager, dialogTagKey)
    }

    override fun onStart() {
        super.onStart()
        // Cleared again in onStop, so clicks and dialog requests are only handled while the
        // fragment is started.
        preferenceManager.setOnPreferenceTreeClickListener(this)
        preferenceManager.setOnDisplayPreferenceDialogListener(this)
    }

    override fun onStop() {
        super.onStop()
        preferenceManager.setOnPreferenceTreeClickListener(null)
        preferenceManager.setOnDisplayPreferenceDialogListener(null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (pendingScreenSet) {
            bindAdapter()
        }
        viewStateRestored = true
        // Restoring here happens after onCreate has built the screen, so the saved hierarchy has
        // preferences to apply to.
        if (savedInstanceState != null) {
            val container = savedInstanceState.getBundle(preferencesKey)
            if (container != null) {
                val preferenceScreen = preferenceScreen
                preferenceScreen?.restoreHierarchyState(container)
            }
        }
    }

    override fun onNavigateToScreen(preferenceScreen: PreferenceScreen) {
        var handled = false
        if (parentFragment is OnPreferenceStartScreenCallback) {
            handled = (parentFragment as OnPreferenceStartScreenCallback)
                .onPreferenceStartScreen(this, preferenceScreen)
        }
        if (!handled && activity is OnPreferenceStartScreenCallback) {
            handled = (activity as OnPreferenceStartScreenCallback)
                .onPreferenceStartScreen(this, preferenceScreen)
        }
    }

    /**
     * Creates a new adapter on each call, which rebuilds the list from the current screen; it does
     * nothing when no screen is set.
     */
    fun bindAdapter() {
        val preferenceScreen = preferenceScreen
        if (preferenceScreen != null) {
            val listView = listView
            listView.setAdapter(PreferenceGroupAdapter(preferenceScreen))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var value = TypedValue()
        // preferenceTheme must resolve to a resource id above zero, otherwise onCreate throws
        // before any preferences are created.
        requireContext().theme.resolveAttribute(R.attr.preferenceTheme, value, true)
        var theme = value.resourceId
        if (theme <= 0) {
            throw IllegalStateException("Must specify preferenceTheme in theme")
        }
        styledContext = ContextThemeWrapper(
            activity,
            theme
        )
        preferenceManager = PreferenceManager(styledContext)
        preferenceManager.setOnNavigateToScreenListener(this)
        val args = arguments
        // rootKey is null when the fragment has no arguments or no value under preferenceRootKey.
        val rootKey: String? = args?.getString(preferenceRootKey)
        // The subclass is expected to install its screen on preferenceManager here, before
        // onCreateView runs.
        onCreatePreferences(savedInstanceState, rootKey)
    }

    val preferenceScreen: PreferenceScreen?
        get() = preferenceManager.preferenceScreen

    /**
     * Preferences without a fragment always return false; otherwise the result is whatever the
     * parent or activity callback reports.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference.fragment != null) {
            var handled = false
            if (parentFragment is OnPreferenceStartFragmentCallback) {
                handled = (parentFragment as OnPreferenceStartFragmentCallback)
                    .onPreferenceStartFragment(this, preference)
            }
            if (!handled && activity is OnPreferenceStartFragmentCallback) {
                handled = (activity as OnPreferenceStartFragmentCallback)
                    .onPreferenceStartFragment(this, preference)
            }
            return handled
        }
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Index 0 of the PreferenceFragmentCompat styleable is read as the layout, keeping the
        // current value if it is absent; the array is recycled right after.
        val a: TypedArray =
            styledContext.obtainStyledAttributes(null, R.styleable.PreferenceFragmentCompat, R.attr.preferenceFragmentStyle, 0)
        preferenceLayoutResId = a.getResourceId(
            0,
            preferenceLayoutResId
        )
        a.recycle()
        val view: View =
            inflater.inflate(preferenceLayoutResId, container, false)
        // A missing view and a view that is not a ViewGroup both end as null and throw the same
        // exception.
        val listContainer: View? = view.findViewById(android.R.id.list_container)
        val listContainerAsViewGroup: ViewGroup?
        if (listContainer is ViewGroup) {
            listContainerAsViewGroup = listContainer as ViewGroup
        } else {
            listContainerAsViewGroup = null
        }

        if (listContainerAsViewGroup == null) {
            throw RuntimeException(
                "Content has view with id attribute 'R.id.list_container' "
                        + "that is not a ViewGroup class"
            )
        }
        // The list is inflated with the container as parent for layout params but not attached,
        // then added explicitly two lines later.
        val listView: RecyclerView =
            inflater.inflate(R.layout.preference_recyclerview, listContainerAsViewGroup, false) as RecyclerView
        listView.setLayoutManager(LinearLayoutManager(activity))
        this.listView = listView
        listContainerAsViewGroup.addView(listView)

        // Bind the adapter after the view has been created
        handler.post(updatePreferenceRunnable)
        return view
    }

    /**
     * Drops both the pending runnable and any queued message, so bindAdapter does not run against
     * a destroyed view.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(updatePreferenceRunnable)
        handler.removeMessages(updateMessageWhat)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

}
