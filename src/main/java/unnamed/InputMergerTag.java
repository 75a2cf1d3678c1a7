/*
 * Holds one logging tag for input merger messages, built once by WorkLogger.createTag.
 */
package unnamed;

public abstract class InputMergerTag {

    public static final String TAG = WorkLogger.createTag("InputMerger");
}
