package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads a work spec and its tags in one database transaction, so the tags match the spec that is
 * started. The tags are added to tags; the spec, or null when there is none, is returned.
 */
public final class TransactionCallable implements Callable<Object> {
    public final WorkProcessor processor;
    public final List<String> tags;
    public final String workSpecId;
    public final int kind;

    public TransactionCallable(WorkProcessor processor, List<String> tags, String workSpecId, int kind) {
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
        this.kind = kind;
    }

    @Override
    public Object call() {
        WorkDatabase database = processor.workDatabase;
        tags.addAll(database.workTagDao().getTagsForWorkSpecId(workSpecId));
        return database.workSpecDao().getWorkSpec(workSpecId);
    }
}
