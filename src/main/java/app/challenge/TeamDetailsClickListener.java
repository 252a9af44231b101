/*
 * Click handler on the team details screen that pushes a new Object into the fragment's
 * refreshSubject, giving that subject's subscribers a refresh signal. Both modes do the same
 * thing.
 */
package app.challenge;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.lorriro.feature.newchallenge.TeamDetailsFragment;

public final class TeamDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final TeamDetailsFragment owner;

    public TeamDetailsClickListener(TeamDetailsFragment teamDetailsFragment, int i) {
        this.mode = i;
        this.owner = teamDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TeamDetailsFragment owner = this.owner;
                // DEFAULT_POSITION is read into a local and does not affect the click.
                int defaultPosition = TeamDetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A fresh Object is emitted on each click, so repeated clicks each send their own
                // signal.
                owner.refreshSubject.onNext(new Object());
                return;
            default:
                TeamDetailsFragment owner2 = this.owner;
                int defaultPosition2 = TeamDetailsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                owner2.refreshSubject.onNext(new Object());
                return;
        }
    }
}
