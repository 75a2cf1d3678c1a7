package unnamed;

/**
 * Stateless helper that the view-model component creates for a view model which does not keep
 * it.
 */
public final class StubDependency {
}
