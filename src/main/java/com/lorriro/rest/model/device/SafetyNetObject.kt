package com.lorriro.rest.model.device

/**
 * The verdict of a device integrity attestation, read from the attestation's claims.
 */
data class SafetyNetObject(
    val basicIntegrity: Boolean = false,
    val ctsProfileMatch: Boolean = false
)
