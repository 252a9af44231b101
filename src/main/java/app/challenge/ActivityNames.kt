package app.challenge

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import activities.getActivityName
import com.cigna.bodyandmind.R
import io.reactivex.Observer

/** Texts of a challenge screen built from its activity and type. */
object ActivityNames {

    /** The title of a challenge's leaderboard, e.g. "Walking leaderboard". */
    @JvmStatic
    fun title(context: Context, activity: String?): String =
        context.getString(R.string.challenge_leaderboard_title, getActivityName(context, activity))

    @JvmStatic
    fun headerLabel(context: Context, activity: String?): String = getActivityName(context, activity)

    /** "Individual" or "Team" for a challenge type id. */
    @JvmStatic
    fun challengeTypeName(context: Context, challengeType: String): String = when (challengeType.lowercase()) {
        "team", "team_vs_team" -> context.getString(R.string.challenge_list_label_team)
        else -> context.getString(R.string.challenge_label_individual)
    }

    /**
     * Cuts the text of [textView] to [maxLength] characters followed by a "more" link; a tap on
     * the link emits on [moreClicks]. A text that fits is left as it is.
     */
    @JvmStatic
    fun truncate(context: Context, textView: TextView, maxLength: Int, moreClicks: Observer<in Unit>) {
        val text = textView.text
        if (text.length <= maxLength) return
        val more = context.getString(R.string.challenge_description_more)
        val truncated = SpannableStringBuilder(text.subSequence(0, maxLength)).append("… ")
        val start = truncated.length
        truncated.append(more)
        truncated.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                moreClicks.onNext(Unit)
            }
        }, start, truncated.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = truncated
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
