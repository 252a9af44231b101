package com.lorriro.feature.challenge.detail

import android.widget.Button
import app.viewstate.PendingChallengeBinder
import com.lorriro.feature.challenge.detail.pendingnotjoined.PendingChallengeView

/** The summary's views, under the names the challenge screen reads. */
val PendingChallengeView.contentBinding: PendingChallengeBinder get() = binder

/** The summary's join button. */
val PendingChallengeBinder.actionButton: Button get() = joinCompetitionButton
