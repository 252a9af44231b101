package app.progress

import app.base.BaseView
import com.lorriro.rest.model.dashboard.Progress

/**
 * A screen showing one widget's loaded progress.
 */
interface ProgressDetailView : BaseView {
    fun showProgress(progress: Progress)
}
