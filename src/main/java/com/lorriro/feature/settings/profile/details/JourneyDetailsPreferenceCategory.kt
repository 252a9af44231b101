/*
 * Serves as the view for a JourneyDetailsPresenter, shown as a preference category of journey
 * details. The constructor builds the presenter from the app component, attaches this view,
 * prefills it from the cached profile, and subscribes it to two event streams, one of objects and
 * one of strings. Presenter callbacks about diabetes, smoking, stress and due dates are passed on
 * to each registered listener, while the medication and motivation rows are looked up by key and
 * updated in place. Medication edits open MedicationActivity for result, and
 * onJourneyDetailsResult routes the answer either into the diabetes path or onto the object
 * stream.
 */
package com.lorriro.feature.settings.profile.details

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Parcelable
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.callback2.DispatchingListener
import app.challenge.ErrorLogConsumer2
import app.di.RxSchedulerFactory
import app.hba1c.showViewError
import app.inject.AppComponentImpl
import logging.Logger2
import app.profile.JourneyDetailsListener
import app.profile.JourneyDetailsPresenter
import app.profile.JourneyDetailsSubscriber
import app.profile.MotivationChangeListener
import app.rx.UiScheduler
import app.ui.ErrorLogger
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.feature.settings.profile.details.medication.MedicationDetailsType
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.ui.settings.preference.PreferenceCategoryWithTypeface
import com.lorriro.ui.settings.preference.LorriroPreference
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.threeten.bp.LocalDate

class JourneyDetailsPreferenceCategory : PreferenceCategoryWithTypeface, JourneyDetailsPresenter.ContractView {

    /**
     * A PublishSubject delivers only items sent after a subscription, so the constructor
     * subscribes the presenter before any event can be emitted. The same subject is exposed as
     * preferenceClicks and through getObjectSubject.
     */
    private val objectSubject = PublishSubject.create<Any>()

    /** The object stream, under the name the medication preference's click signals. */
    @JvmField
    val preferenceClicks: PublishSubject<Any> = objectSubject

    /**
     * String events, read by the presenter's second subscriber and exposed through
     * getStringSubject.
     */
    private val stringSubject = PublishSubject.create<String>()
    /**
     * Each forwarding callback below walks this list in insertion order.
     */
    private val listeners: MutableList<JourneyDetailsListener> = ArrayList()
    /**
     * Assigned in the constructor, so it is set before any other member runs.
     */
    lateinit var presenter: JourneyDetailsPresenter
    /**
     * Holds the last bound row view without keeping it alive; showError does nothing once the
     * reference is null or cleared.
     */
    private var viewRef: WeakReference<View>? = null

    /** The presenter, read for the journey edits not saved yet. */
    val changes: JourneyDetailsPresenter
        get() = presenter

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // LorriroApp.appComponent must be set, and must be the concrete component, before this
        // preference is created, or the cast throws.
        val component = LorriroApp.appComponent as AppComponentImpl
        presenter = JourneyDetailsPresenter(
            UiScheduler.get(),
            RxSchedulerFactory.providePinner(),
            component.repositoryProvider.get(),
            component.createLoginManager(),
            component.createJourneyManager()
        )
        // Attached before the prefill, so the presenter's callbacks during onProfileLoaded already
        // reach this view.
        presenter.attachView(this)

        // Takes the repository's cached profile; when it is null, the prefill below is skipped.
        presenter.profile = presenter.profileRepository.profile
        // Prepopulate data
        presenter.profile?.let {
            presenter.onProfileLoaded(
                this,
                it.gender,
                it.journeyFocus)
        }

