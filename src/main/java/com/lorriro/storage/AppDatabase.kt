/*
 * Room database at schema version 2 whose only entity is Widget; image lists go through
 * ImageListParser and queries go through getDao.
 */
package com.lorriro.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.tracker.ImageListParser
import app.tracker.WidgetDao
import com.lorriro.storage.model.Widget

@Database(entities = [Widget::class], version = 2, exportSchema = false)
@TypeConverters(ImageListParser::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): WidgetDao
}
