/*
 * Writes a version 1 database file with raw SQL, then opens it through Room with
 * WidgetMigrations.MIGRATIONS, so the 1 to 2 migration runs on real rows. The tests check that
 * values, the icon JSON and nulls survive, and that the new table rejects a second row with the
 * same id.
 */
package app.tracker

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lorriro.storage.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetMigrationsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** A version 1 file: the same sixteen columns, without the constraints of version 2. */
    private fun createVersion1(name: String) {
        val file = context.getDatabasePath(name)
        file.parentFile!!.mkdirs()
        // The file is written with the platform SQLiteDatabase, so Room has not touched it before
        // open runs the migration.
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE widget (id TEXT, widgetType TEXT, dataFormatId TEXT, metricId TEXT, icon TEXT," +
                " startValue REAL, goalValue REAL, currentValue REAL, annotation TEXT, unitsId TEXT, recommendation TEXT," +
                " rangeMin REAL, rangeMax REAL, rangeIncrement REAL, goalLabel TEXT, dataFormatName TEXT)")
        // The icon is bound as a ? argument holding a JSON array of one image; after migration it
        // must read back as a one-element list with that url.
        db.execSQL("INSERT INTO widget VALUES ('w1', 'slider', 'df1', 'steps', ?, 0, 10000, 4200, 'daily', 'u1', NULL," +
                " 0, 20000, 500, 'Goal', 'Steps')", arrayOf("[{\"url\":\"https://img/1.png\",\"width\":10,\"height\":20}]"))
        // Sets the file's user version; Room compares it with its own declared version and runs
        // the migrations starting from 1.
        db.version = 1
        db.close()
    }

    private fun open(name: String) = Room.databaseBuilder(context, AppDatabase::class.java, name)
        .addMigrations(*WidgetMigrations.MIGRATIONS)
        .allowMainThreadQueries()
        .build()

    @Test
    fun migrationFrom1To2KeepsTheRows() {
        createVersion1("migrate-rows")
        val db = open("migrate-rows")

        val widget = db.getDao().getById("w1").blockingGet()
        assertEquals(4200f, widget.currentValue)
        assertEquals("https://img/1.png", widget.icon!!.single().url)
        assertNull(widget.recommendation)
        assertEquals("Steps", widget.dataFormatName)
        db.close()
    }

    @Test(expected = SQLiteConstraintException::class)
    fun migratedTableHasIdAsPrimaryKey() {
        createVersion1("migrate-key")
        val db = open("migrate-key")
        try {
            val widget = db.getDao().getById("w1").blockingGet()
            // Reinserts the row just read with only currentValue changed. The insert throws only
            // if the migrated id is a unique primary key, which the version 1 table lacked.
            db.getDao().insert(widget.copy(currentValue = 1f))
        } finally {
            db.close()
        }
    }
}
