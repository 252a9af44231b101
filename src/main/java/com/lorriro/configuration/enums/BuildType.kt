package com.lorriro.configuration.enums

/**
 * The build types of the app; the code compares each type's name with the name of this build,
 * "release".
 */
class BuildType {
    enum class Type(val type: String) {
        DEBUG("debug"),
        QA("qa"),
        STAGING("staging"),
        RELEASE("release")
    }
}
