// Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here):
// the state of the last fetch; no member of it is called.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
}
