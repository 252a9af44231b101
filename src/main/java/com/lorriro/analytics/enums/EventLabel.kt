/*
 * Enumerates analytics event labels, each tied to the string that is actually recorded, and maps
 * strings back to constants. Labels ending in a dash, colon or dot act as prefixes that
 * generateLabel extends with data; the result then usually matches no constant in map. Full labels
 * are looked up exactly, which is how ManagerAnalytics decides which events to keep out of its
 * queue.
 */
package com.lorriro.analytics.enums

/**
 * Enum defining a list of Event Labels.
 */
enum class EventLabel(private val label: String) {
    /**
     * toString returns this string, so the string, not the constant name, is what reaches the
     * queue, Firebase and map.
     */
    FAQS("faqs"),
    SEND_REQUEST("send-request"),
    SUPPORT("support"),
    LIBRARY("library"),
    FACT("fact"),
    FORGOTTEN_PASSWORD("forgotten-password"),
    LEARN_MORE("learn-more"),
    TERMS_AND_CONDITIONS_PROMPT("termsandconditions-prompt"),
    TERMS_AND_CONDITIONS_POLICY("termsandconditions-policy"),
    DATA_PRIVACY_POLICY("dataprivacy-policy"),
    ACCOUNT("account"),
    CHANGE_PASSWORD("change-password"),
    NOTIFICATIONS("notifications"),
    PREFERENCES("preferences"),
    PROFILE("profile"),
    SET_PASSWORD("set-password"),
    PROFILE_IMAGE("profile-image"),
    SEARCH_FRIENDS("search-friends"),
    HEALTH_CONNECT("health-connect"),
    HEALTH_NO_THANKS("health-no-thanks"),
    ME_EMPTY_STATE_CONNECT("me-empty-state-connect"),
    ME_EMPTY_STATE_GET_STARTED("me-empty-state-get-started"),
    ME_EMPTY_STATE_SYNCING_CONNECT("me-syncing-state-connect"),
    ME_EMPTY_STATE_SYNCING_NOT_SEEING("me-syncing-state-not-seeing-data"),
    /**
     * A trailing dash marks a prefix: generateLabel with data "2" gives "get-started-app-btn-2".
     * The two other dash-ended labels below work the same way.
     */
    GET_STARTED_TRACKING_DOWNLOAD_BUTTON("get-started-app-btn-"),
    GET_STARTED_TRACKING_SHOW_MORE("get-started-show-more"),
    GET_STARTED_TRACKING_FIRST_STEP_LINK("get-started-app-link-"),
    GET_STARTED_TRACKING_LAST_STEP_LINK("get-started-app-tracker-"),
    GET_STARTED_TRACKING_CONNECT_BUTTON("get-started-connect"),
    SKIP("skip"),
    HABIT_CHECKOFF("habit-checkoff"),
    HABIT_CHANGE("habit-change"),
    HABIT_NEXT("habit-next"),
    HABIT_PREV("habit-prev"),
    HABIT_COMMIT("habit-commit"),
    HABIT_UNLOCK("habit-unlock"),
    HABIT_DISMISS("habit-dismiss"),
    COACH_DISMISS_MANUAL("coach-dismiss-manual"),
    BACKFILL_OPEN("backfill-open"),
    BACKFILL_CHECK("backfill-check"),
    BACKFILL_UNCHECK("backfill-uncheck"),
    BACKFILL_SAVE("backfill-save"),
    DESCRIPTION_EXPAND("description-expand"),
    DESCRIPTION_COLLAPSE("description-collapse"),
    TIMELINE_FILTER("timeline-filter"),
    ON("on"),
    OFF("off"),
    POPUP("popup"),
    SOCIAL_FACEBOOK("social-facebook"),
    LOG_IN("log_in"),
    SIGN_UP("sign_up"),
    /**
     * Together with the two registration labels, these seven make up ManagerAnalytics' ignored
     * list. Matching is case-sensitive, and the label strings, not the constant names, must match,
     * as with MIMEDOR_CHALLEGES and "MimeDor_Challenges".
     */
    MIMEDOR_SLOGAN("MimeDor_Slogan"),
    MIMEDOR_VALUEPROP("MimeDor_ValueProp"),
    MIMEDOR_TRACKER("MimeDor_Tracker"),
    MIMEDOR_CHALLEGES("MimeDor_Challenges"),
    MIMEDOR_GETSTARTED("MimeDor_GetStarted"),
    MIMEDOR_LOGIN("MimeDor_Login"),
    MIMEDOR_SIGNUP("MimeDor_SignUp"),
    REWARDS_ENTRY("entry"),
    REWARDS_SPLASH_BACK("splash.back"),
    /**
     * Ends in a dot, so it takes appended data: generateLabel with "3" gives "outer_tile.3".
     */
    REWARDS_OUTER_TITLE("outer_tile."),
    REWARDS_GET_THIS_REWARD("get_this_reward"),
    REWARDS_GET_THIS_REWARD_BACK("get_this_reward_page.back"),
    REWARDS_CLAIM_NOW("claim_now"),
    REWARDS_ARE_YOU_SURE_DISMISS("are_you_sure.dismiss"),
    ACTIONPLAN_CREATE("create_my_plan"),
    ACTIONPLAN_SETUP("set_up_plan"),
    ACTIONPLAN_FIND_OUT_WHY("find_out_why"),
    ACTIONPLAN_CHECK_EVENT("habit_check_event"),
    ACTIONPLAN_RETAKE_ASSESSMENT("retake_assessment"),
    ACTIONPLAN_HABIT_LIST("habits_list"),
    ONBOARDING("onboarding:"),
    TERMS("terms"),
    PRIVACY("privacy"),
    GENDER("gender"),
    MOTIVATION("motivation"),
    HEIGHT("height"),
    WEIGHT("weight"),
    BIRTHDAY("birthday"),
    LOCATION("location"),
    /**
     * generateLabel(ONBOARDING, "allow_location") builds this same string, so map resolves that
     * result to ALLOW_LOCATION rather than to null; DENY_LOCATION pairs with ONBOARDING the same
     * way.
     */
    ALLOW_LOCATION("onboarding:allow_location"),
    DENY_LOCATION("onboarding:deny_location"),
    NAME("name"),
    TRACKER("tracker"),
    NOTIFICATION("notification"),
    DIABETES_MANAGEMENT("diabetes_management"),
    SMOKING_MANAGEMENT("smoking_management"),
    STRESS_MANAGEMENT("stress_management"),
    DUE_DATE("due_date"),
    DUE_DATE_ESTIMATE("due_date_estimate"),
    SMOKING("smoking"),
    STRESS("stress"),
    /**
     * From here through CAROUSEL each label ends in a colon and serves as a prefix. generateLabel
     * adds data with no separator, e.g. LIKE with "15" gives "like:15".
     */
    USER_PROFILE("user_profile:"),
    POST_REPORT("report_post:"),
    POST_DELETE("delete_post:"),
    LIKE("like:"),
    COMMENTS_VIEW("view_comments:"),
    HABIT_PROGRESS("habit_progress:"),
    YOUR_PROGRESS("your_progress:"),
    CHALLENGE_GO("go_to_challenge:"),
    PAGE_URL("page_url:"),
    TIMELINE("timeline:"),
    CAROUSEL("carousel:"),
    /**
     * Equal to generateLabel(TIMELINE, "take_assessment"), so both ways of building it map back to
     * this constant.
     */
    TIMELINE_TAKE_ASSESSMENT("timeline:take_assessment"),
    QUESTIONNAIRE_ASSESSMENT("assessment"),
    /**
     * These full labels start with the bare "assessment" label and a colon.
     * generateAssessmentLabel instead joins an id and data, e.g. "42" and "next" give "42:next",
     * which matches none of them.
     */
    QUESTIONNAIRE_ASSESSMENT_NEXT("assessment:next"),
    QUESTIONNAIRE_ASSESSMENT_BACK("assessment:back"),
    QUESTIONNAIRE_ASSESSMENT_FINISH("assessment:finish"),
    QUESTIONNAIRE_ASSESSMENT_ANSWER("assessment:answer"),
    QUESTIONNAIRE_ASSESSMENT_CLOSE("assessment:close"),
    QUESTIONNAIRE_ASSESSMENT_RESULTS("assessment:assessment_results"),
    QUESTIONNAIRE_ASSESSMENT_CLOSE_RESULTS("assessment:close_results"),
    QUESTIONNAIRE_ASSESSMENT_RESULTS_CTA_SELECTED("assessment:check_dates"),
    /**
     * Colon-ended prefixes like those above, e.g. QUIZ_TRUE with "q1" gives "true:q1".
     */
    QUIZ_TRUE("true:"),
    QUIZ_FALSE("false:"),
    QUIZ_TELL_ME_MORE("tell_me_more:"),
    /**
     * Like the MimeDor labels, these two are kept out of the queue only when used exactly,
     * without appended data.
     */
    REGISTRATION_CONTINUE_VALIDATION("registration:continue_validation"),
    REGISTRATION_DOMAIN_VALIDATION("registration:domain_validation"),
    ACTION_DISMISS("dismiss"),
    ACTION_CLOSE("close"),
    ACTION_KNOW_MORE("know_more"),
    ACTION_INFO("info"),
    ACTION_SEE_MORE("see_more"),
    ACTION_DAY_PROGRESS("open_day_info"),
    ACTION_SETTINGS("go_to_settings"),
    ACTION_HISTORY("see_all"),
    ACTION_SYNC_TRACKERS("sync_button"),
    ACTION_FAQ("FAQ_link"),
    ACTION_CONNECT_TRACKER("connect_tracker"),
    ACTION_GO_TO_TRACKERS_SCREEN("go_to_trackers_screen"),
    DETAILS("details"),
    /**
     * The colon form takes a challenge id, e.g. "challenge_list:7". Such an id-appended form
     * resolves to null in map, while the bare LABEL_CHALLENGE_LIST_WITHOUT_ID string resolves to
     * its constant.
     */
    LABEL_CHALLENGE_LIST("challenge_list:"),
    LABEL_CHALLENGE_LIST_WITHOUT_ID("challenge_list"),
    LABEL_CHALLENGE_DETAILS("challenge_details:");

