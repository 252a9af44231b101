package api

/**
 * Created on its own Retrofit (ServiceFactory2 kind 11); the graph hands it to TargetSource as the
 * API the initial data is loaded through.
 */
interface ChallengesApi : ProgressApi
