/*
 * Response pairing an access token with the region the account belongs to.
 */
package com.lorriro.rest.model.multiregion

import com.lorriro.rest.model.auth.AccessToken

data class MultiRegionResponse(
    val token: AccessToken,
    val region: Region
)
