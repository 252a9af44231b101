/*
 * Handles three clicks on the terms and conditions screen, selected by the mode fixed at
 * construction. Mode 0 opens the terms document, building its URL from remote config the first
 * time and caching it on the activity. Mode 1 cancels with result 0 and finishes. Any other mode
 * tracks a click event and sends an accept-terms request on the io scheduler. Its outcome arrives
 * on the ui scheduler, going to UiActionRunnable on success or to TAndCsCallback mode 0 on error.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.view.View;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.remoteconfig.lorriro.PublicLegalDocuments;
import com.lorriro.ui.init.TAndCsActivity;

import app.config.RemoteConfigReader;
import app.di.SessionFallback;
import app.di.SessionHolder;
import app.inject.UiActionRunnable;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

public final class TAndCsClickListener implements View.OnClickListener {
    public final TAndCsActivity activity;
    public final int mode;

    public TAndCsClickListener(TAndCsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        String path = null;
        switch (this.mode) {
            case 0: {
                TAndCsActivity activity = this.activity;
                String cachedUrl = activity.termsUrl;
                // Build the terms URL from remote config once, then reuse it
                if (cachedUrl == null || cachedUrl.length() == 0) {
                    RemoteConfigReader remoteConfig = activity.remoteConfig;
                    String baseUrl = remoteConfig.getBaseUrl();
                    ConfigModel config = remoteConfig.serverConfig.localConfig.model;
                    if (config != null) {
                        PublicLegalDocuments documents = config.legalDocuments;
                        if (documents != null) {
                            path = documents.termsAndConditions;
                        }
                    }
                    // If the config model or its legal documents are missing, path stays null and
                    // the click does nothing. termsUrl then stays unset, so a later click tries
                    // again.
                    if (path != null) {
                        // The assignment caches the joined URL and passes it to openUrl in one
                        // step. The join is plain concatenation, so baseUrl or path must supply
                        // any separator between them.
                        activity.openUrl(activity.termsUrl = baseUrl + path);
                    }
                } else {
                    activity.openUrl(activity.termsUrl);
                }
                return;
            }
            case 1: {
                Activity activity = this.activity;
                // 0 is Activity.RESULT_CANCELED.
                activity.setResult(0);
                activity.finish();
                return;
            }
            default: {
                TAndCsActivity activity = this.activity;
                activity.trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.TERMS);
                CompositeDisposable disposables = activity.getDisposables();
                SessionHolder restClientLogin = activity.restClientLogin;
                Completable acceptTerms = restClientLogin.client.get().acceptTerms();
                // CompletableResumeNext subscribes to the Completable this fallback returns when
                // acceptTerms fails. TAndCsCallback therefore sees only errors from the fallback
                // path.
                SessionFallback fallback = new SessionFallback(restClientLogin, 1);
                Completable resumed = new CompletableResumeNext(acceptTerms, fallback);
                Scheduler ioScheduler = activity.ioScheduler;
                Completable subscribed = resumed.subscribeOn(ioScheduler);
                Scheduler uiScheduler = activity.uiScheduler;
                // Adding the subscription to the activity's CompositeDisposable lets the activity
                // dispose of this request together with its others.
                disposables.add(subscribed.observeOn(uiScheduler).subscribe(new UiActionRunnable(activity), new TAndCsCallback(activity, 0)));
                return;
            }
        }
    }
}
