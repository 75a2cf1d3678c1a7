/*
 * Acts as one holder for many unrelated roles: each constructor sets kind and stores in value the
 * object that role works on, and each method casts value back to the type it expects. A method
 * must therefore only be called on a holder built for its role, or the cast fails. Roles include a
 * token screen's price display, lookup of class descriptors, queueing a contact upload as
 * background work, a rewindable input stream, JSON response decoding, tokenscript input handling
 * and growing a keyset under this object's lock. Among the methods, apply (and map2 through it)
 * and toString choose their behaviour from kind; the rest ignore it.
 */
package unnamed;

import android.view.View;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.taltalor.app.App;
import com.taltalor.app.ui.FunctionActivity;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.TokenscriptElement;
import com.evmusdt.wallet.R;
import com.mailchimp.sdk.api.model.Contact;
import com.mailchimp.sdk.audience.AudienceWorker;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import io.reactivex.rxjava3.schedulers.Timed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class EncoderHolder implements ValueMapper, ThrowingFunction, BodyConverter, ComponentSupplier, ResolverFactory, TokenscriptValueCallback, IterableMapper, ClassFinder, SourceElement, StreamRewinder, PriceChartListener {
    public static EncoderHolder instance;
    public final int kind;
    public Object value;

    /**
     * Returns quietly for an empty list; if the list has any element, throws whatever
     * MiscHelpers.classCastError builds from the iterator, which is still positioned before that
     * first element.
     */
    public static void throwIfNotEmpty(List<?> list) {
        Iterator<?> it = list.iterator();
        if (it.hasNext()) {
            throw MiscHelpers.classCastError(it);
        }
    }

    // Reads 12-bit values packed two per three bytes, keeping only those below 3329.
    public static int decodePackedSamples(WindowCallback window, int k, int l, byte[] data, int dataLen) {
        // Writes into window.coeffs starting at index k and returns how many values were stored,
        // at most l; it can be fewer when data runs out, and a trailing group of one or two bytes
        // is ignored.
        int idx = 0;
        int itemNum = 0;
        while (itemNum < l && idx + 3 <= dataLen) {
            int next = idx + 3;
            short byte0 = (short) (data[idx] & 255);
            short byte1 = (short) (data[idx + 1] & 255);
            // levelA is the low 12 bits: the whole first byte plus the low nibble of the second.
            // For bytes 0x01, 0x23, 0x45 it is 0x301 = 769.
            short levelA = (short) ((byte0 | byte1 << 8) & 4095);
            idx += 2;
            // idx now points at the third byte; levelB is that byte shifted up four bits plus the
            // high nibble of the second, so the same example gives 0x452 = 1106, and both values,
            // being under 3329, are stored.
            short levelB = (short) (((short) (data[idx] & 255) << 4 | byte1 >> 4) & 4095);
            // A value of 3329 or more is dropped without taking a slot, so one group can yield
            // zero, one or two values.
            if (levelA < 3329) {
                ((short[]) window.coeffs)[k + itemNum] = levelA;
                itemNum++;
            }
            // The itemNum check stops the second value from writing past l when the first one
            // filled the last slot.
            if (itemNum < l && levelB < 3329) {
                ((short[]) window.coeffs)[k + itemNum] = levelB;
                itemNum++;
            }
            // Moving to the saved next keeps the step at exactly three bytes per group.
            idx = next;
        }
        return itemNum;
    }

    /**
     * Shows the third argument as the price and, when the second argument is above zero, the
     * change from the second to the third as a signed percentage with a period label.
     */
    @Override
    public void showPriceChange(PriceRange range, float priceChangeUsd, float priceChangePercent) {
        MultiChainTokenDetailActivity activity = (MultiChainTokenDetailActivity) this.value;
        activity.priceText.setText(ProcessNameUtils.formatUsdPrice(priceChangePercent));
        // A second argument of zero, below zero or NaN fails this test, so the change line is
        // hidden instead of being divided by.
        if (!(priceChangeUsd > 0.0f)) {
            activity.priceChange.setVisibility(View.GONE);
            return;
        }
        // For 2.0 and 2.5 this gives (2.5 - 2.0) / 2.0 * 100 = 25.0, shown as "+25.00%"; a
        // negative result carries its own minus sign, so only positive values get the added plus.
        double pct = ((priceChangePercent - (double) priceChangeUsd) / priceChangeUsd) * 100.0d;
        String sign = pct > 0.0d ? "+" : "";
        // Locale.US keeps the decimal separator a period whatever the device locale.
        String str = String.format(Locale.US, "%s%.2f%%", sign, Double.valueOf(pct));
        String str2 = "";
        // Ordinals 1, 2 and 4 pick the 7d, 30d and 1y labels; ordinal 3 and every other ordinal,
        // including 0, fall to the 24h label.
        switch (range.ordinal()) {
            case 1:
                str2 = activity.getString(R.string.price_range_7d);
                break;
            case 2:
                str2 = activity.getString(R.string.price_range_30d);
                break;
            case 3:
            default:
                str2 = activity.getString(R.string.price_range_24h);
                break;
            case 4:
                str2 = activity.getString(R.string.price_range_1y);
                break;
        }
        TextView textView = activity.priceChange;
        textView.setText(activity.getString(R.string.price_change_range, str, str2));
        // A change of exactly zero counts as positive for the colour.
        activity.priceChange.setTextColor(ContextCompat.getColor(activity, pct >= 0.0d ? R.color.positive : R.color.negative));
        activity.priceChange.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPriceUnavailable() {
        MultiChainTokenDetailActivity activity = (MultiChainTokenDetailActivity) this.value;
        // Hiding the change line keeps an earlier percentage from staying visible next to the
        // unavailable text.
        activity.priceText.setText(R.string.price_unavailable);
        activity.priceChange.setVisibility(View.GONE);
    }

    /**
     * The caller picks the kind and must pass a value of the type that kind's methods cast to.
     */
    public EncoderHolder(Object val, int a) {
        this.kind = a;
        this.value = val;
    }

    /**
     * Kind 17 holder for a key manager; construction fails unless the manager has a factory
     * registered for wrappedPrimitiveClass, with Void accepted regardless.
     */
    public EncoderHolder(PrimitiveKeyManager internalKeyManager, Class<?> wrappedPrimitiveClass) {
        this.kind = 17;
        if (!((Map) internalKeyManager.factoriesByClass).keySet().contains(wrappedPrimitiveClass) && !Void.class.equals(wrappedPrimitiveClass)) {
            throw new IllegalArgumentException(MiscHelpers.concatFour("Given internalKeyMananger ", internalKeyManager.toString(), " does not support primitive class ", wrappedPrimitiveClass.getName()));
        }
        this.value = internalKeyManager;
    }

    /**
     * Resolves nested classes recursively: for A.B.C it resolves A from its package, then looks up
     * B by simple name among A's inner declarations, then C in B. Returns null if any level is
     * missing or the found declaration is not a ClassDescriptorBase.
     */
    public ClassDescriptorBase resolveClassDescriptor(JavaClassRef javaClass) {
        Intrinsics.checkParameterIsNotNull(javaClass, "javaClass");
        ClassName className = javaClass.classId();
        Class<?> fqName = javaClass.klass;
        Class<?> outerClass = fqName.getDeclaringClass();
        JavaClassRef outerClassRef = outerClass == null ? null : new JavaClassRef(outerClass);
        if (outerClassRef != null) {
            ClassDescriptorBase resolveClassDescriptor = resolveClassDescriptor(outerClassRef);
            QueryProvider r2 = resolveClassDescriptor == null ? null : resolveClassDescriptor.getInnerProvider();
            DescriptorNode buildRequest = r2 == null ? null : r2.buildRequest(UnderlyingName.identifier(fqName.getSimpleName()), LookupSource.FROM_JAVA_LOADER);
            if (buildRequest instanceof ClassDescriptorBase) {
                return (ClassDescriptorBase) buildRequest;
            }
            return null;
        }
        // For a top-level class only the first package fragment of its package is consulted; with
        // none the result is null.
        PackageProvider packageProvider = (PackageProvider) this.value;
        PackageFragment packageFragment = (PackageFragment) ListUtils.firstOrNull(packageProvider.packageFragments(className.packageName()));
        if (packageFragment == null) {
            return null;
        }
        JavaClassResolver classResolver = packageFragment.context.classResolver;
        return classResolver.resolveClass(UnderlyingName.identifier(fqName.getSimpleName()), javaClass);
    }

    /**
     * Maps each direct supertype's original class descriptor through the DescriptorMapper in
     * value, keeping supertype order; supertypes whose declaration is not a class, or that map to
     * null, are left out of the list.
     */
    @Override
    public Iterable expand(Object descriptor) {
        DescriptorMapper javaResolverCache = (DescriptorMapper) this.value;
        Collection supertypes = ((ClassDescriptorBase) descriptor).getTypeConstructor().getKeys();
        Intrinsics.checkNotNullExpressionValue(supertypes, "it.typeConstructor.supertypes");
        ArrayList list = new ArrayList();
        for (AnnotatedType kotlinType : (Iterable<AnnotatedType>) supertypes) {
            DescriptorNode declarationDescriptor = kotlinType.getTypeConstructor().getRoot();
            MappedDescriptor mappedDescriptor = null;
            DescriptorNode original = declarationDescriptor == null ? null : declarationDescriptor.getOriginal();
            ClassDescriptorBase mappedSupertype = original instanceof ClassDescriptorBase ? (ClassDescriptorBase) original : null;
            if (mappedSupertype != null) {
                mappedDescriptor = javaResolverCache.map(mappedSupertype);
            }
            if (mappedDescriptor != null) {
                list.add(mappedDescriptor);
            }
        }
        return list;
    }

    /**
     * Kind 23 stores the audience client taken from the source's SDK holder, which
     * enqueueAudienceContact casts value back to.
     */
    public EncoderHolder(ClientBuilder source) {
        this.kind = 23;
        this.value = (AudienceClient) ((AudienceSdkHolder) source.sdk.getValue()).audienceSdk.getValue();
    }

    /**
     * Kind 12 wraps the input in a mark-capable stream and marks its start, so rewindAndGet can
     * return to that point.
     */
    public EncoderHolder(InputStream fis, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool options) {
        this.kind = 12;
        BufferedMarkStream markStream = new BufferedMarkStream(fis, options);
        this.value = markStream;
        // 5 MiB read limit for rewinding
        markStream.mark(5242880);
    }

    /**
     * Tags a copy of the contact with "Android" and a device-class tag, then schedules a one-time
     * background upload of it and returns the request's id without waiting for it to run.
     */
    public UUID enqueueAudienceContact(Contact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        AudienceClient audienceClient = (AudienceClient) this.value;
        Base10Codec contextHolder = audienceClient.contextHolder;
        Contact.Builder builder = new Contact.Builder(contact);
        builder.addTag("Android");
        // The isTablet boolean resource decides between the "Tablet" and "Phone" tag.
        if (((Context) contextHolder.context).getResources().getBoolean(R.bool.isTablet)) {
            builder.addTag("Tablet");
        } else {
            builder.addTag("Phone");
        }
        android.util.Pair[] inputPairs = new android.util.Pair[1];
        Contact build = builder.build();
        GsonContext gsonContext = audienceClient.gson;
        Intrinsics.checkNotNullParameter(build, "contact");
        Intrinsics.checkNotNullParameter(gsonContext, "gson");
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        AudienceWorkScheduler workScheduler = audienceClient.workScheduler;
        Object defaultNetworkSpec = NetworkSpec.DEFAULT;
        NetworkType notRequired = NetworkType.NOT_REQUIRED;
        LinkedHashSet triggers = new LinkedHashSet<>();
        // The work only runs on a connected network; the other flags stay off and the trigger set
        // is empty.
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, ListUtils.toSet(triggers));
        // A failed attempt is retried with exponential backoff starting from one minute.
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AudienceWorker.class).setConstraints(constraints).setBackoffCriteria(backoffPolicy, 1L, timeUnit);
        // The contact reaches the worker as a JSON string under the "contact" key of the input
        // data.
        String json = gsonContext.toJson(build);
        inputPairs[0] = new android.util.Pair("contact", json);
        Data.Builder dataBuilder = new Data.Builder();
        android.util.Pair pair = inputPairs[0];
        String key = (String) pair.first;
        dataBuilder.put(key, pair.second);
        Data inputData = dataBuilder.build();
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();
        // The unique work name is per email address, and APPEND queues this request behind any
        // pending one for the same address instead of replacing it.
        String str = "AudienceWorkRequest:" + build.getEmailAddress();
        Intrinsics.checkExpressionValueIsNotNull(workScheduler.workManager.enqueueUniqueWork(str, ExistingWorkPolicy.APPEND, request), "workManager.enqueueUniqu\u2026rkPolicy.APPEND, request)");
        return request.getId();
    }

    public EncoderHolder(Context context) {
        this.kind = 13;
        this.value = new EmojiInitializer(context, 7, false);
    }

    public EncoderHolder(Scheduler scheduler) {
        this.kind = 6;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.value = scheduler;
    }

    /**
     * Kind 9 wraps a kind-28 holder, whose value is a ModelCache of 500. Kind 3 and all other kinds
     * leave value null.
     */
    public EncoderHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.value = null;
                return;
            case 9:
                this.value = new EncoderHolder(28);
                return;
            case 28:
                this.value = new ModelCache(500L);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 18 keeps its own copy of the first var bytes; bytes shorter than var makes arraycopy
     * throw, and a negative var fails at the array allocation.
     */
    public EncoderHolder(int var, byte[] bytes) {
        this.kind = 18;
        byte[] data = new byte[var];
        this.value = data;
        System.arraycopy(bytes, 0, data, 0, var);
    }

    @Override
    public Object apply(Object param) {
        // Kind 0 ignores param and returns the stored registry; kind 5 unpacks a two-element array
        // into the stored pair function; every other kind wraps param with the current time in
        // milliseconds.
        switch (this.kind) {
            case 0:
                androidx.activity.result.ActivityResultRegistry contract = (androidx.activity.result.ActivityResultRegistry) this.value;
                return contract;
            case 5:
                Object[] pair = (Object[]) param;
                // Any other length, including an empty array, is rejected before the function is
                // called.
                if (pair.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + pair.length);
                }
                return ((PairFunction) this.value).apply(pair[0], pair[1]);
            default:
                Scheduler scheduler = (Scheduler) this.value;
                long now = Scheduler.now(TimeUnit.MILLISECONDS);
                return new Timed(param, now, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A task already completed with what apply gives for param, so this role's mapping can be
     * chained where a task is expected.
     */
    @Override
    public TaskCompletion map2(Object param) {
        TaskCompletion task = new TaskCompletion();
        task.setResult(apply(param));
        return task;
    }

    @Override
    public void flushStream() {
        ((BufferedMarkStream) this.value).release();
    }

    /**
     * Resets to the mark set in the constructor and hands back the same stream object, so every
     * caller shares one read position.
     */
    @Override
    public Object rewindAndGet() {
        BufferedMarkStream markStream = (BufferedMarkStream) this.value;
        markStream.reset();
        return markStream;
    }

    /**
     * Decodes a response body as JSON with the stored type adapter; the finally block closes the
     * body even when reading throws.
     */
    @Override
    public Object convert(Object value) {
        ResponseBody responseBody = (ResponseBody) value;
        CharsetReader reader = responseBody.reader;
        // A reader already built for this body is reused; otherwise one is made with the content
        // type's charset, falling back to UTF-8 when the type or its charset is absent, and cached
        // on the body.
        if (reader == null) {
            ByteSource bufferedSource = responseBody.source();
            MediaType contentType = responseBody.contentType();
            Charset charset;
            if (contentType == null || (charset = contentType.charset(java.nio.charset.StandardCharsets.UTF_8)) == null) {
                charset = java.nio.charset.StandardCharsets.UTF_8;
            }
            reader = new CharsetReader(bufferedSource, charset);
            responseBody.reader = reader;
        }
        JsonStreamReader jsonReader = new JsonStreamReader(reader);
        jsonReader.setStrictness(2);
        try {
            return ((TypeAdapter) this.value).read(jsonReader);
        } finally {
            responseBody.close();
        }
    }

    /**
     * Kind 7 keeps only the adapter, which convert reads through.
     */
    public EncoderHolder(GsonContext gson, TypeAdapter adapter) {
        this.kind = 7;
        this.value = adapter;
    }

    /**
     * Converts the entered text for the attribute and stores the result on the element; success
     * lowers the activity's pending count and lets it check for completion, while a result
     * starting with "<error>" shows an error instead.
     */
    public void applyTokenscriptValue(String value, TokenscriptElement element, Attribute attr) {
        FunctionActivity activity = (FunctionActivity) this.value;
        element.value = activity.viewModel.assetService.tokenscriptHandler.convertInputValue(attr, value);
        if (!element.value.startsWith("<error>")) {
            activity.pendingInputCount--;
            activity.onInputComplete();
            return;
        }
        // Dropping the seven-character "<error>" prefix turns "<error>bad amount" into "bad
        // amount"; this raw text is shown only when the attribute has no name.
        String errorText = element.value.substring(7);
        if (!TextUtils.isEmpty(attr.name)) {
            FunctionActivity.showInputError(activity, activity.getString(R.string.complete_tokenscript_value, attr.name), attr.name);
        } else {
            FunctionActivity.showInputError(activity, errorText, null);
        }
    }

    /**
     * Value must be a kind 9 holder whose inner kind 28 holder supplies the model cache, so every
     * loader built here shares that one cache.
     */
    @Override
    public Object build(MapBuilder receiver) {
        return new HttpGlideUrlLoader((ModelCache) ((EncoderHolder) this.value).value);
    }

    public void openActivityRef() {
        ActivityHostAdapter hiltWrapper = (ActivityHostAdapter) this.value;
        hiltWrapper.activity.invalidateMenu();
    }

    /**
     * Builds a new application component around the stored App on each call.
     */
    @Override
    public Object get() {
        ApplicationContextModule module = new ApplicationContextModule((App) this.value);
        return new AppComponent(module, new NavigationController(), new NavigationController());
    }

    @Override
    public String toString() {
        // Kind 21 prints the package fragment followed by the key set of its binary class map;
        // every other kind uses the default form.
        switch (this.kind) {
            case 21:
                PackageFragment impl = (PackageFragment) this.value;
                return impl + ": " + ((Map) ErrorReporter.getValue(impl.binaryClasses, PackageFragment.delegatedProperties[0])).keySet();
            default:
                return super.toString();
        }
    }

    /**
     * Builds the primitive set from the keyset as built at this moment, under the same lock that
     * addNewKey holds.
     */
    public synchronized Base10Codec getPrimitiveSet() {
        return Base10Codec.fromKeyset((KeysetProto) ((KeysetBuilder) this.value).build());
    }

    /**
     * Linear scan over the keyset's keys; being synchronized, it cannot run while addNewKey is
     * adding.
     */
    public synchronized boolean containsKeyId(int keyId) {
        for (Iterator it = Collections.unmodifiableList(((KeysetProto) ((KeysetBuilder) this.value).instance).getKeyList()).iterator(); it.hasNext();) {
            KeysetKey keyProto = (KeysetKey) it.next();
            if (keyProto.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Choosing a free id and adding the key happen under one lock, so two threads cannot both pick
     * the same free id and add it twice.
     */
    public synchronized void addNewKey(KeyTemplateProto keyTemplate) throws GeneralSecurityException {
        KeysetKey keysetKey;
        synchronized (this) {
            keysetKey = createKeyProto(KeyRegistry.newKeyData(keyTemplate), keyTemplate.outputPrefixType());
        }
        KeysetBuilder keysetBuilder = (KeysetBuilder) this.value;
        // copyOnWrite is called before instance is changed, the same pattern createKeyProto
        // follows before each setter.
        keysetBuilder.copyOnWrite();
        KeysetProto.addKey((KeysetProto) keysetBuilder.instance, keysetKey);
    }

    /**
     * Draws ids from KeyIds.newKeyId until one is not already in the keyset, then builds an
     * enabled key with that id, the given key data and the prefix type.
     */
    public synchronized KeysetKey createKeyProto(KeyDataProto newKey, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int keyId;
        synchronized (this) {
            do {
                keyId = KeyIds.newKeyId();
            } while (containsKeyId(keyId));
        }
        // An unknown prefix type is rejected after an id was drawn, but the id has not been added
        // anywhere yet, so nothing is left behind.
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        ProtoBuilder newKeyData = KeysetKey.newBuilder();
        newKeyData.copyOnWrite();
        KeysetKey.setKeyData((KeysetKey) newKeyData.instance, newKey);
        newKeyData.copyOnWrite();
        KeysetKey.setKeyId((KeysetKey) newKeyData.instance, keyId);
        newKeyData.copyOnWrite();
        KeysetKey.enable((KeysetKey) newKeyData.instance);
        newKeyData.copyOnWrite();
        KeysetKey.setOutputPrefixType((KeysetKey) newKeyData.instance, outputPrefixType);
        return (KeysetKey) newKeyData.build();
    }

    /**
     * Turns a serialized key format into key data: parse, validate, create a full key with the
     * manager's factory, then record the type URL, the serialized key bytes and the material type.
     */
    public KeyDataProto buildKeyProto(ByteSequence serializedKey) throws GeneralSecurityException {
        PrimitiveKeyManager impl = (PrimitiveKeyManager) this.value;
        try {
            KeyFactoryBase keyFactory = impl.keyFactory();
            MessageLite key = keyFactory.parseKeyFormat(serializedKey);
            keyFactory.validateKeyFormat(key);
            MessageLite fullKey = keyFactory.createKey(key);
            ProtoBuilder keyData = KeyDataProto.newBuilder();
            String keyTypeUrl = impl.keyTypeUrl();
            keyData.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) keyData.instance, keyTypeUrl);
            try {
                MessageLite fullKey2 = fullKey;
                // The buffer is sized exactly to the key's serialized size, so any space left
                // after writing means the size and the written data disagree, which is treated as
                // an error.
                int size = fullKey2.getSerializedSize();
                byte[] data = new byte[size];
                ArrayCodedOutput cos = new ArrayCodedOutput(size, data);
                fullKey2.writeTo(cos);
                if (cos.limit - cos.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                ArrayByteSequence keyValue = new ArrayByteSequence(data);
                keyData.copyOnWrite();
                KeyDataProto.setValue((KeyDataProto) keyData.instance, keyValue);
                KeyMaterialType keyMaterialType = impl.keyFormat();
                keyData.copyOnWrite();
                KeyDataProto.setKeyMaterialType((KeyDataProto) keyData.instance, keyMaterialType);
                return (KeyDataProto) keyData.build();
            } catch (IOException e2) {
                throw new RuntimeException(fullKey.serializingErrorMessage("ByteString"), e2);
            }
        } catch (InvalidProtoException e3) {
            throw new GeneralSecurityException("Unexpected proto", e3);
        }
    }
}
