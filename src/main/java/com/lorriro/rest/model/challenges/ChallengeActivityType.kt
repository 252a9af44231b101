package com.lorriro.rest.model.challenges

/**
 * The activity a challenge counts; [type] is the value a challenge's activity field holds.
 */
enum class ChallengeActivityType(val type: String) {
    WALKING("walking"),
    RUNNING("running"),
    CYCLING("cycling"),
    SWIMMING("swimming")
}
