/*
 * The legal_documents config section; termsAndConditions is null when not served.
 */
package com.lorriro.remoteconfig.lorriro

import com.google.gson.annotations.SerializedName

data class PublicLegalDocuments(
    @JvmField @SerializedName("terms_and_conditions") val termsAndConditions: String? = null
)
