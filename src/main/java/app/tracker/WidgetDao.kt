/*
 * Room DAO for the widget table. Queries return RxJava Singles, while the delete and insert
 * methods run synchronously on the calling thread.
 */
package app.tracker

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorriro.storage.model.Widget
import io.reactivex.Single

@Dao
interface WidgetDao {

    @Query("SELECT * FROM widget")
    fun getAll(): Single<List<Widget>>

    @Query("SELECT * FROM widget where id=:id")
    fun getById(id: String): Single<Widget>

    @Query("DELETE FROM widget")
    fun deleteAll()

    /**
     * REPLACE removes any row with the same primary key before inserting, so this also inserts new
     * widgets.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(widget: Widget)

    /**
     * Uses the default ABORT strategy, so an existing id makes this throw.
     */
    @Insert
    fun insert(widget: Widget)

    /**
     * IGNORE silently skips widgets whose id is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(widgets: List<Widget>)

    /** Removes the stored widget. */
    @Delete
    fun delete(widget: Widget)
}
