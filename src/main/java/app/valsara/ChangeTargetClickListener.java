/*
 * Handles clicks on a change-target screen, with the branch fixed by the action number given at
 * construction. Action 0 navigates up. Action 1 reads the entered target, sends it to the server
 * and passes each stage of the outcome to ChangeTargetResultHandler instances. Any other action
 * opens the FAQ and logs an analytics event. Every action after 0 reads the fragment's viewModel,
 * which must already be assigned.
 */
package app.valsara;

import android.view.View;
import android.widget.TextView;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.feature.home.pelterio.changetarget.ChangeTargetFragment;
import com.lorriro.rest.model.timeline.valsara.ChangeTargetRequestBody;

import app.di.FallbackErrorMapper;
import app.di.ProgressService;
import app.pelterio.PelteRioRepository;
import androidx.navigation.fragment.NavHostFragment;
import com.cigna.bodyandmind.databinding.FragmentChangeTargetBinding;

import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

public final class ChangeTargetClickListener implements View.OnClickListener {
    public final int action;
    public final ChangeTargetFragment fragment;

    public ChangeTargetClickListener(ChangeTargetFragment changeTargetFragment, int i) {
        this.action = i;
        this.fragment = changeTargetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // One class serves several views, so adding a behaviour means adding a case here and
        // constructing the listener with the new number.
        switch (this.action) {
            case 0:
                ChangeTargetFragment changeTargetFragment = this.fragment;
                int i = ChangeTargetFragment.STATIC_ID;
                // Fails fast if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(changeTargetFragment, "this$0");
                NavHostFragment.findNavController(changeTargetFragment).navigateUp();
                return;
            case 1:
                ChangeTargetFragment changeTargetFragment2 = this.fragment;
                int i2 = ChangeTargetFragment.STATIC_ID;
                Intrinsics.checkNotNullParameter(changeTargetFragment2, "this$0");
                TeamListLeaderBoardBinding teamListLeaderBoardBinding = changeTargetFragment2.viewModel;
                // viewModel behaves as a late-initialised property: reading it before assignment
                // throws UninitializedPropertyAccessException instead of yielding null.
                if (teamListLeaderBoardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                FragmentChangeTargetBinding challengeHeaderBinding = changeTargetFragment2.binding;
                Intrinsics.checkNotNull(challengeHeaderBinding);
                // The target is taken from the text view as shown, so text "150" sends 150. Empty
                // or non-numeric text makes parseInt throw NumberFormatException, and no request
                // is made.
                int parseInt = Integer.parseInt(((TextView) challengeHeaderBinding.targetValueText).getText().toString());
                PelteRioRepository pelteRioRepository = teamListLeaderBoardBinding.repository;
                ProgressService progressService = pelteRioRepository.restClientProgress;
                ChangeTargetRequestBody body = new ChangeTargetRequestBody(parseInt, false);
                Objects.requireNonNull(progressService);
                Single single = progressService.api.changeValsaRa(body);
                FallbackErrorMapper errorMapper = new FallbackErrorMapper(progressService, 2);
                Objects.requireNonNull(single);
                // SingleResumeNext hands any error to FallbackErrorMapper, whose returned Single
                // replaces the failed one. The call runs on ioScheduler and delivers on
                // uiScheduler.
                Observable observable = new SingleResumeNext<>(single, errorMapper).subscribeOn(pelteRioRepository.ioScheduler).observeOn(pelteRioRepository.uiScheduler).toObservable();
                Intrinsics.checkNotNullExpressionValue(observable,
                        "restClientProgress.changeValsaRa(ChangeTargetRequestBody(changedTargetValue, viaSuggestion))\n            .subscribeOn(ioScheduler)\n            .observeOn(uiScheduler)\n            .toObservable()");
                // Handler 0 emits Loading on subscription, handler 1 takes the response and
                // handler 2 any error still left after the mapper; completion and onSubscribe do
                // nothing.
                Disposable k = observable.doOnSubscribe(new ChangeTargetResultHandler(teamListLeaderBoardBinding, 0)).subscribe(new ChangeTargetResultHandler(teamListLeaderBoardBinding, 1), new ChangeTargetResultHandler(teamListLeaderBoardBinding, 2), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Storing the Disposable in the viewModel's collection gives the pending request
                // an owner that can dispose it.
                teamListLeaderBoardBinding.disposables.add(k);
                return;
            // Every number other than 0 and 1 lands here, so an unexpected action also opens the
            // FAQ.
            default:
                ChangeTargetFragment changeTargetFragment3 = this.fragment;
                int i3 = ChangeTargetFragment.STATIC_ID;
                Intrinsics.checkNotNullParameter(changeTargetFragment3, "this$0");
                TeamListLeaderBoardBinding teamListLeaderBoardBinding2 = changeTargetFragment3.viewModel;
                if (teamListLeaderBoardBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The FAQ URL is read from remoteConfig at click time, and the event is sent
                // before the analytics call.
                teamListLeaderBoardBinding2.events.send(new ChangeTargetEvent.OpenFaq(teamListLeaderBoardBinding2.remoteConfig.getValsaRaUrl()));
                teamListLeaderBoardBinding2.analytics.trackLabelEvent(EventCategory.WEEKLY_TARGET, EventAction.PAGEVIEW, EventLabel.ACTION_FAQ);
                return;
        }
    }
}
