/*
 * Builds a row that shows one reward method's icon and text. The init block inflates
 * item_reward_trigger and adds the result as this LinearLayout's child. It then finds the image
 * and text views inside that root and fills them from the RewardMethod.
 */
package app.rewards

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cigna.bodyandmind.R
import com.lorriro.ui.me.rewards.list.RewardMethod
import androidx.viewbinding.ViewBindings

class RewardTriggerView(context: Context, rewardMethod: RewardMethod): LinearLayout(context) {
    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, inflate returns the layout's own root, so it is added by hand
        // on the next line.
        val root = inflater.inflate(R.layout.item_reward_trigger, this, false)
        addView(root)

        // Each lookup throws NullPointerException with the missing ID's resource name, so a layout
        // lacking either view fails at construction.
        val image: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.image)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.image))
        val text: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.text)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.text))

        text.setText(rewardMethod.text)
        image.setImageResource(rewardMethod.icon)
    }
}
