package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.walletconnect.sign.common.adapters.SessionEventVOJsonAdapter;

import kotlin.jvm.functions.Function1;

/**
 * Makes the Moshi adapter for a session event payload from the Moshi instance the serializer
 * builds, so the payload's JSON is read and written as the protocol lays it out.
 */
public final class SessionEventAdapter implements Function1<Moshi, JsonAdapter> {
    public static final SessionEventAdapter INSTANCE = new SessionEventAdapter();

    private SessionEventAdapter() {
    }

    @Override
    public JsonAdapter invoke(Moshi moshi) {
        return new SessionEventVOJsonAdapter(moshi);
    }
}
