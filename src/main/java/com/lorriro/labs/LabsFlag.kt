/*
 * Declares the labs feature flags; the single entry passes no default, so it starts as false
 * through the constructor default.
 */
package com.lorriro.labs

import flags.FeatureFlag

enum class LabsFlag(
    override val key: String,
    override val title: String,
    override val description: String,
    override val defaultValue: Boolean = false
) : FeatureFlag {
    NEW_CHALLENGES_FEATURE(
        "temporary_feature_new_challenges",
        "New Challenges",
        "Challenges implementation with enterprise API and new UI"
    )
}
