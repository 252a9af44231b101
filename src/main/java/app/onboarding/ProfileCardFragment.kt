/*
 * Shows the user's name and e-mail on a card: first from the profile the session has stored, then
 * from the server's answer, which is also saved back to the session. injectComponent must run
 * before onViewCreated, because it builds the presenter that onViewCreated calls. Both answers
 * reach the screen through show, which writes to the text views only while they exist, so an
 * answer that comes after onDestroyView changes nothing. A tap starts the profile details activity
 * from the hosting activity, so the activity gets its result, not this fragment.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.di.UserService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.feature.settings.profile.details.ProfileDetailsActivity
import com.lorriro.rest.model.me.UserProfile
import dagger.internal.DoubleCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import login2.UserSessionManager

/**
 * The card above the settings list: the user's name and e-mail; a tap opens the profile details
 * (request 8765, after which the host refreshes the card).
 */
class ProfileCardFragment : BaseFragment() {

    lateinit var presenter: Presenter

    private var nameView: TextView? = null
    private var emailView: TextView? = null

    override val pageLabel: String = ""

    /**
     * Shows the stored profile, then the one the server returns.
     */
    inner class Presenter(private val userService: UserService, private val sessionManager: UserSessionManager) {
        fun refresh() {
            // The stored copy, if there is one, is shown at once, so the card is not blank while
            // the request runs.
            sessionManager.getStoredUserProfile()?.let { show(it) }
            disposables.add(userService.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The fresh profile replaces the stored one, so the next refresh starts from
                    // it.
                    sessionManager.saveUserProfile(it)
                    show(it)
                }, { showError(com.lorriro.rest.ResponseException(it)) }))
        }
    }

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        // Presenter is an inner class, so it can call this fragment's show and showError.
        presenter = Presenter(impl.repositoryProvider.get(), impl.userSessionManager())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile_card, container, false)
        nameView = view.findViewById(R.id.title)
        emailView = view.findViewById(R.id.description)
        view.setOnClickListener {
            // The request goes out through the activity, so its result reaches the activity's
            // result callback.
            requireActivity().startActivityForResult(Intent(requireContext(), ProfileDetailsActivity::class.java), 8765)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.refresh()
    }

    override fun onDestroyView() {
        // The view fields are cleared here, so a late answer's show finds null and skips the text.
        nameView = null
        emailView = null
        super.onDestroyView()
    }

    private fun show(profile: UserProfile) {
        // displayName is used when set; otherwise the first and last name that are present are
        // joined with a space: first "Ann" and last null give "Ann", and both null give "".
        nameView?.text = profile.displayName ?: listOfNotNull(profile.firstName, profile.lastName).joinToString(" ")
        emailView?.text = profile.email
    }
}
