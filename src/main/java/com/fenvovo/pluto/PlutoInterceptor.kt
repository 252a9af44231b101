/*
 * An OkHttp interceptor that proceeds with each request unchanged and returns the chain's response
 * as is.
 */
package com.fenvovo.pluto

import androidx.annotation.Keep
import okhttp3.Interceptor
import okhttp3.Response

@Keep
class PlutoInterceptor : Interceptor {
    /* ========= Public methods ========= */

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
