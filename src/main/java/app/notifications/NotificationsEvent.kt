/*
 * Sealed set of notifications screen events. Its one subclass carries a failure's throwable.
 */
package app.notifications

sealed class NotificationsEvent {
    class ErrorEvent(@JvmField val throwable: Throwable) : NotificationsEvent()
}
