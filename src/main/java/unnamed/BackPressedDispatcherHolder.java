package unnamed;

/**
 * Gives hosted fragments the activity's back-press dispatcher, so their callbacks join the
 * activity's.
 */
public interface BackPressedDispatcherHolder {
    androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher();
}
