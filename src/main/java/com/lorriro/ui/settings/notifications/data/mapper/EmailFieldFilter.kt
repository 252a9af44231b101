/*
 * Tests whether a value is an EmailField, usable as a filter predicate.
 */
package com.lorriro.ui.settings.notifications.data.mapper

import fields.EmailField

object EmailFieldFilter : (Any?) -> Boolean {
    override fun invoke(field: Any?): Boolean = field is EmailField
}
