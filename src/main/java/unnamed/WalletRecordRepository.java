/*
 * Looks up wallet records by id in a Room database by handing a FindByIdQuery to
 * Objects2.runInDatabase. The method returns the query's result as a List.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.List;

public final class WalletRecordRepository {

    public final RoomDatabase database;

    public final RecordCache cache;

    public WalletRecordRepository(RoomDatabase database){
        this.database = database;
        this.cache = new RecordCache(0);
    }

    public final List findById(String id){
        Objects2.checkParameter(id, "id");
        // The id is passed to Objects2.checkParameter first, and the query is then built from it.
        FindByIdQuery query = new FindByIdQuery(id, 1);
        // read-only, outside a transaction
        return (List) Objects2.runInDatabase(database, true, false, query);
    }
}
