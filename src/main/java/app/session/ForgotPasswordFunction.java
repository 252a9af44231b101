/*
 * Maps an incoming value to an Observable call against the user REST API for a ProfilePresenter,
 * with kind picking the call. Kind 0 merges a Facebook login using the id from an AccountSession;
 * any other kind sends a forgot-password request for the stored profile's email. Each call's
 * errors are handed to a RetryErrorMapper2 built with the presenter's rest client and a fixed
 * number, and its result replaces the failed source.
 */
package app.session;

import com.lorriro.rest.model.auth.ForgotPasswordRequest;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.user.MergeFacebookRequest;

import app.di.RetryErrorMapper2;
import app.di.UserService;

import app.pelterio.PelteRioMapper;

import io.reactivex.internal.operators.completable.CompletableResumeNext;
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.internal.operators.single.SingleMap;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordFunction implements Function<Object, Observable> {
  public final ProfilePresenter owner;

  public final int kind;

  public ForgotPasswordFunction(ProfilePresenter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Observable apply(Object obj) {
    switch (kind) {
      case 0: {
        ProfilePresenter owner = this.owner;
        AccountSession it = (AccountSession) obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        UserService restClientUser = owner.getRestClientUser();
        String accessToken = it.getAccountId();
        Objects.requireNonNull(restClientUser);
        Intrinsics.checkNotNullParameter(accessToken, "facebookAccessToken");
        MergeFacebookRequest request = new MergeFacebookRequest(accessToken);
        Completable completeObservable = restClientUser.api.mergeFacebook(request);
        RetryErrorMapper2 rxErrorMapper = new RetryErrorMapper2(restClientUser, 24);
        Objects.requireNonNull(completeObservable);
        // CompletableResumeNext passes a merge error to the mapper and subscribes to the
        // Completable it returns instead.
        CompletableResumeNext errorCompleteObservable = new CompletableResumeNext(completeObservable, rxErrorMapper);
        Object itFixed = new Object();
        ObservableJust errorObserver = new ObservableJust<>(itFixed);
        // After the merge, or its replacement, completes, the result emits one new Object and
        // completes, so downstream sees a single item rather than only completion.
        return new CompletableAndThenObservable<>(errorCompleteObservable, errorObserver);
      }
      default: {
        ProfilePresenter owner2 = this.owner;
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        Intrinsics.checkNotNullParameter(obj, "it");
        // A null stored profile leaves observableFinal null and ends in the IllegalStateException
        // below.
        UserProfile userProfile = owner2.getUserService().getStoredUserProfile();
        Observable observableFinal;
        if (userProfile == null) {
          observableFinal = null;
        } else {
          UserService restClientUser = owner2.getRestClientUser();
          String email = userProfile.getEmail();
          Objects.requireNonNull(restClientUser);
          // A null email in the stored profile fails here, before any request is built.
          Intrinsics.checkNotNullParameter(email, "email");
          ForgotPasswordRequest request = new ForgotPasswordRequest(email);
          Single single = restClientUser.api.forgotPassword(request);
          PelteRioMapper forgotPasswordMessage = PelteRioMapper.FORGOT_PASSWORD_MESSAGE;
          Objects.requireNonNull(single);
          // The message mapper is applied before the error handler is attached, so a value from
          // the error mapper's replacement is not passed through FORGOT_PASSWORD_MESSAGE.
          SingleMap mappedSingle = new SingleMap<>(single, forgotPasswordMessage);
          RetryErrorMapper2 rxErrorMapper2 = new RetryErrorMapper2(restClientUser, 21);
          observableFinal = new SingleResumeNext<>(mappedSingle, rxErrorMapper2).toObservable();
        }

        if (observableFinal == null) {
          throw new IllegalStateException("User not logged in");
        }
        return observableFinal;
      }
    }
  }
}
