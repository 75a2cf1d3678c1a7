/*
 * Abstract marker base for WalletConnect engine events; it declares no members of its own.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.type.EngineEvent;

public abstract class EngineEventBase2 implements EngineEvent {
}
