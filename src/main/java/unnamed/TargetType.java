package unnamed;

/** The kind of primitive the registered constructors produce. */
public interface TargetType {
}
