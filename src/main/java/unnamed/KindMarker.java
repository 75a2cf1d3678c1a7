package unnamed;

/**
 * A state object that carries only its kind, for states that hold no data of their own.
 */
public final class KindMarker {
    public final int kind;

    public KindMarker(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "KindMarker(" + this.kind + ")";
    }
}
