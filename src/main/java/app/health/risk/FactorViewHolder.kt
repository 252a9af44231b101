/*
 * Holds a factor row together with its view binding, so RiskResultAdapter reads the row's text
 * views from the binding.
 */
package app.health.risk

import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.databinding.ItemHealthRiskResultFactorBinding

class FactorViewHolder(val binding: ItemHealthRiskResultFactorBinding) : RecyclerView.ViewHolder(
    binding.root
)
