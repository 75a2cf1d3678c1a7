package unnamed;

/** Wraps a set of primitives of one input class into a single primitive; c() names that class. */
public interface PrimitiveWrapper {
    Class c();
}
