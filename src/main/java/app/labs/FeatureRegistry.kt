package app.labs

import com.lorriro.LorriroApp
import flags.FeatureFlag
import flags.FlagStore

/** Where feature switches come from; the highest priority source that knows a feature decides. */
object FeatureRegistry {
    val providers: List<FeatureFlagProvider>
        get() = listOf(LabsFlagProvider(FlagStore(LorriroApp.instance)))
}

interface FeatureFlagProvider {
    val priority: Int
    fun hasFeature(flag: FeatureFlag): Boolean
    fun isFeatureEnabled(flag: FeatureFlag): Boolean
}

/** The switches set on the Labs screen; a feature counts as known once it has been switched. */
class LabsFlagProvider(private val store: FlagStore) : FeatureFlagProvider {
    override val priority: Int = 0

    override fun hasFeature(flag: FeatureFlag): Boolean = store.preferences.contains(flag.key)

    override fun isFeatureEnabled(flag: FeatureFlag): Boolean = store.preferences.getBoolean(flag.key, flag.defaultValue)
}
