/*
 * Tests whether an EmailField's type is exactly the string "email".
 */
package com.lorriro.ui.settings.notifications.data.mapper

import fields.EmailField

object EmailFieldMatcher : (EmailField) -> Boolean {
    override fun invoke(field: EmailField): Boolean = field.type == "email"
}
