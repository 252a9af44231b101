/*
 * An activity base that binds the shared views, hides the content behind the progress bar and
 * installs a toolbar as the action bar. setupActivity must run after the layout is set, because
 * every step looks views up in the current layout.
 */
package app.base

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R

abstract class ToolbarActivity : BaseActivity() {
    open fun setupActivity() {
        bindViews()
        showContent(false)
        setupToolbar()
    }

    open fun setupToolbar() {
        // A missing R.id.toolbar view, or one that is not a Toolbar, throws
        // IllegalArgumentException here, so the failure happens at setup.
        val toolbarView = findViewById<View?>(R.id.toolbar) ?: throw IllegalArgumentException("Toolbar is null; did you include " +
                    "'android.support.v7.widget.Toolbar' with id toolbar in your layout?")

        if (toolbarView !is Toolbar)
            throw IllegalArgumentException("Toolbar supplied is invalid; you must include " +
                    "'android.support.v7.widget.Toolbar' with id toolbar in your layout.")

        val toolbar = toolbarView
        delegate.setSupportActionBar(toolbar)
        val home = supportActionBar
        // supportActionBar can be null, so the up arrow is enabled only when it exists.
        home?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this))
    }

    /**
     * The white back arrow on the toolbar.
     */
    open fun applyToolbarDefaults() {
        // Does nothing if the layout has no toolbar.
        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationIcon(R.drawable.ic_arrow_back_white)
    }

    companion object {
        @JvmField
        val TOOLBAR_FLAGS = 0
    }
}
