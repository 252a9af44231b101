/*
 * Keeps the access token as JSON in shared preferences and parses it again on every read instead
 * of caching it. Two atomic flags record whether a refresh is under way and whether a token has
 * been saved. useHeaderAccessToken turns the stored token into a Bearer header value.
 */
package com.lorriro.rest.model.auth

import android.content.SharedPreferences

import com.lorriro.rest.model.multiregion.Region

import serialization.ActivityLogSerializer

import app.tracker.AppSettings

import java.util.concurrent.atomic.AtomicBoolean

open class UserAuth(private val preferences: AppSettings) {

    private val refreshing: AtomicBoolean = AtomicBoolean(false)
    /**
     * Turns true on the first non-null save and then stays true; clearing the token does not reset
     * it.
     */
    private val tokenJustUpdated = AtomicBoolean(false)

    open val accessToken: AccessToken?
        get() {
            var token: AccessToken? = null
            try {
                val string = preferences.store.sharedPreferences.getString("accessToken", "")
                // An empty string makes Gson return null, and the cast then throws; that error and
                // malformed JSON both end up as a null token.
                token = ActivityLogSerializer.getGson().fromJson(string ?: "", AccessToken::class.java) as AccessToken
            } catch (e: Exception) {
                // A missing or unreadable stored token is treated as no token
            }
            return token
        }

    open val isAvailable: Boolean
        get() = accessToken != null

    open val isRefreshing: Boolean
        get() = refreshing.get()

    open fun saveRegion(region: Region) {
        preferences.setRegionConfig(region)
    }

    open fun setAccessToken(accessToken: AccessToken?) {
        if (accessToken != null) {
            val json = ActivityLogSerializer.getGson().toJson(accessToken)
            val editor: SharedPreferences.Editor = preferences.store.sharedPreferences.edit()
            editor.putString("accessToken", json)
            // commit writes synchronously, so the token is stored before the flag is raised, while
            // removal uses apply and writes in the background.
            editor.commit()
            tokenJustUpdated.compareAndSet(false, true)
        } else {
            val editor: SharedPreferences.Editor = preferences.store.sharedPreferences.edit()
            editor.remove("accessToken")
            editor.apply()
        }
    }

    open fun setRefreshing(refreshing: Boolean) {
        // Behaves as a plain set: if the flag already holds the requested value, the compare fails
        // and nothing changes.
        this.refreshing.compareAndSet(!refreshing, refreshing)
    }

    open fun tokenJustUpdated(): Boolean {
        return tokenJustUpdated.get()
    }

    /**
     * Synchronized on this instance and returns an empty string when no token can be read.
     */
    @Synchronized
    open fun useHeaderAccessToken(): String {
        val accessToken = accessToken
        return if (accessToken != null) {
            "Bearer " + accessToken.accessToken
        } else ""
    }
}
