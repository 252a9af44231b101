package com.lorriro.feature.ssoremoval.loginchoices

/**
 * The user closed the Facebook login without signing in.
 */
class FacebookLoginCancelled : Exception("Facebook login cancelled")
