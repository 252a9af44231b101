/*
 * Runs WidgetDao against a new in-memory Room database for each test, comparing whole Widget
 * objects, so every column, the icon list included, must survive the round trip. insert fails on
 * an existing id, update replaces the row, and insertAll keeps a stored row while adding only new
 * ids.
 */
package app.tracker

import android.database.sqlite.SQLiteConstraintException
import androidx.room.EmptyResultSetException
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lorriro.rest.model.Image
import com.lorriro.storage.AppDatabase
import com.lorriro.storage.model.Widget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetDaoTest {

    private lateinit var db: AppDatabase
    private lateinit var dao: WidgetDao

    @Before
    fun setUp() {
        // The in-memory data disappears when tearDown closes the database. allowMainThreadQueries
        // lets the blocking calls run on the test thread, which Room otherwise rejects.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        dao = db.getDao()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * Only id, current value and icon vary, so two calls with the same arguments build equal
     * widgets, which the equality asserts depend on.
     */
    private fun widget(id: String, current: Float = 1f, icon: List<Image>? = listOf(Image("https://img/1.png", 10, 20))) =
        Widget(id, "slider", "df1", "steps", icon, 0f, 10000f, current, "daily", "u1", null, 0f, 20000f, 500f, "Goal", "Steps")

    @Test
    fun insertedWidgetIsReadBackWithItsIcons() {
        dao.insert(widget("w1"))

        assertEquals(listOf(widget("w1")), dao.getAll().blockingGet())
        assertEquals(widget("w1"), dao.getById("w1").blockingGet())
    }

    @Test(expected = SQLiteConstraintException::class)
    fun insertOfAnExistingIdFails() {
        dao.insert(widget("w1"))
        dao.insert(widget("w1", current = 5f))
    }

    @Test
    fun updateReplacesTheRowWithTheSameId() {
        dao.insert(widget("w1"))
        dao.update(widget("w1", current = 5f))

        assertEquals(listOf(widget("w1", current = 5f)), dao.getAll().blockingGet())
    }

    @Test
    fun insertAllSkipsStoredIdsAndAddsNewOnes() {
        dao.insert(widget("w1"))
        dao.insertAll(listOf(widget("w1", current = 5f), widget("w2", current = 7f)))

        val byId = dao.getAll().blockingGet().associateBy { it.id }
        // w1 keeps its first value 1 although the list carries 5, while w2 is added with 7.
        assertEquals(1f, byId.getValue("w1").currentValue)
        assertEquals(7f, byId.getValue("w2").currentValue)
    }

    @Test
    fun deleteAllEmptiesTheTable() {
        dao.insertAll(listOf(widget("w1"), widget("w2")))
        dao.deleteAll()

        assertTrue(dao.getAll().blockingGet().isEmpty())
    }

    @Test
    fun getByIdOfAMissingIdEndsInError() {
        // A Single query with no matching row ends in an EmptyResultSetException rather than a
        // null value.
        val error = dao.getById("nope").test().errors()
        assertEquals(1, error.size)
        assertTrue(error[0] is EmptyResultSetException)
    }
}
