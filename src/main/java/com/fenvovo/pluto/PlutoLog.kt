/*
 * Logging entry points per level, plus a named event with an optional payload map; each body is
 * empty, so calls record nothing.
 */
package com.fenvovo.pluto

import androidx.annotation.Keep

@Keep
object PlutoLog {
	fun v(tag: String, message: String?, throwable: Throwable? = null) {}

	fun i(tag: String, message: String?, throwable: Throwable? = null) {}

	fun d(tag: String, message: String?, throwable: Throwable? = null) {}

	fun w(tag: String, message: String?, throwable: Throwable? = null) {}

	fun e(tag: String, message: String?, throwable: Throwable? = null) {}

	fun event(tag: String, event: String, payload: HashMap<String, Any>?) {}
}
