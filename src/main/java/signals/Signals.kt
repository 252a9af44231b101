package signals

import app.callback2.SubjectNotifier
import io.reactivex.subjects.PublishSubject

/**
 * Sends a bare signal to the subject's subscribers.
 */
fun PublishSubject<Any>.emitSignal() = SubjectNotifier.emitSignal(this)
