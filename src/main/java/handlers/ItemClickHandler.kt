package handlers

import io.reactivex.subjects.PublishSubject

/**
 * Turns clicks on an item (ClickDispatcher kind 4) into a stream.
 */
class ItemClickHandler {
    val clicks: PublishSubject<Any> = PublishSubject.create()
}
