/*
 * Builds the forgot-password dialog and holds the state its listeners read: the email field and
 * its layout, the multi-region service, the client credentials and two schedulers. injectComponent
 * must run before a request is sent, because it sets the lateinit service and schedulers.
 * onCreateDialog fills the view fields and passes the fragment to ResetPasswordShowListener. The
 * integer constants select the branches in ResetPasswordClickListener and ResetPasswordCallback.
 */
package resetpassword

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import app.base.AnalyticsFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.di.RxSchedulerFactory
import app.di.MultiRegionService
import com.cigna.bodyandmind.R
import com.google.android.material.textfield.TextInputLayout
import com.lorriro.LorriroApp
import java.util.regex.Pattern
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.appcompat.app.AlertDialog

class ResetPasswordDialogFragment : AnalyticsFragment() {

    override val pageLabel: String = ""

    lateinit var restClientMultiRegion: MultiRegionService

    /**
     * These stay null until onCreateDialog finds the views, so the listeners use null-safe access.
     */
    var emailEditText: EditText? = null
    var emailInputLayout: TextInputLayout? = null

    /**
     * The credentials are read from the app singleton when the fragment is constructed.
     */
    val clientId = LorriroApp.instance.clientId()
    val clientSecret = LorriroApp.instance.clientSecret()

    lateinit var uiScheduler: Scheduler

    lateinit var ioScheduler: Scheduler

    override fun injectComponent(component: AppComponent) {
        val appComponent = component as AppComponentImpl
        modelManager = appComponent.trackerProvider.get()
        appComponent.preferencesProvider.get()
        appComponent.sessionProvider.get()
        restClientMultiRegion = appComponent.multiRegionService()
        appComponent.restClient()
        // Results are observed on the Android main thread so the callbacks can touch views.
        uiScheduler = AndroidSchedulers.mainThread()
        ioScheduler = RxSchedulerFactory.providePinner()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewRoot = LayoutInflater
                .from(context)
                .inflate(R.layout.fragment_reset_password, null)

        val builder = AlertDialog
                .Builder(requireContext(), R.style.AppDialogStyle)
                .setView(viewRoot)
                .setTitle(R.string.forgot_password)
                .setPositiveButton(R.string.request_new_password, null)
        val dialog = builder.create()

        emailEditText = viewRoot.findViewById(R.id.edit_text)
        emailInputLayout = viewRoot.findViewById(R.id.text_input_layout)

        // Only an outside tap is blocked here, so the user cannot close the dialog that way while
        // entering the email.
        dialog.setCanceledOnTouchOutside(false)
        // Opens the soft keyboard as soon as the dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setOnShowListener(ResetPasswordShowListener(this))
        return dialog
    }

    companion object {
        val EMAIL_PATTERN: Pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
        const val CLICK_LISTENER_REQUEST_PASSWORD = 0
        const val CLICK_LISTENER_DISMISS = 1
        /**
         * These reuse the values 0 and 1 from the click constants, but they are read only by
         * ResetPasswordCallback, so they never clash.
         */
        const val CALLBACK_SUCCESS = 0
        const val CALLBACK_ERROR = 1
    }
}
