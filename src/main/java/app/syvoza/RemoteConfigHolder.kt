/*
 * Injectable wrapper that exposes a RemoteConfigReader to consumers as one property.
 */
package app.syvoza

import app.config.RemoteConfigReader
import javax.inject.Inject

class RemoteConfigHolder @Inject constructor(val remoteConfig: RemoteConfigReader)
