package unnamed;

/**
 * Root of the spec hierarchy; subclasses add the fields that describe one spec.
 */
public abstract class SpecBase {
}
