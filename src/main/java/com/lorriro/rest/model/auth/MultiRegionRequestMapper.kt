/*
 * Converts an AuthRequest into the nested MultiRegionRequest shape, putting the credentials into
 * Client and the account fields into User.
 */
package com.lorriro.rest.model.auth

class MultiRegionRequestMapper {
    companion object {
        /**
         * Copies each field one to one; birthday becomes its toString() text, and a null birthday
         * stays null instead of turning into the text "null".
         */
        fun map(authRequest: AuthRequest): MultiRegionRequest {
            return MultiRegionRequest(
                MultiRegionRequest.Client(
                    authRequest.clientId,
                    authRequest.clientSecret
                ),
                MultiRegionRequest.User(
                    username = authRequest.username,
                    password = authRequest.password,
                    accessCode = authRequest.accessCode,
                    birthday = authRequest.birthday?.toString(),
                    email = authRequest.email
                ),
                grantType = authRequest.grantType
            )
        }
    }
}
