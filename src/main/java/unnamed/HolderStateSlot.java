package unnamed;

public final class HolderStateSlot {
    /**
     * One shared, reassignable state for the whole class; starts null.
     */
    static HolderState sharedInstance;
    public static final int DEFAULT_MODE = 0;

}
