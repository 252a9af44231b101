// Stands in for com.urbanairship.push.PushProviders of the Airship SDK (urbanairship-core is not served):
// the push providers the app ships, and those of them usable on this device.
package com.urbanairship.push;

import java.util.ArrayList;
import java.util.List;

public class PushProviders {

    private final List<PushProvider> supportedProviders;
    private final List<PushProvider> availableProviders;

    public PushProviders(List<PushProvider> supportedProviders, List<PushProvider> availableProviders) {
        this.supportedProviders = new ArrayList<>(supportedProviders);
        this.availableProviders = new ArrayList<>(availableProviders);
    }

    public List<PushProvider> getSupportedProviders() {
        return supportedProviders;
    }

    public List<PushProvider> getAvailableProviders() {
        return availableProviders;
    }
}
