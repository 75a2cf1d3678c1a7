/*
 * Bundles many unrelated callback interfaces into one final class, and the int switching_field,
 * fixed at construction, selects what each method does. Depending on the method and that value, it
 * pads a view from window insets, logs throwables, merges and sorts lists, frees native
 * wallet-core handles, filters files, clears or migrates Realm data, or parses serialized AES key
 * records into CMAC, EAX, GCM or GCM-SIV keys. The instance holds no other state. Several methods
 * send every value they do not list to a default branch, so a wrong value quietly runs another
 * behaviour instead of failing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.repository.entity.RealmCertificateData;
import com.taltalor.app.repository.entity.RealmTokenScriptData;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.widget.AddressBar;
import com.taltalor.app.widget.AddressDetailView;
import com.taltalor.app.widget.AssetDetailView;

import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import wallet.core.java.GenericPhantomReference;
import wallet.core.jni.Account;
import wallet.core.jni.AnyAddress;
import wallet.core.jni.BitcoinAddress;
import wallet.core.jni.BitcoinScript;

public final class CaseDispatcher implements RealmObjectSchema.Function, GenericPhantomReference.OnDeleteCallback, MapFunction, PairFunction, Listener, Handler, ThrowingConsumer, ChangeObserver, Realm.Transaction, androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Case selector read by every branching method. The values the code checks are 0, 1, 6, 7, 8,
     * 13 to 15, 17 to 20, 22 to 24 and 28, and each method looks only at its own subset.
     */
    public final int switching_field;

    public CaseDispatcher(int i) {
        // Any int is accepted without a range check, so an unexpected value ends up in whatever
        // default branch each method has.
        this.switching_field = i;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insetsCompat) {
        androidx.core.graphics.Insets insets = insetsCompat.getInsets(7);
        // Only the top and bottom padding come from the insets; left and right keep the view's
        // current padding. Each call overwrites top and bottom, so repeated inset dispatches
        // replace the padding rather than add to it.
        view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), insets.bottom);
        // Returns the incoming insets object unchanged instead of a consumed copy.
        return insetsCompat;
    }

    @Override
    public void accept(Object obj) {
        int i = this.switching_field;
        // The cast runs before the case check, so an argument that is not a Throwable throws
        // ClassCastException whatever switching_field holds.
        Throwable th = (Throwable) obj;
        // Only cases 18 and 19 pass the throwable to AppLogger. Case 22 does nothing, and any
        // other value only reads AssetDetailView.initMarker, so the error is dropped without being
        // logged.
        if (i != 18 && i != 19) {
            if (i != 22) {
                int i2 = AssetDetailView.initMarker;
            }
        } else {
            AppLogger.log(th);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Every value of switching_field ends in Boolean.TRUE. Case 8 adds only a cast, which
        // throws ClassCastException when the argument is not a List.
        if (this.switching_field == 8) {
            List list = (List) obj;
        }
        int i = TokenListScreen.initMarker;
        return Boolean.TRUE;
    }

    @Override
    public Object createPrimitive(AesKey key) throws GeneralSecurityException {
        // The CMAC primitive is built first and returned only when ValueUtils.isFipsDisabled(1) is
        // true. Otherwise the method throws GeneralSecurityException and the primitive is
        // discarded.
        CmacPrimitive primitive = new CmacPrimitive(key);
        if (ValueUtils.isFipsDisabled(1)) {
            return primitive;
        }
        throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }

    @Override
    public AesKey parseKey(KeySerialization serialization) throws GeneralSecurityException {
        // Case 13 parses CMAC keys, 14 EAX keys and 15 GCM keys, and every other value falls
        // through to the GCM-SIV branch. Each branch checks the type URL first, and a mismatch
        // throws IllegalArgumentException rather than GeneralSecurityException because that throw
        // sits outside the try.
        switch (this.switching_field) {
            case 13:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                } else {
                    try {
                        // Parses with an empty registry. A ProtoParseException, or an
                        // IllegalArgumentException raised anywhere inside this try, is turned into
                        // the generic GeneralSecurityException below, while the tag-size
                        // GeneralSecurityException passes through unchanged.
                        CmacKeyProto keyProto = CmacKeyProto.parse((ByteSequence) serialization.value, ParseRegistry.empty());
                        // Only format version 0 is accepted, and any other version is rejected
                        // before the key bytes are read.
                        if (keyProto.version() == 0) {
                            // Each builder in this method is created with its own second argument
                            // (2 here, then 1, 3, 4 and 5) and is paired with its own build
                            // method. Its fields are set to null and then filled one by one.
                            ClientCallbacks paramsBuilder = new ClientCallbacks('\0', 2);
                            paramsBuilder.params = null;
                            paramsBuilder.payload = null;
                            // The prefix starts as CMAC_NO_PREFIX and is replaced from the
                            // serialized prefix type once the tag size has passed its check.
                            paramsBuilder.setting = PrefixVariant.CMAC_NO_PREFIX;
                            paramsBuilder.setKeySize(keyProto.keyValue().size());
                            int x = keyProto.params().tagSize();
                            // Tag sizes 10 through 16 inclusive pass. For example, 12 is stored as
                            // the payload, while 8 or 17 throws with the size in the message.
                            if (x < 10 || 16 < x) {
                                throw new GeneralSecurityException(Messages.withNumber(x, "Invalid tag size for AesCmacParameters: "));
                            } else {
                                paramsBuilder.payload = x;
                                // CmacVariants.fromPrefixType decides which prefix types are
                                // accepted for CMAC, so this branch has no ordinal mapping of its
                                // own.
                                paramsBuilder.setting = CmacVariants.fromPrefixType((OutputPrefixType) serialization.prefixType);
                                CmacParameters params = paramsBuilder.buildParameters();
                                ClientCallbacks keyBuilder = new ClientCallbacks('\0', 1);
                                keyBuilder.payload = null;
                                keyBuilder.setting = null;
                                keyBuilder.params = params;
                                // The raw key bytes from toBytes are wrapped in KeyMaterial and
                                // WindowCallback, and the serialized idRequirement is cast to
                                // Integer and stored as the builder's setting.
                                byte[] bs = keyProto.keyValue().toBytes();
                                keyBuilder.payload = new WindowCallback(KeyMaterial.of(bs), 20);
                                keyBuilder.setting = (Integer) serialization.idRequirement;
                                return keyBuilder.buildCmacKey();
                            }
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (IllegalArgumentException | ProtoParseException e) {
                        throw new GeneralSecurityException("Parsing AesCmacKey failed");
                    }
                }
            case 14:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                } else {
                    try {
                        EaxKeyProto keyProto = EaxKeyProto.parse((ByteSequence) serialization.value, ParseRegistry.empty());
                        if (keyProto.version() == 0) {
                            // EAX accepts only 16-, 24- or 32-byte keys and 12- or 16-byte IVs.
                            // Both size checks run before the prefix type is read, so a 20-byte
                            // key fails on its size even when the prefix type is unknown.
                            PrefixVariant variant = PrefixVariant.EAX_NO_PREFIX;
                            int size = keyProto.keyValue().size();
                            if (size == 16 || size == 24 || size == 32) {
                                int x2 = keyProto.params().ivSize();
                                if (x2 == 12 || x2 == 16) {
                                    // Ordinal 1 gives EAX_TINK, 2 and 4 give EAX_CRUNCHY, and 3
                                    // keeps EAX_NO_PREFIX. Any other ordinal, 0 included, throws
                                    // with the type's number in the message. The GCM and GCM-SIV
                                    // branches repeat this mapping.
                                    int ordinal = ((OutputPrefixType) serialization.prefixType).ordinal();
                                    if (ordinal == 1) {
                                        variant = PrefixVariant.EAX_TINK;
                                    } else if (ordinal == 2) {
                                        variant = PrefixVariant.EAX_CRUNCHY;
                                    } else if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((OutputPrefixType) serialization.prefixType).getNumber());
                                        }
                                        variant = PrefixVariant.EAX_CRUNCHY;
                                    }
                                    int keySize = size;
                                    // The third argument is always 16, so only the key size, the
                                    // IV size and the variant come from the serialized key.
                                    EaxParameters parameters = new EaxParameters(keySize, x2, 16, variant);
                                    ClientCallbacks keyBuilder = new ClientCallbacks('\0', 3);
                                    keyBuilder.payload = null;
                                    keyBuilder.setting = null;
                                    keyBuilder.params = parameters;
                                    byte[] bs = keyProto.keyValue().toBytes();
                                    keyBuilder.payload = new WindowCallback(KeyMaterial.of(bs), 20);
                                    keyBuilder.setting = (Integer) serialization.idRequirement;
                                    return keyBuilder.buildEaxKey();
                                }
                                // Reached when the key size is valid but the IV size is not 12 or
                                // 16. For example, an IV size of 8 produces "Invalid IV size in
                                // bytes 8".
                                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(x2)));
                            }
                            // InvalidAlgorithmParameterException is a GeneralSecurityException
                            // subtype and is not caught by the ProtoParseException handler, so
                            // callers receive it as it is.
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (ProtoParseException e2) {
                        throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                    }
                }
            case 15:
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                } else {
                    try {
                        GcmKeyProto keyProto = GcmKeyProto.parse((ByteSequence) serialization.value, ParseRegistry.empty());
                        if (keyProto.version() == 0) {
                            // Key sizes are checked as in the EAX branch, but no IV size is read
                            // from the proto. GcmParameters always receives 12 and 16 as its
                            // second and third arguments.
                            PrefixVariant variant = PrefixVariant.GCM_NO_PREFIX;
                            int size2 = keyProto.keyValue().size();
                            if (size2 == 16 || size2 == 24 || size2 == 32) {
                                int ordinal2 = ((OutputPrefixType) serialization.prefixType).ordinal();
                                if (ordinal2 == 1) {
                                    variant = PrefixVariant.GCM_TINK;
                                } else if (ordinal2 == 2) {
                                    variant = PrefixVariant.GCM_CRUNCHY;
                                } else if (ordinal2 != 3) {
                                    if (ordinal2 != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((OutputPrefixType) serialization.prefixType).getNumber());
                                    }
                                    variant = PrefixVariant.GCM_CRUNCHY;
                                }
                                GcmParameters parameters = new GcmParameters(size2, 12, 16, variant);
                                ClientCallbacks keyBuilder = new ClientCallbacks('\0', 4);
                                keyBuilder.payload = null;
                                keyBuilder.setting = null;
                                keyBuilder.params = parameters;
                                byte[] bs = keyProto.keyValue().toBytes();
                                keyBuilder.payload = new WindowCallback(KeyMaterial.of(bs), 20);
                                keyBuilder.setting = (Integer) serialization.idRequirement;
                                return keyBuilder.buildGcmKey();
                            }
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size2)));
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (ProtoParseException e3) {
                        throw new GeneralSecurityException("Parsing AesGcmKey failed");
                    }
                }
            default:
                // This default branch handles every switching_field other than 13, 14 and 15.
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                } else {
                    try {
                        VersionedKeyValue keyProto = VersionedKeyValue.parse((ByteSequence) serialization.value, ParseRegistry.empty());
                        if (keyProto.version() == 0) {
                            PrefixVariant variant = PrefixVariant.GCM_SIV_NO_PREFIX;
                            int size3 = keyProto.keyValue().size();
                            // GCM-SIV accepts only 16- and 32-byte keys, so a 24-byte key that the
                            // EAX or GCM branch would accept is rejected here.
                            if (size3 == 16 || size3 == 32) {
                                int ordinal3 = ((OutputPrefixType) serialization.prefixType).ordinal();
                                if (ordinal3 == 1) {
                                    variant = PrefixVariant.GCM_SIV_TINK;
                                } else if (ordinal3 == 2) {
                                    variant = PrefixVariant.GCM_SIV_CRUNCHY;
                                } else if (ordinal3 != 3) {
                                    if (ordinal3 != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((OutputPrefixType) serialization.prefixType).getNumber());
                                    }
                                    variant = PrefixVariant.GCM_SIV_CRUNCHY;
                                }
                                GcmSivParameters parameters = new GcmSivParameters(size3, variant);
                                ClientCallbacks keyBuilder = new ClientCallbacks('\0', 5);
                                keyBuilder.payload = null;
                                keyBuilder.setting = null;
                                keyBuilder.params = parameters;
                                byte[] bs = keyProto.keyValue().toBytes();
                                keyBuilder.payload = new WindowCallback(KeyMaterial.of(bs), 20);
                                keyBuilder.setting = (Integer) serialization.idRequirement;
                                return keyBuilder.buildGcmSivKey();
                            }
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size3)));
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (ProtoParseException e4) {
                        throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                    }
                }
        }
    }

    @Override
    public void onWalletChanged(Wallet wallet) {
        int i = AddressDetailView.initMarker;
    }

    @Override // io.realm.Realm.Transaction
    public void execute(Realm realm) {
        // Case 23 deletes only token-script rows whose fileHash is "bundled", and case 24 deletes
        // every RealmAuxData row. Any other value deletes every RealmTokenScriptData and
        // RealmCertificateData row, all within the one write transaction Realm runs this in.
        int i = this.switching_field;
        if (i != 23) {
            if (i != 24) {
                // Both result sets are queried before either one is deleted, and each
                // deleteAllFromRealm removes only rows of its own class.
                RealmResults findAll = realm.where(RealmTokenScriptData.class).findAll();
                RealmResults findAll2 = realm.where(RealmCertificateData.class).findAll();
                findAll.deleteAllFromRealm();
                findAll2.deleteAllFromRealm();
                return;
            }
            realm.where(RealmAuxData.class).findAll().deleteAllFromRealm();
            return;
        }
        realm.where(RealmTokenScriptData.class).equalTo("fileHash", "bundled").findAll().deleteAllFromRealm();
    }

    @Override // wallet.core.java.GenericPhantomReference.OnDeleteCallback
    public void nativeDelete(long j) {
        // Releases the native object behind handle j: case 6 an Account, 17 an AnyAddress, 28 a
        // BitcoinAddress, and every other value a BitcoinScript. The dispatcher attached to a
        // phantom reference must therefore carry the value that matches the wrapper's type.
        int i = this.switching_field;
        if (i == 6) {
            Account.nativeDelete(j);
        } else if (i != 17) {
            if (i == 28) {
                BitcoinAddress.nativeDelete(j);
            } else {
                BitcoinScript.nativeDelete(j);
            }
        } else {
            AnyAddress.nativeDelete(j);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Case 20 keeps only regular files, while every other value keeps any readable path,
        // directories included. Both paths cast first, so an argument that is not a File throws
        // ClassCastException.
        if (this.switching_field != 20) {
            return ((File) obj).canRead();
        }
        return ((File) obj).isFile();
    }

    @Override // io.realm.RealmObjectSchema.Function
    public void apply(DynamicRealmObject dynamicRealmObject) {
        // Case 0 resets resultReceivedTime to 0 on each object it is applied to. Any other value,
        // 1 included, copies the int chainId into the long temp_chainId, so chainId 137 becomes
        // 137L.
        int i = this.switching_field;
        if (i == 0) {
            dynamicRealmObject.set("resultReceivedTime", 0L);
        } else if (i != 1) {
            dynamicRealmObject.setLong("temp_chainId", (long) dynamicRealmObject.getInt("chainId"));
        } else {
            dynamicRealmObject.setLong("temp_chainId", (long) dynamicRealmObject.getInt("chainId"));
        }
    }

    public CaseDispatcher(AssetDefinitionService assetDefinitionService) {
        // The service argument is not stored. The case is fixed to 19, so accept logs through
        // AppLogger and the other methods take their default branches.
        this.switching_field = 19;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Case 7 copies both lists into a new ArrayList, keeping duplicates, and sorts it by the
        // long key LongKeySelector(1) returns, largest first. For keys [3, 9] and [5] the result
        // is [9, 5, 3], and the stable sort keeps ties in merge order. Any other value returns the
        // second argument cast to ImageView.
        if (this.switching_field != 7) {
            int i = AddressBar.initMarker;
            return (ImageView) obj2;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((List) obj);
        arrayList.addAll((List) obj2);
        arrayList.sort(Comparator.comparingLong(new LongKeySelector(1)).reversed());
        return arrayList;
    }
}
