/*
 * One change to a list: add, remove, update or move, coded 1, 2, 4 and 8. It stores from and to
 * values and an optional payload, is compared by value, and is printed for debugging. Equality
 * also treats a one-step move as equal to its reverse, ignoring the payload in that case.
 */
package unnamed;

public final class ListOperation {
    /**
     * Type codes are 1 (add), 2 (rm), 4 (up) and 8 (mv); toString prints any other value as "??".
     */
    public int type;

    public Object payload;
    public int from;

    public int to;

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ListOperation) || this.type != ((ListOperation)other).type) {
            return false;
        }
        // A one-step move equals the reverse move
        if(this.type == 8 && Math.abs(this.to - this.from) == 1 && this.to == ((ListOperation)other).from && this.from == ((ListOperation)other).to) {
            // For example, moves 3→4 and 4→3 compare equal, while 3→5 and 5→3 fall through to the
            // field checks and do not.
            return true;
        }
        if(this.to != ((ListOperation)other).to || this.from != ((ListOperation)other).from) {
            return false;
        }
        Object payload = this.payload;
        // Payloads are compared with equals, and two null payloads count as equal.
        return payload != null ? payload.equals(((ListOperation)other).payload) : ((ListOperation)other).payload == null;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // Combines type, from and to with the multiplier 31; the payload is not hashed.
        return (this.type * 0x1F + this.from) * 0x1F + this.to;
    }

    @Override  // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Starts with the identity hash in hex, so two records with equal fields can still be told
        // apart in logs.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append("[");
        int type = this.type;
        builder.append((type == 1 ? "add" : (type == 2 ? "rm" : (type == 4 ? "up" : (type == 8 ? "mv" : "??")))));
        builder.append(",s:");
        builder.append(this.from);
        builder.append("c:");
        builder.append(this.to);
        builder.append(",p:");
        builder.append(this.payload);
        builder.append("]");
        return builder.toString();
    }
}
