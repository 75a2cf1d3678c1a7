/*
 * Holds the shared log tag, built once from WorkLogger.createTag("Data").
 */
package unnamed;

public abstract class LogTags {
    public static final String TAG = WorkLogger.createTag("Data");
}
