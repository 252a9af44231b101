/*
 * Records app events both in a queue that LorriroAnalyticsSyncWorker uploads and through a
 * Firebase wrapper. trackLabelEvent, trackValueEvent and the companion trackEvent all end in the
 * String-label trackEvent. That method builds an ActivityLog, adds the instance token to the
 * queued copy, and queues it unless its label is ignored. It forwards the event to Firebase either
 * way. Sign-up tracking and user properties go to the wrapper alone.
 */
package com.lorriro.analytics

import com.google.firebase.iid.FirebaseInstanceId
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.analytics.ActivityLog
import app.analytics.AnalyticsQueue
import app.analytics.AnalyticsUserProperties
import app.di.ConnectionStateChecker
import app.di.LorriroService
import io.reactivex.Scheduler
import timber.log.Timber
import configuration.Configuration

class ManagerAnalytics(
        val store: AnalyticsQueue,
        private val connectionStateChecker: ConnectionStateChecker,
        private val userId: String?,
        private val restClientLorriro: dagger.Lazy<LorriroService>,
        ioScheduler: Scheduler,
        private val configuration: Configuration,
        private val firebaseAnalyticsWrapper: AnalyticsUserProperties
) {

    /**
     * Matched by exact string: trackEvent resolves the label through EventLabel.map, which gives
     * null for a label with appended data. Null is never in this array, so such events are queued.
     */
    private val ignoredLabels: Array<EventLabel> = arrayOf(
            EventLabel.MIMEDOR_CHALLEGES,
            EventLabel.MIMEDOR_GETSTARTED,
            EventLabel.MIMEDOR_SLOGAN,
            EventLabel.MIMEDOR_TRACKER,
            EventLabel.MIMEDOR_VALUEPROP,
            EventLabel.MIMEDOR_LOGIN,
            EventLabel.MIMEDOR_SIGNUP,
            EventLabel.REGISTRATION_DOMAIN_VALIDATION,
            EventLabel.REGISTRATION_CONTINUE_VALIDATION)

    /** The Firebase wrapper, under the name the onboarding result reads. */
    @JvmField
    val eventTracker = firebaseAnalyticsWrapper

    /**
     * type is the string handed to the wrapper's trackSignUp, e.g. SSO sends "partner_sso".
     */
    enum class SignUpTypes(val type: String) {
        LORRIRO("lorriro"),
        FACEBOOK("facebook"),
        APPLE("apple"),
        SSO("partner_sso");
    }

    fun trackSignUp(
            signUpTypes: SignUpTypes
    ) {
        return firebaseAnalyticsWrapper.trackSignUp(signUpTypes.type)
    }

    /**
     * userProperty is the property name that logFirebaseUserProperty passes to setUserProperty,
     * together with the value as given, null included.
     */
    enum class FirebaseUserProperties(val userProperty: String) {
        USER_JOIN_DATE("user_join_date"),
        USER_JOURNEY("user_journey"),
        USER_JOURNEY_START_DATE("user_journey_start_date"),
        USER_LOCATION("user_location"),
        USER_ONBOARDING_STATUS("user_onboarding_status"),
        USER_ORGANIZATION("user_organization"),
        USER_TRACKER_COUNT("user_tracker_count");
    }

    fun trackLabelEvent(
            category: EventCategory,
            action: EventAction,
            label: EventLabel
    ) {
        // The named label argument is a String, so this call resolves to the String overload
        // rather than to the EventLabel trackEvent, which would call back here. The label comes
        // from EventLabel.toString, e.g. SKIP gives "skip".
        return trackEvent(
                category = category,
                action = action,
                label = label.toString()
        )
    }

    /** trackLabelEvent under the name the registration consumer calls. */
    fun trackEvent(
            category: EventCategory,
            action: EventAction,
            label: EventLabel
    ) = trackLabelEvent(category, action, label)

    fun trackValueEvent(
            category: EventCategory,
            action: EventAction,
            value: String?
    ) {
        // The value travels in the label slot, so it is what the queue and Firebase record as the
        // label; a null value makes trackEvent record nothing.
        return trackEvent(
                category = category,
                action = action,
                label = value
        )
    }


    /**
     * Java gets overloads that drop trailing defaults, so an omitted label becomes "empty", while
     * an explicit null label skips the whole method body.
     */
    @JvmOverloads
    fun trackEvent(
            category: EventCategory,
            action: EventAction,
            label: String? = "empty",
            value: String? = null
    ) {

        if (label != null) {

            val rawDataForLog = ActivityLog(
                    category.toString(),
                    action.toString(),
                    label,
                    value,
                    userId
            )

            // The token is fetched on every recorded event and added only to the queued copy.
            val currentToken = FirebaseInstanceId.getInstance().getToken()

            val completeDataForLog = rawDataForLog.copy(
                    token = currentToken
            )

            // Pre-onboarding and registration labels are not queued for the backend
            if (!ignoredLabels.contains(EventLabel.map[completeDataForLog.label])) {
                store.addEvent(completeDataForLog)
            }

            // Firebase gets every event with a non-null label, ignored labels included, but not
            // its value or token.
            firebaseAnalyticsWrapper.trackEvent(
                    rawDataForLog.category,
                    rawDataForLog.action,
                    rawDataForLog.label
            )

            Timber.i("Event tracked: %s", rawDataForLog)
        }

    }

    fun logFirebaseUserProperty(
            property: FirebaseUserProperties,
            value: String?
    ) {
        firebaseAnalyticsWrapper.setUserProperty(property.userProperty, value)
    }

    companion object {
        /**
         * trackEvent for Java callers that pass the analytics instance and a mask: bit 4 keeps
         * the default label, bit 8 the default value.
         */
        @JvmStatic
        fun trackEvent(analytics: ManagerAnalytics, category: EventCategory, action: EventAction,
                       label: String?, value: String?, mask: Int) {
            // Bits 4 and 8 act independently and other bits are ignored. Mask 12 sends "empty" and
            // null whatever was passed, mask 4 sends "empty" with the given value, and mask 0
            // passes both through.
            analytics.trackEvent(category, action, if (mask and 4 != 0) "empty" else label,
                if (mask and 8 != 0) null else value)
        }
    }
}
