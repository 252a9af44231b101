package flags

/**
 * A switchable feature, stored in [FlagStore] under [key].
 */
interface FeatureFlag {
    val key: String
    val title: String
    val description: String
    val defaultValue: Boolean
}
