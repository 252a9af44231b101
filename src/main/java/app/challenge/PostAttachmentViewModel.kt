package app.challenge

import androidx.lifecycle.MutableLiveData
import app.repository.PostRepository
import app.viewmodel.BaseViewModel
import com.lorriro.rest.model.enterprise.challenge.ReportPostReason

/**
 * Reports a challenge post with the reason the user typed.
 */
class PostAttachmentViewModel(@JvmField val repository: PostRepository) : BaseViewModel() {

    @JvmField
    val reportState = MutableLiveData<ReportPostState>()

    /** The same state as [reportState]. */
    @JvmField
    val uiState = reportState

    @JvmField
    val events = MutableLiveData<PostEvents>()

    /**
     * A report is always sent as reported; [reportMessage] is the reason.
     */
    fun reportPost(postId: String, reported: Boolean, reportMessage: String) {
        if (!reported) return
        reportState.value = ReportPostState.InProgress
        addDisposable(
            repository.service.api.reportPost(postId, ReportPostReason(reportMessage))
                .subscribeOn(repository.subscribeScheduler)
                .observeOn(repository.observeScheduler)
                .subscribe(
                    { reportState.value = ReportPostState.Success },
                    { reportState.value = ReportPostState.Failure }
                )
        )
    }
}
