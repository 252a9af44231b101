/*
 * Inflates view_habit_button into this frame and acts as a HabitPresenter.HabitView.
 * observeChecked turns a tap on habitLayout into the opposite of checked, the state last set by
 * showChecked, so the presenter receives the state the user asks for. The view never flips checked
 * itself. While loading, the progress bar shows and the layout ignores taps. setCheckedPending
 * dims the check icon to half opacity until showChecked restores full opacity and the matching
 * icon.
 */
package com.lorriro.ui.views.widgets.habitbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import habit.HabitPresenter
import io.reactivex.Observable

/**
 * A habit as a button: a tap marks it done or not done for today.
 */
class HabitButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HabitPresenter.HabitView {

    class Binding(view: View) {
        val habitLayout: View = view.findViewById(R.id.habitLayout)
        val habitProgressBar: ProgressBar = view.findViewById(R.id.habitProgressBar)
        val checkIcon: ImageView = view.findViewById(R.id.habitCheckIcon)
        val label: TextView = view.findViewById(R.id.habitLabel)
    }

    class Holder(val button: View)

    /**
     * With attachToRoot true the layout goes under this frame, and Binding then finds its views.
     * binding must be built before holder, which reads habitLayout from it.
     */
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_habit_button, this, true))
    val holder = Holder(binding.habitLayout)

    private var checked = false

    fun disableInteraction() {
        binding.habitLayout.isEnabled = false
    }

    /**
     * Puts the progress back at its start before an animation runs.
     */
    fun prepareAnimation() {
        binding.habitProgressBar.progress = 0
    }

    override fun setCheckedPending(checked: Boolean) {
        binding.checkIcon.alpha = if (checked) 0.5f else 1f
    }

    override fun setLoading(loading: Boolean) {
        binding.habitProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // setLoading(false) re-enables the layout even after disableInteraction.
        binding.habitLayout.isEnabled = !loading
    }

    /**
     * checked is read at each click, so a second tap before showChecked arrives emits the same
     * value again.
     */
    override fun observeChecked(): Observable<Boolean> =
        RxView.clicks(binding.habitLayout).map { !checked }

    override fun showChecked(checked: Boolean) {
        this.checked = checked
        binding.checkIcon.alpha = 1f
        binding.checkIcon.setImageResource(if (checked) R.drawable.ic_habit_checked else R.drawable.ic_habit_unchecked)
    }

    override fun showError(throwable: Throwable?) {
        // With no throwable, or one with no message, the generic error string is shown.
        Toast.makeText(context, throwable?.message ?: context.getString(R.string.error_completing_request), Toast.LENGTH_LONG).show()
    }

    override fun showProgressPercent(progressPercent: Int) {
        binding.habitProgressBar.progress = progressPercent
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
