package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads every persisted session from the store, in the scope it is run in.
 */
public final class FetchSessionsBlock implements Function1<CoroutineScope, List<SessionRecord>> {
    public final SessionRecordStore storage;

    public FetchSessionsBlock(SessionRecordStore storage) {
        this.storage = storage;
    }

    @Override
    public List<SessionRecord> invoke(CoroutineScope scope) {
        return storage.getAll();
    }
}
