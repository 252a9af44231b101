/*
 * Carries one boolean, supported, as an immutable data class value.
 */
package com.lorriro.rest.model.utils

data class VersionCheck(
    val supported: Boolean
)
