package unnamed;

import com.walletconnect.foundation.common.model.Topic;

/**
 * Keeps the sessions the wallet has open, by topic; a closed session's entry is removed.
 */
public interface SessionCloseHandler {
    void remove(Topic topic);
}
