/*
 * One class implements several callback interfaces, with kind choosing the behaviour where it
 * matters. accept logs a failure to load fiat values for kind 0. apply turns a Wallet array into
 * an ObservableStream for kind 2 and otherwise maps a list of SourceItem through ItemConverter.
 * onSuccess has no effect of its own for any kind. getPrimitive ignores kind and turns a
 * serialized XChaCha20Poly1305 key record into an XChaChaKey.
 */
package unnamed;

import com.taltalor.app.entity.Wallet;

import io.realm.Realm;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WalletTaskHandler implements SubscribeCallback, Realm.Transaction.OnSuccess, ThrowingFunction, androidx.core.util.Consumer, PrimitiveProvider {
    public final int kind;

    @Override
    public void accept(Object obj) {
        // The argument is cast to Throwable for every kind, so a non-Throwable fails even when
        // nothing would be logged.
        Throwable error = (Throwable) obj;
        switch (this.kind) {
            case 0:
                int viewType = WalletHomeView.VIEW_TYPE;
                timber.log.Timber.Forest constants = timber.log.Timber.Forest;
                // Timber applies this tag to the next log call, so the warning below carries it.
                constants.tag("Wallet");
                constants.w(error, "Unable to load fiat values");
                return;
            default:
                String str = WalletSyncViewModel.publicKeyTag;
                return;
        }
    }

    private final void clearState() {
    }

    @Override
    public EventReceiver getPrimitive(EventFilterBuilder eventFilterBuilder) throws GeneralSecurityException {
        // Only records with this one type URL are handled. Any other URL throws
        // IllegalArgumentException rather than GeneralSecurityException.
        if (((String) eventFilterBuilder.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            try {
                // The value bytes are parsed with an empty registry, and a protobuf parse failure
                // is turned into GeneralSecurityException below.
                VersionedKeyValue parsedKey = VersionedKeyValue.parseFrom((ByteSequence) eventFilterBuilder.value, ParseRegistry.empty());
                if (parsedKey.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                OutputPrefixType prefixType = (OutputPrefixType) eventFilterBuilder.outputPrefixType;
                // Maps by ordinal: 1 to PREFIXED, 2 and 4 to LEGACY, 3 to RAW. Ordinal 0 and any
                // higher value are rejected with the enum's number in the message.
                int ordinal = prefixType.ordinal();
                KeyVariant variant;
                if (ordinal == 1) {
                    variant = KeyVariant.PREFIXED;
                } else if (ordinal == 2) {
                    variant = KeyVariant.LEGACY;
                } else if (ordinal == 3) {
                    variant = KeyVariant.RAW;
                } else if (ordinal == 4) {
                    variant = KeyVariant.LEGACY;
                } else {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                }
                byte[] bytes = parsedKey.getKeyValue().toByteArray();
                // The key bytes are copied into SecretByteData before wrapping, and the id
                // requirement from the input is passed on unchanged.
                return XChaChaKey.create(variant, new WindowCallback(SecretByteData.copyFrom(bytes), 20), (Integer) eventFilterBuilder.idRequirement);
            } catch (com.google.protobuf.InvalidProtocolBufferException unused) {
                throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
            }
        }
        throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
    }

    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 1:
                return;
            default:
                String str = WalletSyncViewModel.publicKeyTag;
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 2:
                // Kind 2 expects a Wallet array; any other input type fails the cast.
                return ObservableStream.fromArray((Wallet[]) obj);
            default:
                // For other kinds a null list gives null, and a list gives the text of each item.
                List list = (List) obj;
                ArrayList arrayList = null;
                if (list != null) {
                    Iterable iterable = (Iterable) list;
                    ArrayList arrayList2 = new ArrayList(CapacityHints.sizeOrDefault(iterable));
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        arrayList2.add(ItemConverter.convert((SourceItem) iterator.next()));
                    }
                    arrayList = arrayList2;
                }
                return arrayList;
        }
    }

    public WalletTaskHandler(int kind) {
        this.kind = kind;
    }
}
