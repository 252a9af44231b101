package com.lorriro.feature.challenge.detail.leaderboard

/** A tap on a leaderboard's retry row: load the missing pages again. */
object RetryLoad
