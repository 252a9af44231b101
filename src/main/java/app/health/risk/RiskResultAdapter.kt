/*
 * Shows assessment results as one header row, one row per risk factor and, when extraInformation
 * is set, a closing extra-information row. Each position maps to a row kind by index, and the item
 * count is derived from factors and extraInformation. Binding fills factor rows from
 * factors[position - 1]. Clicks on the extra-information row are pushed into clicks, and each
 * factor's link gets a FactorInfoAction built with the adapter and the bound position. This class
 * makes no notify call when factors or extraInformation are assigned.
 */
package app.health.risk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.FactorInfoAction
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.assessments.ExtraInformation
import com.lorriro.rest.model.assessments.Factor
import com.lorriro.ui.assessments.results.TextViewDrawableAlignTop
import com.cigna.bodyandmind.databinding.ItemHealthRiskResultFactorBinding
import io.reactivex.subjects.PublishSubject
import views.ViewVisibility
import com.jakewharton.rxbinding2.view.RxView as ViewClicks
import androidx.viewbinding.ViewBindings as ViewFinder

class RiskResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var extraInformation: ExtraInformation? = null

    var factors: MutableList<Factor> = mutableListOf()

    /**
     * Position 0 is the header and factors.size + 1 is the extra row. With 3 factors, positions 1
     * to 3 are factors and 4 is extra information. When extraInformation is null the count stops
     * at 4, so the extra type is never requested.
     */
    override fun getItemViewType(position: Int) =
        when (position) {
            0 -> HEADER
            factors.size + 1 -> EXTRA_INFO
            else -> FACTOR
        }

    /**
     * Clicks from each extra-information view are forwarded here. As a PublishSubject, it gives
     * subscribers only the clicks made after they subscribe.
     */
    val clicks: PublishSubject<Any> = PublishSubject.create()

    /**
     * Subscribers receive only the values pushed after they subscribe.
     */
    val indexClicks: PublishSubject<Int> = PublishSubject.create()

    /**
     * An empty factor list yields no rows at all, not even the header. Otherwise the list has the
     * header, the factors, and the extra row only when extraInformation is set.
     */
    override fun getItemCount() =
        if (factors.isEmpty()) {
            0
        } else {
            if (extraInformation != null) factors.size + 2 else factors.size + 1
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                HEADER -> HeaderViewHolder(
                    inflater.inflate(R.layout.item_health_risk_result_header, parent, false)
                )
                EXTRA_INFO -> {
                    val view =
                        inflater.inflate(R.layout.item_health_risk_result_extra, parent, false)
                    ViewClicks.clicks(view).subscribe(clicks)
                    ExtraInfoViewHolder(view)
                }
                else -> {
                    // Binds the factor row by hand, looking up the four child views in turn and
                    // advancing missingId before each lookup. The thrown exception therefore names
                    // the first view that is absent, for example providedAnswer when moreInfoLink
                    // exists but providedAnswer does not.
                    val view =
                        inflater.inflate(R.layout.item_health_risk_result_factor, parent, false)
                    var missingId = R.id.moreInfoLink
                    val moreInfoLink = ViewFinder.findChildViewById<TextView>(view, R.id.moreInfoLink)
                    if (moreInfoLink != null) {
                        missingId = R.id.providedAnswer
                        val providedAnswer =
                            ViewFinder.findChildViewById<TextViewDrawableAlignTop>(view, R.id.providedAnswer)
                        if (providedAnswer != null) {
                            missingId = R.id.providedCaveats
                            val providedCaveats =
                                ViewFinder.findChildViewById<TextViewDrawableAlignTop>(view, R.id.providedCaveats)
                            if (providedCaveats != null) {
                                missingId = R.id.riskDescription
                                val riskDescription =
                                    ViewFinder.findChildViewById<TextView>(view, R.id.riskDescription)
                                if (riskDescription != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws.
                                    return@let FactorViewHolder(
                                        ItemHealthRiskResultFactorBinding(
                                            view as ConstraintLayout,
                                            moreInfoLink,
                                            providedAnswer,
                                            providedCaveats,
                                            riskDescription
                                        )
                                    )
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FactorViewHolder) {
            // The index shifts by one for the header, so position 1 binds factors[0].
            val factor = factors[position - 1]
            val tvHealthRiskTitle = holder.binding.riskDescription as TextView
            val tvProvidedAnswer = holder.binding.providedAnswer as TextViewDrawableAlignTop
            val tvProvidedCaveats = holder.binding.providedCaveats as TextViewDrawableAlignTop
            val tvFactorLink = holder.binding.moreInfoLink as TextView


            tvHealthRiskTitle.text = factor.title
            // Answers are joined with the default separator, so two answers show as "A, B".
            tvProvidedAnswer.text = factor.answers.joinToString()

            // Caveats are shown only when the list is non-null and non-empty. The text is still
            // cleared otherwise, so a recycled row keeps no earlier caveats.
            ViewVisibility.setVisible(tvProvidedCaveats, factor.caveats?.isNotEmpty() == true)
            tvProvidedCaveats.text = if (factor.caveats?.isNotEmpty() == true) factor.caveats.joinToString() else ""

            ViewVisibility.setVisible(tvFactorLink, factor.extraLink?.isNotEmpty() == true)

            // riskValue is matched by exact float equality against four levels. A value matching
            // none of them leaves whatever start drawable an earlier bind set.
            when (factor.riskValue) {
                0.0f -> {
                    tvProvidedAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                0.1f -> {
                    tvProvidedAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lowrisk, 0, 0, 0)
                }
                0.5f -> {
                    tvProvidedAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_orange, 0, 0, 0)
                }
                1.0f -> {
                    tvProvidedAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_red, 0, 0, 0)
                }
            }

            // The listener keeps the position passed at this bind until the row is bound again.
            holder.itemView.findViewById<TextView>(R.id.moreInfoLink)
                .setOnClickListener(FactorInfoAction(this, position))
        }
        if(holder is ExtraInfoViewHolder) {
            val tvExtraInfoLabel = holder.itemView.findViewById<TextView>(R.id.extraInformationView)
            // A null extraInformation leaves the label empty.
            tvExtraInfoLabel.text = extraInformation?.title
        }
    }

    companion object {
        /**
         * These are the view type codes returned by getItemViewType and switched on in
         * onCreateViewHolder; only EXTRA_INFO is public.
         */
        private const val HEADER = 1
        private const val FACTOR = 2
        const val EXTRA_INFO = 3
    }
}
