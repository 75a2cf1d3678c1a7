/*
 * Binds one session's values to the parameters of an insert statement. The Kotlin Function1 lambda
 * captures every column value at construction, and invoke receives a StatementBinder and binds
 * eleven parameters at positions 0 to 10 in a fixed order. Metadata and transport type are turned
 * into strings by the adapters held in jsonAdapters, and a null value binds a null string. Only
 * invoke uses the captured state, and it returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.walletconnect.android.internal.common.model.TransportType;
import com.walletconnect.sign.storage.data.dao.session.SessionDaoQueries;

import java.util.Map;

/**
 * Привязывает значения сессии к параметрам запроса на вставку.
 */
public final class SessionInsertBinder extends Lambda implements Function1 {
    public final String topic;
    public final String relayProtocol;
    public final long expiry;
    public final String peerPublicKey;
    public final String selfPublicKey;
    public final String relayData;
    public final String namespaces;
    public final String requiredNamespaces;
    public final boolean isController;
    public final Map metadata;
    public final TransportType transportType;
    public final SessionDaoQueries jsonAdapters;

    public SessionInsertBinder(String topic,
                               String relayProtocol,
                               long expiry,
                               String peerPublicKey,
                               String selfPublicKey,
                               String relayData,
                               String namespaces,
                               String requiredNamespaces,
                               boolean isController,
                               Map metadata,
                               TransportType transportType,
                               SessionDaoQueries jsonAdapters) {
        // The argument 1 is the lambda's arity, which matches the single StatementBinder parameter
        // of invoke.
        super(1);
        this.topic = topic;
        this.relayProtocol = relayProtocol;
        this.expiry = expiry;
        this.peerPublicKey = peerPublicKey;
        this.selfPublicKey = selfPublicKey;
        this.relayData = relayData;
        this.namespaces = namespaces;
        this.requiredNamespaces = requiredNamespaces;
        this.isController = isController;
        this.metadata = metadata;
        this.transportType = transportType;
        this.jsonAdapters = jsonAdapters;
    }

    @Override
    public final Object invoke(Object object) {
        StatementBinder execute = (StatementBinder) object;
        Objects2.checkParameter(execute, "$this$execute");
        // Positions are zero-based and must follow the order of the insert statement's
        // placeholders: topic at 0 through requiredNamespaces at 7, isController at 8, metadata at
        // 9 and transport type at 10.
        execute.bindString(0, this.topic);
        execute.bindString(1, this.relayProtocol);
        execute.bindLong(2, this.expiry);
        execute.bindString(3, this.peerPublicKey);
        execute.bindString(4, this.selfPublicKey);
        execute.bindString(5, this.relayData);
        execute.bindString(6, this.namespaces);
        execute.bindString(7, this.requiredNamespaces);
        execute.bindBoolean(8, this.isController);
        String transportTypeJson = null;
        // The metadata map is encoded only when it is present. A null map binds null at position 9
        // without calling the adapter.
        String metadataJson = this.metadata != null ? (String) this.jsonAdapters.SessionDaoAdapter.propertiesAdapter.encode(this.metadata) : null;
        execute.bindString(9, metadataJson);
        TransportType transportType = this.transportType;
        // Works the same way as metadata: a null transport type leaves transportTypeJson null, and
        // null is bound at position 10.
        if (transportType != null) {
            transportTypeJson = (String) this.jsonAdapters.SessionDaoAdapter.transport_typeAdapter.encode(transportType);
        }
        execute.bindString(10, transportTypeJson);
        // Function1 must return an object, so the bindings are the effect and Unit is the value.
        return Unit.INSTANCE;
    }
}
