package unnamed;

/**
 * Module object of the singleton component. It holds no state, so view models that take it can
 * be given a new instance each time.
 */
public final class NavigationController {
}
