/*
 * Turns each click into an onNext on a PublishSubject, emitting a new Object, so subscribers learn
 * only that a click happened. Both branches behave the same; only the name checked for null
 * differs.
 */
package app.challenge;

import android.view.View;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectClickListener implements View.OnClickListener {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final PublishSubject subject;
    @Override
    public final void onClick(View obj) {
        switch (branch){
            case 0: {
                PublishSubject subject = this.subject;
                Intrinsics.checkNotNullParameter(subject, "$selectedSubject");
                // A PublishSubject delivers only to observers subscribed at that moment, so clicks
                // made before subscription are lost.
                subject.onNext(new Object());
                return;
            }
            default: {
                PublishSubject subject = this.subject;
                Intrinsics.checkNotNullParameter(subject, "$publishSubject");
                subject.onNext(new Object());
                return;
            }
        }
    }
    /**
     * n only changes the name reported if subject is null.
     */
    public SubjectClickListener(PublishSubject publishSubject, int n) {
        super();
        this.branch = n;
        this.subject = publishSubject;
    }
}
