package com.lorriro.feature.challenge.detail.teamwall

import app.di.SocialService
import com.lorriro.rest.model.challenges.WallType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the posts of one wall (its type and competition id) into its WallView; the listener hears
 * of a failed load.
 */
class WallPostsPresenter(private val service: SocialService) {

    /** Told when the posts of the wall could not be loaded. */
    interface LoadListener {
        fun onLoadError(error: Throwable)
    }

    var view: WallView? = null
    lateinit var competitionId: String
    lateinit var wallType: WallType
    var listener: LoadListener? = null
    private val disposables = CompositeDisposable()

    fun attach(view: WallView) {
        this.view = view
    }

    /**
     * Loads the posts older than the post [before]; null loads the newest.
     */
    fun load(before: String?) {
        disposables.add(
            service.api.getWallPosts(wallType, competitionId, before)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showPosts(it.results, before == null) }, { listener?.onLoadError(service.errorMapper.mapError(it)) })
        )
    }

    fun detach() {
        disposables.clear()
        view = null
    }
}
