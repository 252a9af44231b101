package handlers

import app.config.RemoteConfigReader
import app.di.UserService
import app.mvp.BasePresenter
import io.reactivex.Scheduler
import logging.Logger2

/**
 * Home screen: loads the user's profile for the greeting and avatar, and keeps the list of home
 * cards.
 */
class HomePresenter(
    val homeRepository: UserService,
    @JvmField val remoteConfigReader: RemoteConfigReader,
    val ioScheduler: Scheduler,
    val uiScheduler: Scheduler
) : BasePresenter<HomePresenter.HomeView>() {

    interface View {
        fun showProfileMenu()
        fun openRewardsFaq(rewardsFAQUrl: String)
        fun setGreeting(displayName: String)
        fun showAvatar(url: String?, name: String)
        fun scrollToPosition(position: Int)
    }

    interface HomeView : View {
        fun openHome() = scrollToPosition(0)
    }

    var items: List<HomeItem> = emptyList()
        set(value) {
            field = value
            components = value.map { if (it == HomeItem.MainCard) HomeComponent.ScrollTarget else it }
        }

    /**
     * The rows of the home list; the main card is the one the "keep-moving" link scrolls to.
     */
    @JvmField
    var components: List<Any> = emptyList()

    fun bindView(view: View) {
        refresh(view)
    }

    /**
     * Loads the profile again and shows its name and avatar.
     */
    fun refresh(view: View) {
        bindLifecycle(
            homeRepository.getUserProfile()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ profile ->
                    val name = profile.firstName ?: profile.displayName ?: ""
                    view.setGreeting(name)
                    view.showAvatar(profile.largeAvatarUrl, profile.displayName ?: name)
                }, { Logger2.error(it, "Error loading the user profile") })
        )
    }
}
