/*
 * Both fields default to null, and their property names are the JSON keys.
 */
package com.lorriro.rest.model.assessments

data class ThanksPageTextMobile(
    val headline: String? = null,
    val items: List<String>? = null
)
