package unnamed;

/**
 * Where a type factory takes the types it binds from; factories keep it to hand on to what they
 * make.
 */
public interface TypeSource {
}
