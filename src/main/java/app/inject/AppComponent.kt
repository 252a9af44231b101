package app.inject

/** The app's object graph, as AppComponentImpl builds it; members are what its callers use. */
interface AppComponent {
    fun userSessionManager(): login2.UserSessionManager
    fun inject(fragment: com.lorriro.ui.plans.PlansMainFragment)
    fun inject(fragment: com.lorriro.feature.eligibilitycheck.EligibilityCheckFragment)
    fun inject(fragment: com.lorriro.feature.debug.DebugMenuFragment)
}
