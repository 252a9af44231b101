/*
 * Gson wrapper holding the notification settings groups from the settings_groups key.
 */
package com.lorriro.rest.model.settings

import com.google.gson.annotations.SerializedName

data class NotificationSettingsResponse(
    @SerializedName("settings_groups") val settingsGroups: List<SettingsGroup>
)
