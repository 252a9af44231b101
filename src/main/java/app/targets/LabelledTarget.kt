package app.targets

import com.lorriro.rest.model.goals.PotentialTarget

/**
 * A potential target as the target lists show it, under its label.
 */
data class LabelledTarget(val target: PotentialTarget)

/**
 * The label a target is listed under: its name, or its id when it has none.
 */
val PotentialTarget.label: String
    get() = name ?: id
