package unnamed;

import com.walletconnect.sign.di.CallsModuleKt;
import com.walletconnect.sign.di.EngineModuleKt;
import com.walletconnect.sign.di.RequestsModuleKt;
import com.walletconnect.sign.di.ResponsesModuleKt;

import org.koin.core.module.Module;

import java.lang.reflect.InvocationTargetException;

/**
 * The sign SDK's Koin modules. The SDK marks its module functions synthetic, which hides them
 * from the Java compiler, so they are called by name. Each call builds a new module, as the
 * functions themselves do.
 */
public final class SignModules {
    private SignModules() {
    }

    /** The call use cases (propose, approve, respond, ...). */
    public static Module calls() {
        return build(CallsModuleKt.class, "callsModule");
    }

    /** The handlers of requests arriving from the peer. */
    public static Module requests() {
        return build(RequestsModuleKt.class, "requestsModule");
    }

    /** The handlers of the peer's responses to this client's requests. */
    public static Module responses() {
        return build(ResponsesModuleKt.class, "responsesModule");
    }

    /** The engine and the stored-request lookups it uses. */
    public static Module engine() {
        return build(EngineModuleKt.class, "engineModule");
    }

    private static Module build(Class<?> owner, String name) {
        try {
            return (Module) owner.getMethod(name).invoke(null);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
