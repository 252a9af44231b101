/*
 * The widgets list as the backend returns it under widgets.
 */
package com.lorriro.rest.model

import com.google.gson.annotations.SerializedName

data class WidgetListResponse(
    @SerializedName("widgets") val widgets: List<Widget>
)
