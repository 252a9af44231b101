package com.lorriro.feature.card

/**
 * Width-to-height ratio of a content card's image.
 */
enum class CardRatio(val ratio: String) {
    SQUARE("1:1"),
    WIDE("16:9")
}
