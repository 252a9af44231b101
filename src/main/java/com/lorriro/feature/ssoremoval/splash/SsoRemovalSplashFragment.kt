package com.lorriro.feature.ssoremoval.splash

import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * The screen telling that single sign-on has gone; its button clicks arrive on [buttonClicks].
 */
class SsoRemovalSplashFragment : Fragment() {

    @JvmField
    val buttonClicks: PublishSubject<Any> = PublishSubject.create()
}