    /**
     * map is built once from values(). No two labels here are equal, so each resolves to exactly
     * one constant, while generated or unknown strings give null. associateBy would keep only the
     * later constant if a label were ever repeated.
     */
    companion object {

        // Lookup of each constant by its label
        val map: Map<String, EventLabel> = values().associateBy { it.label }

        /**
         * Generate a label for category [QUESTIONNAIRE_ASSESSMENT]
         * @param assessmentId
         * @param data
         * @return [String]
         */
        @JvmStatic
        fun generateAssessmentLabel(assessmentId: String, data: String): String = "$assessmentId:$data"

        /**
         * Generate a label for category originated from [EventLabel]
         * @param label
         * @param data
         * @return [String]
         */
        @JvmStatic
        fun generateLabel(label: EventLabel, data: String): String = label.toString() + data

        /** generateLabel under the names the challenge consumers call. */
        fun of(label: EventLabel, data: String): String = generateLabel(label, data)

        fun format(label: EventLabel, data: String): String = generateLabel(label, data)

        fun build(label: EventLabel, data: String): String = generateLabel(label, data)

        fun withValue(label: EventLabel, data: String): String = generateLabel(label, data)

        fun withId(label: EventLabel, data: String): String = generateLabel(label, data)

        fun buildLabel(label: EventLabel, data: String): String = generateLabel(label, data)
    }

    /**
     * String templates and concatenation, as in generateLabel, use this label, while name still
     * gives the constant name, e.g. SEND_REQUEST versus "send-request".
     */
    override fun toString(): String {
        return label
    }
}
