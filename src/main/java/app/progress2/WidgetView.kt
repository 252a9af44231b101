package app.progress2

/**
 * The view of a widget screen as UiActionRunnable kind 15 drives it: WidgetPresenter's view that
 * also closes its screen once the widget's work is done.
 */
interface WidgetView : WidgetPresenter.View2 {
    fun finishScreen()
}
