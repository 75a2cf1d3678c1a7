package unnamed;

/**
 * Owner of the pass-through list step. Reading INIT_FLAG makes sure the class is initialised before
 * the step hands its list on.
 */
public final class ResultListHolder {
    public static int INIT_FLAG = 0;

    private ResultListHolder() {
    }
}
