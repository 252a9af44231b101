package com.lorriro.feature.newchallenge

import activities.getActivityName
import android.content.Context
import android.widget.TextView
import app.challenge.ActivityNames
import io.reactivex.Observer

/** The label of a challenge's activity in its header. */
fun challengeActivityLabel(context: Context, activity: String?): String = getActivityName(context, activity)

/** Cuts a long description to [maxLength] characters with a "more" link that emits on [moreClicks]. */
fun setupDescription(context: Context, textView: TextView, maxLength: Int, moreClicks: Observer<in Unit>) =
    ActivityNames.truncate(context, textView, maxLength, moreClicks)
