// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here): its request and response modules.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

/**
 * The auth client's modules for incoming requests (k0) and for the answers to its own requests
 * (m0). The auth client is not part of this build, so they bind nothing.
 */
public final class v84 implements Function1<Module, Unit> {
    public static final v84 k0 = new v84();
    public static final v84 m0 = new v84();

    private v84() {
    }

    @Override
    public Unit invoke(Module module) {
        return Unit.INSTANCE;
    }
}
