/*
 * Defines the Room migration of the widget table from schema 1 to 2. It builds a new table, copies
 * every row into it, drops the old table and renames the new one to widget.
 */
package app.tracker

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object WidgetMigrations {

    val MIGRATIONS: Array<Migration> = arrayOf(object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The columns, types and NOT NULL flags must match what Room expects for the version 2
            // Widget entity, or Room's schema check fails after the migration.
            database.execSQL("CREATE TABLE IF NOT EXISTS widget_tmp " +
                    "(id TEXT NOT NULL," +
                    " widgetType TEXT NOT NULL," +
                    " dataFormatId TEXT NOT NULL," +
                    " metricId TEXT NOT NULL," +
                    " icon TEXT," +
                    " startValue REAL NOT NULL," +
                    " goalValue REAL NOT NULL," +
                    " currentValue REAL NOT NULL," +
                    " annotation TEXT NOT NULL," +
                    " unitsId TEXT," +
                    " recommendation TEXT," +
                    " rangeMin REAL NOT NULL," +
                    " rangeMax REAL NOT NULL," +
                    " rangeIncrement REAL NOT NULL," +
                    " goalLabel TEXT," +
                    " dataFormatName TEXT," +
                    " PRIMARY KEY(id))")
            // SELECT * fills the sixteen listed columns by position, so the old table must have
            // exactly sixteen columns in this order. A NULL in any column marked NOT NULL here
            // aborts the migration.
            database.execSQL("INSERT INTO widget_tmp " +
                    "(id, widgetType, dataFormatId, metricId, icon, startValue, goalValue, currentValue, " +
                    "annotation, unitsId, recommendation, rangeMin, rangeMax, rangeIncrement, goalLabel, dataFormatName) " +
                    "SELECT * FROM widget")
            // The old table is dropped first so that the name widget is free for the rename.
            database.execSQL("DROP TABLE widget")
            database.execSQL("ALTER TABLE widget_tmp RENAME TO widget")
        }
    })
}
