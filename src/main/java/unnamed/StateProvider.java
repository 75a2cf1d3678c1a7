package unnamed;

import android.os.Bundle;

/**
 * A component that contributes state to its saved-state registry; saveState is called when the
 * owner saves its instance state.
 */
public interface StateProvider {
    Bundle saveState();
}
