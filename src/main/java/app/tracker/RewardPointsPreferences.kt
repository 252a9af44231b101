/*
 * A DataHolder over the private reward_points_preferences file, set up for Points objects under
 * the name reward_points.
 */
package app.tracker

import android.content.Context
import app.viewstate.DataHolder
import com.google.gson.Gson
import com.lorriro.rest.model.user.Points

class RewardPointsPreferences(context: Context, gson: Gson) : DataHolder(context.getSharedPreferences("reward_points_preferences", Context.MODE_PRIVATE), gson,
        Points::class, "reward_points")
