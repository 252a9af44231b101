/*
 * Provider whose integer id picks what get() builds: id 0 opens the Room database, and any other
 * id returns a LoginChecker over the same NetworkModule. Nothing is cached, so each get() yields a
 * new instance.
 */
package app.di;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.tracker.WidgetMigrations;
import com.lorriro.storage.AppDatabase;

import java.util.Objects;

public final class DatabaseProvider implements javax.inject.Provider {
    public final int id;
    public final NetworkModule module;

    public DatabaseProvider(NetworkModule networkModule, int i) {
        this.id = i;
        this.module = networkModule;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                NetworkModule networkModule = this.module;
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(networkModule.context, AppDatabase.class, "app-db");
                // If no registered migration covers a schema step, Room drops and recreates the
                // tables, losing stored data, instead of failing at open.
                builder.fallbackToDestructiveMigration();
                builder.addMigrations(WidgetMigrations.INSTANCE.getMIGRATIONS());
                return (AppDatabase) builder.build();
            default:
                return providerLoginChecker(this.module);
        }
    }

    public static ConnectionStateChecker providerLoginChecker(NetworkModule networkModule) {
        // Throws NullPointerException on a null module before the checker is built.
        Objects.requireNonNull(networkModule);
        return new LoginChecker(networkModule);
    }
}
