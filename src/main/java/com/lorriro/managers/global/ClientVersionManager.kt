/*
 * Gives startup checks config and session access, and the outdated-build error.
 */
package com.lorriro.managers.global

import server.ServerConfig
import login2.UserSessionManager

class ClientVersionManager(
    val serverConfig: ServerConfig,
    val loginManager: UserSessionManager
) {
    class ObsoleteClient(minimumBuildVersion: Int) : Throwable()
}
