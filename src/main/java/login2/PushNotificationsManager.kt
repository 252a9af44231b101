/*
 * Wraps the text-action listener that session code uses as its push control.
 */
package login2

import callbacks.TextActionListener

class PushNotificationsManager(val pushControl: TextActionListener)
