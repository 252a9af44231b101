/*
 * An exception that takes the given thread's current stack trace as its own.
 */
package com.fenvovo.pluto.modules.exceptions

import androidx.annotation.Keep

@Keep
class ANRException(thread: Thread): Exception("ANR detected in Pluto-No-Op") {
	val threadStateMap: String = ""

	init {
		this.stackTrace = thread.stackTrace
	}
}
