package com.lorriro.storage

import androidx.room.RoomDatabase
import app.tracker.WidgetDao

/**
 * Room generates the concrete subclass, including the body of getDao.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): WidgetDao
}
