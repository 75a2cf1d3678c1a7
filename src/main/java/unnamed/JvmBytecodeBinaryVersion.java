package unnamed;

import java.util.Arrays;

public final class JvmBytecodeBinaryVersion extends BinaryVersion {

    public static final JvmBytecodeBinaryVersion  f = new JvmBytecodeBinaryVersion(1, 0, 7);

    static {
        // an empty version; the instance is not kept
        new JvmBytecodeBinaryVersion();
    }

    /**
     * Copies the varargs, so the caller's array can change afterwards.
     */
    public JvmBytecodeBinaryVersion(int... numbers) {
        super(Arrays.copyOf(numbers,numbers.length));
    }

}
