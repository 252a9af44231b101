package app.valsara

/**
 * What the change-target screen is told by its view model.
 */
sealed class ChangeTargetEvent {
    object Loading : ChangeTargetEvent()
    object LoadingFinished : ChangeTargetEvent()
    object TargetChanged : ChangeTargetEvent()
    data class OpenFaq(val url: String?) : ChangeTargetEvent()
}
