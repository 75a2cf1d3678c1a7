package unnamed;

/**
 * Module object of the view-model component. It holds no state; the component keeps one
 * instance for its whole life.
 */
public final class ViewModelModule {
}
