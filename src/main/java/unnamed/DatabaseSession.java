package unnamed;

import androidx.room.RoomDatabase;

/**
 * Access to the work progress rows. Progress is kept only while a worker runs, so it is dropped
 * as soon as the run ends (see FindByIdQuery kind 7).
 */
public final class DatabaseSession {
    public final RoomDatabase database;

    public DatabaseSession(RoomDatabase database) {
        this.database = database;
    }
}
