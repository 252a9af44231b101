package com.lorriro.rest.model.auth

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AuthJsonTest {

    private val gson = Gson()

    @Test
    fun accessTokenReadsTheServerFieldNames() {
        val token = gson.fromJson(
            """{"access_token":"a1","refresh_token":"r1","layer7_token":"l7"}""", AccessToken::class.java)

        assertEquals(AccessToken("a1", "r1", "l7"), token)
    }

    @Test
    fun missingTokensStayNull() {
        val token = gson.fromJson("""{"access_token":"a1"}""", AccessToken::class.java)

        assertEquals("a1", token.accessToken)
        assertNull(token.refreshToken)
        assertNull(token.layerSevenToken)
    }

    @Test
    fun authRequestWritesTheServerFieldNames() {
        val json = JsonParser.parseString(gson.toJson(
            AuthRequest("me@x.org", "pw", "code", "client", "secret", "password"))).asJsonObject

        assertEquals("me@x.org", json.get("email").asString)
        assertEquals("pw", json.get("password").asString)
        assertEquals("code", json.get("access_code").asString)
        assertEquals("client", json.get("client_id").asString)
        assertEquals("secret", json.get("client_secret").asString)
        assertEquals("password", json.get("grant_type").asString)
        assertEquals("me@x.org", json.get("username").asString)
    }
}
