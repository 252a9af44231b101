package com.lorriro.analytics

/**
 * The timed traces of the app.
 */
enum class TraceType {
    SPLASH_DURATION
}
