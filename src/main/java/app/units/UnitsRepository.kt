package app.units

import app.di.UserService
import com.lorriro.rest.model.me.units.UserAccountUnits
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import logging.Logger2

/**
 * The user's measurement units on the server.
 */
class UnitsRepository(private val userService: UserService) {

    fun saveUnits(units: UserAccountUnits): Completable = userService.updateUnits(units)

    /**
     * Saves in the background; a failure is only logged.
     */
    fun save(units: UserAccountUnits) {
        saveUnits(units)
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger2.debug("Units saved") }, { Logger2.error(it, "Failed to save units") })
    }
}
