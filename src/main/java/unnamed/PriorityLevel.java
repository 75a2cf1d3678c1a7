/*
 * Wraps one immutable int priority value and offers shared preset instances for levels 8, 9 and
 * 10.
 */
package unnamed;

public final class PriorityLevel {
    public static final PriorityLevel LEVEL_8 = new PriorityLevel(8);
    public static final PriorityLevel LEVEL_9 = new PriorityLevel(9);
    public static final PriorityLevel LEVEL_10 = new PriorityLevel(10);
    public final int value;

    public PriorityLevel(int i) {
        this.value = i;
    }
}
