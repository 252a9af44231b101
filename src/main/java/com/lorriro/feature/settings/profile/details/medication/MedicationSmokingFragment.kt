/*
 * Collects a quit-smoking date and a cigarettes-per-day count, prefills them from stored
 * onboarding info or from fragment arguments, and on save sends a SmokingInfo to the host
 * presenter's view. The binding exists only between createView and onDestroyView, so each
 * binding!! call is valid only in that window. The date field is read-only and is fed only through
 * displayStopDate, and saveSmokingInfo refuses to save until stoppingDate is set.
 */
package com.lorriro.feature.settings.profile.details.medication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.me.SmokingInfo
import app.databinding.MedicationSmokingBinding
import app.ui.ClickDispatcher
import app.onboarding.medication.LifestylePresenter
import app.onboarding.medication.MedicationBaseFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import vh.DatePickerUtils

open class MedicationSmokingFragment : MedicationBaseFragment() {
    private val screenLabel: String by lazy { "${getString(R.string.onboarding_smoking_title)}" }

    private var binding: MedicationSmokingBinding? = null

    /**
     * Null until setupViews or a caller sets it, and while it is null saveSmokingInfo shows an
     * error and returns false.
     */
    var stoppingDate: LocalDate? = null

    /**
     * Returns true only when a date is set, after building SmokingInfo from that date and the seek
     * bar's bubble value, pushing it to the host view and logging a click event.
     */
    fun saveSmokingInfo(): Boolean {
        val date = stoppingDate ?: run {
            binding!!.stopSmokingDate.error = getString(R.string.onboarding_smoking_quit_date_error)
            return false
        }

        val cigarettsPerDay = binding!!.cigerettesSeekBar.bubbleValue
        val info = SmokingInfo(cigarettsPerDay, date)
        // The safe cast on the view skips the update when there is no LifestylePresenter view.
        val presenter = hostPresenter
        (presenter.view as LifestylePresenter.LifestyleView?)?.showSmokingInfo(info)

        trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.SMOKING_MANAGEMENT)

        return true
    }

    override fun createView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = MedicationSmokingBinding.inflate(inflater, root, false)
        return binding!!.root
    }

    override fun setupViews() {
        // Stored onboarding info wins, and the "args_smoking_info" argument is read only when that
        // info is null or hasData() is false.
        with(onboardingInfo.getSmokingInfo()) {
            if (this != null && hasData()) {
                stoppingDate = getStopping()

                displayStopDate(stoppingDate)

                binding!!.cigerettesSeekBar.setBubbleValue(getCigarettesPerDay()!!)
            } else {
                arguments?.let {
                    if (it.containsKey("args_smoking_info")) {
                        val smoking = it.getParcelable<SmokingInfo>("args_smoking_info")
                        stoppingDate = smoking?.getStopping()

                        displayStopDate(stoppingDate)

                        // The argument's count is applied only when present, so the seek bar keeps
                        // its default otherwise.
                        smoking?.getCigarettesPerDay()?.let {
                            binding!!.cigerettesSeekBar.setBubbleValue(it)
                        }
                    }
                }
            }

        }

        // Clearing the key listener and disabling input keep the field from being typed into, and
        // clicks go to a ClickDispatcher bound to this fragment.
        binding!!.etSmokingDate.keyListener = null
        DatePickerUtils.disableInput(binding!!.etSmokingDate)
        binding!!.etSmokingDate.setOnClickListener(ClickDispatcher(this))
    }

    override val title: String get() = getString(R.string.onboarding_smoking_title)

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Gives the start of the day that is today plus days, in the system zone, as epoch millis; for
     * example days = 0 gives local midnight of today, and a negative days lands in the past.
     */
    fun daysToMillis(today: LocalDate, days: Int): Long {
        val futuredate = today.plusDays(days.toLong())
        val zone = ZoneId.systemDefault()
        val zoned = futuredate.atStartOfDay(zone)
        val instant = zoned.toInstant()
        return instant.toEpochMilli()
    }

    /** A date picker bound [days] from today, in the same millis as daysToMillis. */
    fun dateLimitMillis(today: LocalDate, days: Int): Long = daysToMillis(today, days)

    override val pageLabel: String get() {
        return screenLabel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Concatenates the two enum labels' string forms with no separator.
        trackPageViewLabel("" + EventLabel.ONBOARDING + EventLabel.SMOKING_MANAGEMENT)
    }

    /**
     * A null date clears the text and leaves any error shown, while a date is shown in the
     * locale's MEDIUM style and clears the error that saveSmokingInfo may have set.
     */
    fun displayStopDate(input: LocalDate?) {
        val displayDate: String?
        displayDate = if (input == null) {
            null
        } else {
            val formatted = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(input)
            binding!!.stopSmokingDate.isErrorEnabled = false
            formatted
        }

        binding!!.etSmokingDate.setText(displayDate)
    }

    companion object {
        @JvmField
        val ZERO = 0
    }
}
