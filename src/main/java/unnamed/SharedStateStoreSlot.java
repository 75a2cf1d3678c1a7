package unnamed;

public final class SharedStateStoreSlot {
    public static final int DEFAULT_MODE = 0;
    /**
     * This is static, so one store is shared process-wide. It stays null until assigned.
     */
    static SharedStateStore state;
}
