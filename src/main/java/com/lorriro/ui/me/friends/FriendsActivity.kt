/*
 * Runs a tabbed relations screen on top of UserRelationsFragment's shared state (relationsInfo,
 * repository, schedulers, disposable). Tabs swap list fragments into one container, and a
 * fragment-lifecycle callback fills each list as its view appears, so switching tabs needs no new
 * request. loadRelations fetches the first page of all three categories together and stores them
 * in relationsInfo. loadMore appends a further page to one category. Both then refresh whichever
 * list is shown, and every follow, unfollow or request outcome reloads everything.
 */
package com.lorriro.ui.me.friends

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.RxSchedulerFactory
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.relations.UserRelationsFragment
import app.relations.follow.FollowRequestsFragment
import app.relations.follow.FollowersFragment
import app.relations.follow.FollowingFragment
import app.relations.follow.RelationsListFragment
import com.cigna.bodyandmind.R
import com.google.android.material.tabs.TabLayout
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.relations.UserRelationsInfo
import com.lorriro.rest.model.relations.UserSearchResultsResponse
import dagger.internal.DoubleCheck
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3

/**
 * The avatar menu's Friends screen: the user's followers, the people the user follows and the
 * requests to follow the user, one tab each, from the relations lists of the backend. A row opens
 * that user's profile; the row's buttons run the follow actions of [UserRelationsFragment], after
 * which the lists reload.
 */
class FriendsActivity : UserRelationsFragment() {

    override val pageLabel: String get() = "Friends"

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
        relationsRepository = impl.repositoryProvider.get()
        userCache = impl.userSessionManager()
        subscribeScheduler = RxSchedulerFactory.providePinner()
        observeScheduler = AndroidSchedulers.mainThread()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends)
        setupActivity()
        supportActionBar?.title = getString(R.string.menu_friends)
        // The callback runs each time a list fragment's view is created, including after a tab
        // switch, and fills it from relationsInfo. false limits it to fragments in this manager,
        // not nested ones.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? RelationsListFragment)?.let { showUsers(it) }
            }
        }, false)
        val tabs = findViewById<TabLayout>(R.id.relationsTabs)
        // The tab order here must match the positions that showList maps: 0 followers, 1
        // following, 2 requests.
        for (title in listOf(R.string.friends_followers, R.string.friends_following, R.string.friends_requests)) {
            tabs.addTab(tabs.newTab().setText(title))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a change of tab swaps the list, so reselecting the current tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = showList(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The followers list is shown before any data arrives. The success handler fills it once
        // loadRelations completes.
        showList(0)
        loadRelations()
    }

    /**
     * Any position other than 0 or 1 shows the requests list. The replace is not added to the back
     * stack, so Back leaves the screen instead of the tab.
     */
    private fun showList(position: Int) {
        val list = when (position) {
            0 -> FollowersFragment()
            1 -> FollowingFragment()
            else -> FollowRequestsFragment()
        }
        // commit() runs later, so the lifecycle callback, not this method, fills the new list.
        supportFragmentManager.beginTransaction().replace(R.id.container, list).commit()
    }

    private fun shownList(): RelationsListFragment? =
        supportFragmentManager.findFragmentById(R.id.container) as? RelationsListFragment

    private fun showUsers(list: RelationsListFragment) {
        // Returns with nothing shown while the fragment has no view. The lifecycle callback covers
        // that case when the view is created.
        val binding = list.binding ?: return
        // Clears the paging flag and hides the bottom spinner, so the list can ask for its next
        // page again.
        list.loadingMore = false
        binding.progressBottom.visibility = View.GONE
        list.listAdapter.setUsers(list.users)
    }

    /** The first page of each list. */
    private fun loadRelations() {
        val api = relationsRepository.api
        // zip emits only when all three requests succeed. One failure goes to the error handler,
        // and none of the three results is stored.
        disposable.add(Single.zip(api.getRelations(path(UserRelationsInfo.Category.FOLLOWERS), null),
            api.getRelations(path(UserRelationsInfo.Category.FOLLOWING), null),
            api.getRelations(path(UserRelationsInfo.Category.REQUESTS_TO_FOLLOW_ME), null),
            Function3 { followers: UserSearchResultsResponse, following: UserSearchResultsResponse, requests: UserSearchResultsResponse ->
                relationsInfo.usersFollowingMe = followers
                relationsInfo.usersFollowedByMe = following
                relationsInfo.usersThatWantToFollowMe = requests
                // Returns the shared object after mutating it, so the stored lists and the emitted
                // value are the same instance.
                relationsInfo
            })
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
            .subscribe({
                // Refreshes only the list on screen. The others are filled from relationsInfo when
                // their views are next created.
                showContent(true)
                shownList()?.let { showUsers(it) }
            }, { showError(ResponseException(it)) }))
    }

    /** The next page of a list, added to the users already shown. */
    override fun loadMore(category: UserRelationsInfo.Category, nextUrlQuery: String) {
        // The "?" turns the bare query into something Uri can parse, so "page=3&size=20" yields
        // "3". With no page key the result is null, which is the same argument the first-page
        // requests pass.
        val page = Uri.parse("?$nextUrlQuery").getQueryParameter("page")
        disposable.add(relationsRepository.api.getRelations(path(category), page)
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
            .subscribe({ next ->
                when (category) {
                    // Each category replaces its stored response with the merged one, leaving the
                    // other two untouched.
                    UserRelationsInfo.Category.FOLLOWERS -> relationsInfo.usersFollowingMe = relationsInfo.usersFollowingMe.append(next)
                    UserRelationsInfo.Category.FOLLOWING -> relationsInfo.usersFollowedByMe = relationsInfo.usersFollowedByMe.append(next)
                    UserRelationsInfo.Category.REQUESTS_TO_FOLLOW_ME ->
                        relationsInfo.usersThatWantToFollowMe = relationsInfo.usersThatWantToFollowMe.append(next)
                }
                shownList()?.let { showUsers(it) }
            }, { showError(ResponseException(it)) }))
    }

    /**
     * Merges two pages: 20 shown results plus 20 new ones become 40, and the next link comes from
     * the newer page, so paging continues from there.
     */
    private fun UserSearchResultsResponse.append(next: UserSearchResultsResponse) =
        UserSearchResultsResponse(results + next.results, next.next)

    /**
     * The when covers every category with no else, so adding a category fails to compile until it
     * gets a path.
     */
    private fun path(category: UserRelationsInfo.Category) = when (category) {
        UserRelationsInfo.Category.FOLLOWERS -> "followers"
        UserRelationsInfo.Category.FOLLOWING -> "following"
        UserRelationsInfo.Category.REQUESTS_TO_FOLLOW_ME -> "requests"
    }

    /**
     * Each relation action refetches the first page of all three lists, which drops any pages that
     * loadMore had added.
     */
    override fun onFollowSuccess() = loadRelations()

    override fun onUnfollowSuccess() = loadRelations()

    override fun onRequestHandled() = loadRelations()

    /** The rows show no pending mark: the lists reload once the request is answered. */
    override fun setFollowPending(pending: Boolean, userId: String) {}
}
