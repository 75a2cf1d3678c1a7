package unnamed;

import app.cash.sqldelight.ColumnAdapter;

import java.util.List;
import java.util.Map;

/**
 * Queries of the collected-token table. The token id list and the attribute map have no column
 * type of their own, so the adapter turns them into the text they are stored as.
 */
public final class TokenQueries {
    public final Adapter adapter;

    public TokenQueries(Adapter adapter) {
        this.adapter = adapter;
    }

    /** The column adapters of the table's list and map columns. */
    public static final class Adapter {
        public final ColumnAdapter<List<String>, String> tokenIdsAdapter;
        public final ColumnAdapter<Map<String, String>, String> attributesAdapter;

        public Adapter(ColumnAdapter<List<String>, String> tokenIdsAdapter,
                ColumnAdapter<Map<String, String>, String> attributesAdapter) {
            this.tokenIdsAdapter = tokenIdsAdapter;
            this.attributesAdapter = attributesAdapter;
        }
    }
}
