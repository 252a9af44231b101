package com.lorriro.ui.plans

import com.lorriro.analytics.enums.EventLabel

/**
 * An event label followed by its data, as [EventLabel.generateLabel] builds it.
 */
operator fun EventLabel.plus(data: String): String = EventLabel.generateLabel(this, data)
