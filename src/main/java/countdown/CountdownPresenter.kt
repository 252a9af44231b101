/*
 * Holds only the CountdownView contract, which shows days, hours and minutes.
 */
package countdown

class CountdownPresenter {

    interface CountdownView {
        fun showCountdown(days: Int, hours: Int, minutes: Int)
    }
}
