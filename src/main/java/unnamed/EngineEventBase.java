/*
 * Abstract base event that also implements the engine event interface.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.type.EngineEvent;

public abstract class EngineEventBase extends BaseEvent implements EngineEvent {
    public EngineEventBase() {
    }
}
