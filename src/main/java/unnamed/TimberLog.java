package unnamed;

import java.util.ArrayList;

/**
 * The app's log: messages go to the {@link #forest}, which passes each one to every planted tree.
 * With no tree planted nothing is written. The static fields other than trees and treeArray are
 * the forest under the names its callers use.
 */
public abstract class TimberLog {
    /**
     * Every planted tree. Changed only while holding this list's lock, together with treeArray.
     */
    public static final ArrayList<LogTree> trees = new ArrayList<>();

    /**
     * Snapshot of trees that the forest reads without locking.
     */
    public static volatile LogTree[] treeArray = new LogTree[0];

    public static final Forest forest = new Forest();
    public static final LogTree instance = forest;
    public static final LogTree logger = forest;
    public static final LogTree tree = forest;
    public static final LogTree DEFAULT = forest;
    public static final LogTree a = forest;

    public static void log(Throwable t) {
        forest.e(t);
    }

    public static void logException(Throwable t) {
        forest.e(t);
    }

    public static void logError(Throwable t) {
        forest.e(t);
    }

    public static void error(Throwable t) {
        forest.e(t);
    }

    public static void warn(Throwable t) {
        forest.w(t);
    }

    /**
     * Hands every call to each planted tree, so each tree formats and tags the message itself.
     */
    public static final class Forest extends LogTree {
        @Override
        public LogTree tag(String tag) {
            for (LogTree planted : treeArray) {
                planted.explicitTag.set(tag);
            }
            return this;
        }

        @Override
        public void prepareLog(int priority, Throwable t, String message, Object... args) {
            for (LogTree planted : treeArray) {
                planted.prepareLog(priority, t, message, args);
            }
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            for (LogTree planted : treeArray) {
                planted.log(priority, tag, message, t);
            }
        }
    }
}
