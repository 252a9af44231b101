package com.lorriro.rest.model.errors

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.exception.AccessCodeInvalidException
import com.lorriro.rest.exception.LocationLookupOverQueryLimit
import retrofit2.HttpException

/**
 * The JSON error body of a failed call.
 */
data class RestError(
    @SerializedName("error") val error: String? = null,
    @SerializedName("message") val message: String? = null
) {

    /**
     * The exception this body stands for, or null when the body names no error.
     */
    fun getError(throwable: HttpException): Throwable? {
        val text = message ?: error ?: return null
        return when (error) {
            ACCESS_CODE_INVALID -> AccessCodeInvalidException(text)
            OVER_QUERY_LIMIT -> LocationLookupOverQueryLimit(text)
            else -> Exception(text, throwable)
        }
    }

    companion object {
        const val GENERIC_ERROR = "generic_error"
        const val ACCESS_CODE_INVALID = "access_code_invalid"
        const val OVER_QUERY_LIMIT = "over_query_limit"
    }
}
