package unnamed;

import java.util.Arrays;

public final class u90 extends m10 {

    public static final u90  f = new u90(1, 0, 7);

    static {
        // an empty version; the instance is not kept
        new u90();
    }

    /**
     * Copies the varargs, so the caller's array can change afterwards.
     */
    public u90(int... numbers) {
        super(Arrays.copyOf(numbers,numbers.length));
    }

}
