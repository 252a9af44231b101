/*
 * Only declares the view contract through which a focus list reports errors.
 */
package app.profile

class FocusListPresenter {

    interface FocusListView {
        fun showError(throwable: Throwable)
    }
}
