/*
 * A Consumer that hands each history it receives to the fragment given at construction, for
 * display. The subscription that holds it also keeps that fragment referenced.
 */
package subscribers;

import com.lorriro.feature.home.pelterio.history.PelteRioHistoryFragment;
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory;

import io.reactivex.functions.Consumer;

/**
 * Shows a loaded weekly-target history on its screen.
 */
public final class KeepMoveConsumer implements Consumer<ValsaRaHistory> {
    public final PelteRioHistoryFragment fragment;

    public KeepMoveConsumer(PelteRioHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ValsaRaHistory history) {
        fragment.showValsaRa(history);
    }
}
