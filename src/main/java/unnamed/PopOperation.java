package unnamed;

import java.util.ArrayList;

/**
 * A pending fragment transaction step. It adds the back stack records it runs to records, with a
 * matching true (pop) or false (add) in isRecordPop, and says whether it added any.
 */
public interface PopOperation {
    boolean perform(ArrayList records, ArrayList isRecordPop);
}
