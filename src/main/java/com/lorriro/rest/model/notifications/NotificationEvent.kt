package com.lorriro.rest.model.notifications

/**
 * The name of an event a notification setting refers to.
 */
data class NotificationEvent(val name: String)
