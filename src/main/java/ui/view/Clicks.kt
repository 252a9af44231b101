package ui.view

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * Clicks on this view, as RxView reports them.
 */
fun View.clicks(): Observable<Any> = RxView.clicks(this)
