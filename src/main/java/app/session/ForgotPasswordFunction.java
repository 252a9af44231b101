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

import lk.k_2;
import lk.q_2;

/**
 * kind 0 merges a Facebook account into the user. Any other kind sends a forgot password request
 * for the stored profile's email.
 */
public final class ForgotPasswordFunction implements pk.f_2 {
  public final ProfilePresenter owner;

  public final int kind;

  public ForgotPasswordFunction(ProfilePresenter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object apply(Object obj) {
    switch (kind) {
      case 0: {
        ProfilePresenter owner = this.owner;
        AccountSession it = (AccountSession) obj;
        wb.g_2.e(owner, "this$0");
        wb.g_2.e(it, "it");
        UserService restClientUser = owner.restClientUser;
        // The session's accountId is sent as the Facebook access token.
        String accessToken = it.accountId;
        // Fails with NullPointerException before any request is built.
        Objects.requireNonNull(restClientUser);
        wb.g_2.e(accessToken, "facebookAccessToken");
        MergeFacebookRequest request = new MergeFacebookRequest(accessToken);
        lk.a_2 completeObservable = restClientUser.api.mergeFacebook(request);
        RetryErrorMapper2 rxErrorMapper = new RetryErrorMapper2(restClientUser, 24);
        Objects.requireNonNull(completeObservable);
        CompletableResumeNext errorCompleteObservable = new CompletableResumeNext(completeObservable, rxErrorMapper);
        Object itFixed = new Object();
        io.reactivex.internal.operators.observable.a_2 errorObserver = new io.reactivex.internal.operators.observable.a_2<>(itFixed);
        // The merge's errors go through the mapper first. Only after the merge completes does the
        // stream move on to the observable built on a new Object.
        return new CompletableAndThenObservable<>(errorCompleteObservable, errorObserver);
      }
      default: {
        ProfilePresenter owner2 = this.owner;
        wb.g_2.e(owner2, "this$0");
        wb.g_2.e(obj, "it");
        UserProfile userProfile = owner2.userService.getUserProfile();
        k_2 observableFinal;
        // With no stored profile, no request is made and apply throws IllegalStateException
        // instead of returning a stream.
        if (userProfile == null) {
          observableFinal = null;
        } else {
          UserService restClientUser = owner2.restClientUser;
          String email = userProfile.getEmail();
          Objects.requireNonNull(restClientUser);
          wb.g_2.e(email, "email");
          ForgotPasswordRequest request = new ForgotPasswordRequest(email);
          q_2 single = restClientUser.api.forgotPassword(request);
          PelteRioMapper forgotPasswordMessage = PelteRioMapper.FORGOT_PASSWORD_MESSAGE;
          Objects.requireNonNull(single);
          xk.g_2 mappedSingle = new xk.g_2<>(single, forgotPasswordMessage);
          RetryErrorMapper2 rxErrorMapper2 = new RetryErrorMapper2(restClientUser, 21);
          // The mapped reply is used, and any request error is handed to the mapper as the resume
          // function.
          observableFinal = new SingleResumeNext<>(mappedSingle, rxErrorMapper2).r();
        }

        if (observableFinal == null) {
          throw new IllegalStateException("User not logged in");
        }
        return observableFinal;
      }
    }
  }
}
