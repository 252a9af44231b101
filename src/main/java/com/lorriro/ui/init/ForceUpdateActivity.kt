/*
 * Shows the force-update screen. Its only button passes taps to a ClickDispatcher for this
 * activity, and "ForceUpdate" is the page label given to the base class. newIntent is the only way
 * provided to build its intent.
 */
package com.lorriro.ui.init

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R

/**
 * Shown when this build is too old for the server: the only way on is the store page.
 */
class ForceUpdateActivity : BaseActivity() {

    override val pageLabel: String = "ForceUpdate"

    override fun injectComponent(component: AppComponent) {
        injectBaseFields(component as AppComponentImpl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        // This is the only interactive view on the screen, and it has no back-out handling here.
        findViewById<View>(R.id.force_update_button).setOnClickListener(ClickDispatcher(this))
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, ForceUpdateActivity::class.java)
    }
}
