package unnamed;

/**
 * View model without dependencies of its own.
 */
public final class StaticCache extends ViewModelBase {
}
