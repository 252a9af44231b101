package config

/** The app's remote config values, read through [app.config.RemoteConfigReader]. */
typealias RemoteConfig = app.config.RemoteConfigReader
