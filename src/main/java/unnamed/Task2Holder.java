package unnamed;

/**
 * Holds a cache shared by several tasks; callers lock on the holder while they change it.
 */
public final class Task2Holder {
    public final Object argument;

    public Task2Holder(Object argument) {
        this.argument = argument;
    }
}
