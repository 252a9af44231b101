package com.lorriro.remoteconfig

/**
 * How HbA1c values are shown and entered: as a percentage or in mmol/mol.
 */
enum class Hba1cFormat {
    PERCENTAGE,
    MMOL
}
