// Stand-in for com.urbanairship.actions.DeepLinkListener (urbanairship-core, not served here).
package com.urbanairship.actions;

/** Receives the deep links of push messages; true when the link was handled. */
public interface DeepLinkListener {
    boolean onDeepLink(String deepLink);
}
