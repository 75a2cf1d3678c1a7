package unnamed;

import java.util.Arrays;

/**
 * Binary version given as numbers: major, minor and patch come first, any further numbers are
 * kept in {@link #rest}. Missing parts read as -1.
 */
public abstract class BinaryVersion {
    public final int[] numbers;
    public final int major;
    public final int minor;
    public final int patch;
    public final int[] rest;

    public BinaryVersion(int[] numbers) {
        this.numbers = numbers;
        this.major = numbers.length > 0 ? numbers[0] : -1;
        this.minor = numbers.length > 1 ? numbers[1] : -1;
        this.patch = numbers.length > 2 ? numbers[2] : -1;
        this.rest = numbers.length > 3 ? Arrays.copyOfRange(numbers, 3, numbers.length) : new int[0];
    }

    public final int[] toArray() {
        return numbers;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(numbers, ((BinaryVersion) o).numbers);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(numbers);
    }

    @Override
    public String toString() {
        if (numbers.length == 0) {
            return "unknown";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbers.length; i++) {
            // -1 marks an unset part; the parts after it are not shown
            if (numbers[i] == -1) {
                break;
            }
            if (i > 0) {
                sb.append('.');
            }
            sb.append(numbers[i]);
        }
        return sb.toString();
    }
}
