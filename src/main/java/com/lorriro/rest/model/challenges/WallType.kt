package com.lorriro.rest.model.challenges

/**
 * The wall a post belongs to; the string is the path segment the posts endpoints take.
 */
enum class WallType(private val type: String) {
    GLOBAL("global"),
    TEAM("team");

    override fun toString(): String {
        return type
    }
}
