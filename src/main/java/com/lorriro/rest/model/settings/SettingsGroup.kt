package com.lorriro.rest.model.settings

import com.google.gson.annotations.SerializedName

/**
 * A section of notification settings; each setting in it can be subscribed to on its own.
 */
data class SettingsGroup(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String?,
    @SerializedName("section_enabled") val sectionEnabled: Boolean,
    @SerializedName("settings") val settingsList: List<SettingItem>
) {
    data class SettingItem(
        @SerializedName("id") val id: String,
        @SerializedName("label") val label: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("is_subscribed") val isSubscribed: Boolean
    )
}
