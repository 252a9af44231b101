/*
 * Connects a query field and a results list to SearchUsersPresenter. The activity acts only as its
 * view: a search key press passes the text to the presenter, which calls setLoading and
 * showResults back. The presenter is built in injectComponent and must be attached in onCreate and
 * detached in onDestroy, so callbacks reach the views only while the activity exists.
 */
package com.lorriro.ui.me.friends

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.SearchUsersAdapter
import app.base.ToolbarActivity
import app.friends.SearchUsersPresenter
import app.friends.SearchUsersView
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.relations.Result
import com.lorriro.ui.user.UserProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Finds people by name; a found person's profile opens on tap.
 */
class SearchUsersActivity : ToolbarActivity(), SearchUsersView {

    private lateinit var presenter: SearchUsersPresenter
    /**
     * Tapping a result opens the profile for that result's username.
     */
    private val adapter = SearchUsersAdapter { user ->
        startActivity(UserProfileActivity.createIntent(this, user.username))
    }

    override val pageLabel: String get() = "SearchUsers"

    override fun injectComponent(component: AppComponent) {
        // The presenter gets the repository plus the IO and main-thread schedulers, so its results
        // arrive on the UI thread.
        presenter = SearchUsersPresenter(
            (component as AppComponentImpl).repositoryProvider.get(),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_users)
        setupToolbar()
        val results = findViewById<RecyclerView>(R.id.searchResults)
        results.layoutManager = LinearLayoutManager(this)
        results.adapter = adapter
        val query = findViewById<EditText>(R.id.searchQuery)
        // Only the keyboard's search action runs a query and reports it handled. Any other action
        // returns false and keeps the default behaviour.
        query.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search(query.text.toString())
                true
            } else false
        }
        // Attached only after the list and adapter exist, so an early callback finds its views
        // ready.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so no late result reaches a destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun setLoading(loading: Boolean) {
        // The progress bar is looked up on each call, not cached.
        findViewById<ProgressBar>(R.id.searchProgress).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showResults(users: List<Result>) {
        adapter.submit(users)
    }
}
