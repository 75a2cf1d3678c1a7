package unnamed;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Growable word store with two uses. Built with a bit count, it accumulates a non-negative big
 * integer from 8-digit decimal chunks ({@link #add}, {@link #multiplyAdd}). Built with a capacity,
 * it is a stack of iterators: {@link #elements} holds an Iterator[] of which the first
 * {@link #count} slots are in use.
 */
public final class BigIntBuilder {
    private static final long CHUNK_BASE = 100_000_000L;

    /** Little-endian 32-bit words of the accumulated number, or the Iterator[] of a stack. */
    public Object elements;
    public int count;

    public BigIntBuilder(long numBits) {
        this.elements = new int[(int) ((numBits + 31) >>> 5)];
    }

    public BigIntBuilder(int capacity, byte unused) {
        this.elements = new Iterator[capacity];
    }

    public void push(Object iterator) {
        Iterator[] stack = (Iterator[]) elements;
        if (count == stack.length) {
            stack = Arrays.copyOf(stack, Math.max(4, stack.length * 2));
            elements = stack;
        }
        stack[count++] = (Iterator) iterator;
    }

    /** Adds a non-negative value to the number. */
    public void add(int value) {
        int[] words = (int[]) elements;
        long carry = value & 0xFFFFFFFFL;
        for (int i = 0; i < words.length && carry != 0; i++) {
            long sum = (words[i] & 0xFFFFFFFFL) + carry;
            words[i] = (int) sum;
            carry = sum >>> 32;
        }
    }

    /** Shifts the number left by eight decimal digits and adds the chunk. */
    public void multiplyAdd(int chunk) {
        int[] words = (int[]) elements;
        long carry = chunk & 0xFFFFFFFFL;
        for (int i = 0; i < words.length; i++) {
            long product = (words[i] & 0xFFFFFFFFL) * CHUNK_BASE + carry;
            words[i] = (int) product;
            carry = product >>> 32;
        }
    }

    public BigInteger toBigInteger() {
        int[] words = (int[]) elements;
        byte[] bytes = new byte[words.length * 4 + 1];
        // bytes[0] stays 0 so the value reads as positive
        for (int i = 0; i < words.length; i++) {
            int w = words[words.length - 1 - i];
            int at = 1 + i * 4;
            bytes[at] = (byte) (w >>> 24);
            bytes[at + 1] = (byte) (w >>> 16);
            bytes[at + 2] = (byte) (w >>> 8);
            bytes[at + 3] = (byte) w;
        }
        return new BigInteger(bytes);
    }
}