        // Subscribes the presenter to this view's event streams
        presenter.addDisposable(
            objectSubject.subscribe(
                JourneyDetailsSubscriber(
                    presenter,
                    this,
                    0
                ),
                ErrorLogger.INSTANCE,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        )
        // Both disposables are handed to the presenter, so the presenter decides when the
        // subscriptions end. Errors from this stream are logged as journey-change errors.
        presenter.addDisposable(
            stringSubject.subscribe(
                JourneyDetailsSubscriber(
                    presenter,
                    this,
                    1
                ), ErrorLogConsumer2.LOG_JOURNEY_CHANGE_ERROR, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            )
        )
    }


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Refreshed on each bind, so showError targets the most recently bound row.
        viewRef = WeakReference(holder.itemView)
    }

    /**
     * Hands changed diabetes data to the presenter
     */
    fun onDiabetesDataChanged(isPreDiabetes: Boolean, diabetesInfo: DiabetesInfo?) {
        Logger2.debug(
            "diabetesDataChanged(isPreDiabetes: Boolean, diabetesInfo: DiabetesInfo): %s, %s",
            isPreDiabetes,
            diabetesInfo
        )
        // Comparison uses equals: if the same info arrives twice, the second call returns here and
        // leaves the pending flag and the last info unchanged.
        if (diabetesInfo == null || presenter.lastDiabetesInfo == diabetesInfo) {
            return
        }
        // The pending flag and the last info are stored before the presenter handles the change,
        // so a repeat of this info is rejected while that happens.
        presenter.hasPendingChanges = true
        presenter.lastDiabetesInfo = diabetesInfo
        presenter.handleDiabetesChange(isPreDiabetes, diabetesInfo)
    }

    override fun onDiabetesInfoChanged(diabetesInfo: DiabetesInfo) {
        for (listener in listeners) {
            listener.onDiabetesInfoChanged(diabetesInfo)
        }
    }

    override fun onDiabetesInfoSaved(diabetesInfo: DiabetesInfo) {
        for (listener in listeners) {
            listener.onDiabetesInfoSaved(diabetesInfo)
        }
    }

    override fun onDueDateSelected(dueDate: LocalDate) {
        for (listener in listeners) {
            listener.onDueDateSelected(dueDate)
        }
    }


    /**
     * Listeners are attached by key as children are added, so rows added later still get them. The
     * method returns true whatever the base call reports.
     */
    override fun addPreference(preference: Preference?): Boolean {
        if (preference != null) {
            if ("pref_motivation" == preference.key) {
                preference.onPreferenceChangeListener =
                    MotivationChangeListener(
                        this
                    )
            }
            if ("pref_medication" == preference.key) {
                preference.onPreferenceClickListener =
                    DispatchingListener(this)
            }
        }
        super.addPreference(preference)
        return true
    }

    override fun onSmokingInfoChanged(smokingInfo: SmokingInfo) {
        for (listener in listeners) {
            listener.onSmokingInfoChanged(smokingInfo)
        }
    }

    override fun onStressInfoChanged(stressInfo: StressInfo) {
        for (listener in listeners) {
            listener.onStressInfoChanged(stressInfo)
        }
    }

    override fun showError(throwable: Throwable?) {
        // The error is wrapped in ResponseException before it is shown on the bound row.
        viewRef?.get()?.showViewError(ResponseException(throwable))
    }

    private fun getMedicationPreference(): Preference? {
        return preferenceManager?.preferenceScreen?.findPreference<Preference>(
            "pref_medication"
        )
    }

    /**
     * Add the medication to the UI
     */
    override fun setMedicationDetails(medication: String, medicationType: String?, dueDate: LocalDate) {
        setMedicationSummary(medication, medicationType)
    }

    override fun setMedicationSummary(medication: String, medicationType: String?) {
        // Does nothing without a medication row; otherwise it enables the row if needed before
        // filling it in.
        val preference = getMedicationPreference() ?: return
        if (!preference.isEnabled) {
            preference.isEnabled = true
        }
        // A null type falls back to the generic medication summary text, so the summary is never
        // left empty.
        preference.summary = medicationType ?: context.getString(R.string.your_medication_summary)
        preference.title = medication
    }

    override fun setMedicationEnabled(enabled: Boolean) {
        val preference = getMedicationPreference()
        preference?.isEnabled = enabled
    }

    override fun getObjectSubject(): Observable<Any> {
        return objectSubject
    }

    /**
     * The medication preference must be a LorriroPreference or the cast throws. A missing
     * preference or summary view is a no-op.
     */
    override fun highlightMedicationError() {
        (getMedicationPreference() as LorriroPreference?)?.summaryView?.setTextColor(Color.RED)
    }

    override fun getStringSubject(): Observable<String> {
        return stringSubject
    }

    override fun getHba1cLabel(): String {
        return context.getString(R.string.your_hba1c)
    }

    override fun getDueDateLabel(): String {
        return context.getString(R.string.due_date)
    }

    override fun getMedicationLabel(): String {
        return context.getString(R.string.your_medication)
    }

    override fun getMedicationSummaryLabel(): String {
        return context.getString(R.string.your_medication_summary)
    }

    override fun getStressTitle(): String {
        return context.getString(R.string.onboarding_stress_title)
    }

    override fun getSmokingTitle(): String {
        return context.getString(R.string.onboarding_smoking_title)
    }

    private fun getMotivationPreference(): Preference? {
        return preferenceManager?.preferenceScreen?.findPreference<Preference>(
            "pref_motivation"
        )
    }

    override fun setMotivationOptions(entries: Array<CharSequence>?, entryValues: Array<CharSequence>?) {
        // Returns when the row is missing; a row with this key that is not a ListPreference makes
        // the cast throw.
        val preference = getMotivationPreference() as ListPreference? ?: return

        preference.entries = entries
        preference.entryValues = entryValues
    }

    override fun setMotivationSummary(motivation: String?) {
        val preference = getMotivationPreference()

        preference?.summary = motivation
    }

    /** Started by the profile details' activity, whose result comes back to [onJourneyDetailsResult]. */
    override fun openJourneyDetails(type: MedicationDetailsType, info: Any?) {
        // The detail type travels under "key_current_fragment", and the info is stored under the
        // type's name only when it is Parcelable or Serializable. Parcelable is checked first, so
        // a value that is both is stored as Parcelable, and any other info is left out.
        val intent = Intent(context, MedicationActivity::class.java).putExtra("key_current_fragment", type)
        when (info) {
            is Parcelable -> intent.putExtra(type.name, info)
            is java.io.Serializable -> intent.putExtra(type.name, info)
        }
        var host = context
        // Unwraps ContextWrapper layers until an Activity is found; if the chain ends without one,
        // the cast below throws.
        while (host !is Activity && host is ContextWrapper) host = host.baseContext
        (host as Activity).startActivityForResult(intent, REQUEST_JOURNEY_DETAILS)
    }

    /** MedicationActivity's answer: diabetes details as [onDiabetesDataChanged], the others on the object stream. */
    fun onJourneyDetailsResult(data: Intent) {
        // A missing type extra makes this cast to a non-null type throw.
        val type = data.getSerializableExtra("key_medication_type") as MedicationDetailsType
        when (type) {
            // Both diabetes types take the diabetes path, with isPreDiabetes true only for
            // DIABETES_PREVENTION; a null data extra then stops in onDiabetesDataChanged.
            MedicationDetailsType.DIABETES_MANAGEMENT, MedicationDetailsType.DIABETES_PREVENTION ->
                onDiabetesDataChanged(type == MedicationDetailsType.DIABETES_PREVENTION, data.getParcelableExtra("key_medication_data"))
            // Pregnancy data is read as Serializable, and all other types are read as Parcelable;
            // in either case a missing extra throws at !!.
            MedicationDetailsType.PREGNANCY -> objectSubject.onNext(data.getSerializableExtra("key_medication_data")!!)
            else -> objectSubject.onNext(data.getParcelableExtra<Parcelable>("key_medication_data")!!)
        }
    }

    companion object {
        /**
         * A result with this code fails the settings activity's 8765 check, so that activity does
         * not refresh the profile card for it.
         */
        const val REQUEST_JOURNEY_DETAILS = 8766
    }

}
