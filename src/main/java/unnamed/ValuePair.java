/*
 * Final-field holder pairing two RequestSettings references, first and second, with no further
 * behavior.
 */
package unnamed;

public final class ValuePair {
    public final RequestSettings first;
    public final RequestSettings second;

    public ValuePair(RequestSettings first, RequestSettings second) {
        this.first = first;
        this.second = second;
    }
}
