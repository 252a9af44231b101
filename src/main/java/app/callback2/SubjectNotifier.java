/*
 * Pushes a new, contentless object into a PublishSubject so it fires a plain event.
 */
package app.callback2;

import io.reactivex.subjects.PublishSubject;

public final class SubjectNotifier {

    public static void emitSignal(PublishSubject publishSubject){
        // Each call creates a new Object, so subscribers can only count events, not read data from
        // them.
        publishSubject.onNext(new Object());
    }
}
