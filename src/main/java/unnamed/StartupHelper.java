package unnamed;

/**
 * View model of a screen that only needs the shared progress and error state of ViewModelBase.
 */
public final class StartupHelper extends ViewModelBase {
}
