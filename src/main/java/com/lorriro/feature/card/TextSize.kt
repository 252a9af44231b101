package com.lorriro.feature.card

/**
 * Text appearance of a content card's title.
 */
enum class TextSize(val sp: Float) {
    TITLE(18f),
    BODY(14f)
}
