/*
 * Runs one of two start-up steps inside an RxJava ObservableOnSubscribe, chosen by the kind passed
 * to the constructor. Kind 0 builds a ConfigManager from the app instance and the endpoint config
 * from the app component, and stores it in a static field. Any other kind starts the AppsFlyer SDK
 * with the key read from that stored config.
 */
package app.inject;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.network.endpoint.EndpointConfig;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorriro.LorriroApp;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Two start-up steps chosen by kind. Kind 0 must run before any other kind, because the other
 * branch reads the static LorriroApp.config that kind 0 assigns.
 */
public final class AppStartSubscriber implements ObservableOnSubscribe {
    public final int kind;
    public final LorriroApp app;
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0:
                {
                    LorriroApp app = this.app;
                    LorriroApp instance = LorriroApp.instance;
                    // The component is cast to AppComponentImpl to reach its token provider, so
                    // any other component type throws ClassCastException.
                    EndpointConfig endpointConfig = ((AppComponentImpl) app.appComponent).tokenProvider.get();
                    LorriroApp.config = new ConfigManager(instance, endpointConfig);
                    // Only this branch signals completion; the other branch returns without any
                    // terminal event.
                    emitter.onComplete();
                    return;
                }
            default:
                {
                    LorriroApp app = this.app;
                    LorriroApp instance = LorriroApp.instance;
                    // TextUtils.isEmpty treats null and "" alike, so a missing key skips all
                    // AppsFlyer setup.
                    if (TextUtils.isEmpty(LorriroApp.config.getAppsFlyerKey())) {
                        return;
                    }
                    // IMEI collection is switched off and the Firebase instance ID is set before
                    // start is called.
                    AppsFlyerLib.getInstance().setCollectIMEI(false);
                    AppsFlyerLib.getInstance().setAndroidIdData(FirebaseInstanceId.getInstance().getId());
                    AppsFlyerLib.getInstance().start(app, LorriroApp.config.getAppsFlyerKey());
                    return;
                }
        }
    }
    public AppStartSubscriber(LorriroApp app, int i) {
        this.kind = i;
        this.app = app;
    }
}
