package unnamed;

import com.walletconnect.android.internal.common.model.type.Error;

/**
 * Base of the errors a wallet sends back when it turns down a session proposal or its
 * namespaces; each gives the protocol's numeric code and a message.
 */
public abstract class AbstractTaskBase implements Error {
}
