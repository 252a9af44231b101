package app.challenge

/** The report form: whether it can be sent, and how sending went. */
sealed class ReportPostState {
    object Enabled : ReportPostState()
    object Disabled : ReportPostState()
    object InProgress : ReportPostState()
    object Loading : ReportPostState()
    object Success : ReportPostState()
    object Failure : ReportPostState()
    object Failed : ReportPostState()
}
