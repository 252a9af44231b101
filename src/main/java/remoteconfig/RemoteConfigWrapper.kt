package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The remote config instance handed out by the object graph, with the kind it was asked for. */
class RemoteConfigWrapper(val remoteConfig: FirebaseRemoteConfig, val kind: Int)
