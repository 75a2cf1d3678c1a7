/*
 * Signal handler that accepts any signal and does nothing with it.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalListener implements SignalHandler {

    @Override
    public final void handle(Signal signal) {
    }
}
