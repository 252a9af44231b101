package com.lorriro.configuration.enums

/**
 * Which account screen the app opens after the splash and eligibility check.
 */
enum class AccountType {
    LOGIN,
    LOGIN_SSO,
    REGISTER
}
