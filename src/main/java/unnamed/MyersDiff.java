/*
 * Turns the diagonal runs of a list diff into two position maps, old to new and new to old, each
 * entry packing the partner position above four flag bits. The runs are padded with zero-length
 * runs at the origin and the end, each position inside a run is marked unchanged or changed, and
 * then unmatched old items are paired with free new items that hold the same item, which records
 * moves. removeAndShift updates a queue of pending move records as one is consumed.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class MyersDiff {
    /**
     * Refers to the same array as the new-to-old map.
     */
    public final int[] sharedObject;
    public final SignMessageDialog source;
    public final int sourceSize;
    public final int targetSize;
    public final boolean detectMoves;

    public MyersDiff(SignMessageDialog source, ArrayList runs, int[] mapSourceToTarget, int[] mapTargetToSource) {
        sharedObject = mapTargetToSource;
        Arrays.fill(mapSourceToTarget, 0);
        Arrays.fill(mapTargetToSource, 0);
        this.source = source;
        // The old size comes from the adapter's current items, the new size from the dialog's item
        // list.
        sourceSize = ((ArrayList) ((MultiTypeListAdapter) source.adapter).items).size();
        targetSize = ((ArrayList) source.items).size();
        detectMoves = true;
        DiffDiagonal firstRun = runs.isEmpty() ? null : (DiffDiagonal) runs.get(0);
        // Adds a zero-length run at (0, 0) when the first run starts elsewhere, so the move scan
        // also covers the gap before it.
        if (firstRun == null || firstRun.x != 0 || firstRun.y != 0) {
            runs.add(0, new DiffDiagonal(0, 0, 0));
        }

        // A zero-length end run at (sourceSize, targetSize) makes the scan cover positions after
        // the last real run.
        runs.add(new DiffDiagonal(sourceSize, targetSize, 0));

        // Mark every position covered by a diagonal run: 1 = unchanged, 2 = changed
        for (DiffDiagonal run : (ArrayList<DiffDiagonal>) runs) {
            for (int i = 0; i < run.size; i++) {
                int sourcePos = run.x + i;
                int targetPos = run.y + i;
                int flag = source.areContentsTheSame(sourcePos, targetPos) ? 1 : 2;
                // Packs position and flag: new position 5, unchanged, gives 5 << 4 | 1 = 81. Every
                // flag is nonzero, so a zero entry means unmatched even for position 0.
                mapSourceToTarget[sourcePos] = targetPos << 4 | flag;
                mapTargetToSource[targetPos] = sourcePos << 4 | flag;
            }
        }

        // Match remaining source positions to free target positions as moves: 4 = moved and changed, 8 = moved
        if (detectMoves) {
            int sourcePos = 0;
            for (DiffDiagonal run : (ArrayList<DiffDiagonal>) runs) {
                int runStart;
                while (true) {
                    runStart = run.x;
                    if (sourcePos >= runStart) {
                        break;
                    }

                    if (mapSourceToTarget[sourcePos] == 0) {
                        int runCount = runs.size();
                        int runIndex = 0;
                        int targetPos = 0;

                        search:
                        while (runIndex < runCount) {
                            DiffDiagonal candidate = (DiffDiagonal) runs.get(runIndex);
                            while (true) {
                                int candidateStart = candidate.y;
                                if (targetPos >= candidateStart) {
                                    // Jumps over the candidate run's new positions, which are
                                    // already matched, to the start of the next gap.
                                    targetPos = candidate.size + candidateStart;
                                    runIndex++;
                                    break;
                                }

                                if (mapTargetToSource[targetPos] == 0 && source.areItemsTheSame(sourcePos, targetPos)) {
                                    int flag = source.areContentsTheSame(sourcePos, targetPos) ? 8 : 4;
                                    mapSourceToTarget[sourcePos] = targetPos << 4 | flag;
                                    mapTargetToSource[targetPos] = flag | sourcePos << 4;
                                    break search;
                                }

                                targetPos++;
                            }
                        }
                    }

                    sourcePos++;
                }
                // Resumes after this run's old positions.
                sourcePos = run.size + runStart;
            }
        }
    }

    /**
     * Removes the first record with this position and direction and shifts every record after it,
     * down by one when forward and up otherwise. Returns null, with no shifting, when nothing
     * matches.
     */
    public static MoveRecord removeAndShift(ArrayDeque records, int position, boolean forward) {
        Iterator iterator = records.iterator();
        MoveRecord result;

        while (true) {
            if (!iterator.hasNext()) {
                result = null;
                break;
            }
            result = (MoveRecord) iterator.next();
            if (result.position == position && result.forward == forward) {
                iterator.remove();
                break;
            }
        }

        while (iterator.hasNext()) {
            MoveRecord record = (MoveRecord) iterator.next();
            if (forward) {
                record.currentPosition--;
                continue;
            }
            record.currentPosition++;
        }

        return result;
    }
}
