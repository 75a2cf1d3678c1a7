/*
 * Builds the shared adapters and factories in one static initializer, running top to bottom when
 * the class is first initialized. Each ClassTypeFactory pairs one Class with an adapter and a
 * number. Each PrimitiveTypeFactory pairs a primitive TYPE and its wrapper class with one adapter.
 * Some adapters are created first as locals and handed to a factory further down. A field read
 * inside the block has to be assigned earlier in it.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Shared adapters and factories, created once when the class is first initialized.
 */
public abstract class BuiltinTypeAdapters {
    /**
     * Every field is a blank static final, so each must be assigned exactly once in the static
     * block below; a new field needs its assignment added there or the class will not compile.
     */
    public static final ClassTypeFactory classFactory;
    public static final ClassTypeFactory bitSetFactory;
    public static final BooleanTypeAdapter objectFactory;
    public static final PrimitiveTypeFactory booleanFactory;
    public static final PrimitiveTypeFactory byteFactory;
    public static final PrimitiveTypeFactory shortFactory;
    public static final PrimitiveTypeFactory integerFactory;
    public static final ClassTypeFactory atomicIntegerFactory;
    public static final ClassTypeFactory atomicBooleanFactory;
    public static final ClassTypeFactory atomicIntegerArrayFactory;
    /**
     * arrayFactory, numberFactory, bigDecimalFactory and jsonElementAdapter hold adapters made
     * with no-argument constructors, not a ClassTypeFactory keyed by a class.
     */
    public static final ArrayTypeAdapter arrayFactory;
    public static final PrimitiveTypeFactory characterFactory;
    public static final NumberTypeAdapter numberFactory;
    public static final BigDecimalTypeAdapter bigDecimalFactory;
    public static final JsonElementTypeAdapter jsonElementAdapter;
    public static final ClassTypeFactory stringFactory;
    public static final ClassTypeFactory stringBuilderFactory;
    public static final ClassTypeFactory stringBufferFactory;
    public static final ClassTypeFactory urlFactory;
    public static final ClassTypeFactory uriFactory;
    public static final ClassTypeFactory inetAddressFactory;
    public static final ClassTypeFactory uuidFactory;
    public static final ClassTypeFactory currencyFactory;
    public static final ClassHierarchyFactory bitSetAdapter;
    public static final ClassTypeFactory localeFactory;
    public static final JsonValueAdapter jsonElementFactory;
    public static final ClassTypeFactory calendarFactory;
    public static final AdapterFactory classLoaderFactory;

    static {
        // Some adapters are wrapped with nullSafe() and the rest are passed as built.
        classFactory = new ClassTypeFactory(Class.class, new ClassTypeAdapterBuilder().nullSafe(), 0);
        bitSetFactory = new ClassTypeFactory(BitSet.class, new BitSetTypeAdapterBuilder().nullSafe(), 0);
        BooleanPrimitiveAdapter booleanAdapter = new BooleanPrimitiveAdapter();
        // objectFactory holds a BooleanTypeAdapter, so go by its type, not the field name.
        objectFactory = new BooleanTypeAdapter();
        // One adapter instance serves both the primitive type and its box.
        booleanFactory = new PrimitiveTypeFactory(Boolean.TYPE, Boolean.class, booleanAdapter);
        // The byte adapter accepts values from -128 to 255 and narrows them with a cast, so an
        // input of 200 comes out as the byte -56.
        BytePrimitiveAdapter byteAdapter = new BytePrimitiveAdapter();
        byteFactory = new PrimitiveTypeFactory(Byte.TYPE, Byte.class, byteAdapter);
        ShortPrimitiveAdapter shortAdapter = new ShortPrimitiveAdapter();
        shortFactory = new PrimitiveTypeFactory(Short.TYPE, Short.class, shortAdapter);
        IntegerPrimitiveAdapter integerAdapter = new IntegerPrimitiveAdapter();
        integerFactory = new PrimitiveTypeFactory(Integer.TYPE, Integer.class, integerAdapter);
        atomicIntegerFactory = new ClassTypeFactory(AtomicInteger.class, new AtomicIntegerAdapter().nullSafe(), 0);
        atomicBooleanFactory = new ClassTypeFactory(AtomicBoolean.class, new AtomicBooleanAdapter().nullSafe(), 0);
        atomicIntegerArrayFactory = new ClassTypeFactory(AtomicIntegerArray.class, new AtomicIntegerArrayAdapter().nullSafe(), 0);
        arrayFactory = new ArrayTypeAdapter();
        new ObjectTypeAdapter();
        new ClassLoaderTypeAdapter();
        CharacterTypeAdapter characterAdapter = new CharacterTypeAdapter();
        characterFactory = new PrimitiveTypeFactory(Character.TYPE, Character.class, characterAdapter);
        // Only held in a local here; it is handed to stringFactory after the number, decimal and
        // JSON element adapters are built.
        StringTypeAdapter stringAdapter = new StringTypeAdapter();
        numberFactory = new NumberTypeAdapter();
        bigDecimalFactory = new BigDecimalTypeAdapter();
        jsonElementAdapter = new JsonElementTypeAdapter();
        stringFactory = new ClassTypeFactory(String.class, stringAdapter, 0);
        // These factories get their adapters as built, without a nullSafe() wrapper.
        stringBuilderFactory = new ClassTypeFactory(StringBuilder.class, new StringBuilderTypeAdapter(), 0);
        stringBufferFactory = new ClassTypeFactory(StringBuffer.class, new StringBufferTypeAdapter(), 0);
        urlFactory = new ClassTypeFactory(URL.class, new UrlTypeAdapter(), 0);
        uriFactory = new ClassTypeFactory(URI.class, new UriTypeAdapter(), 0);
        // Passes 1 as the last ClassTypeFactory argument, where the String, URL, URI and UUID
        // factories around it pass 0; calendarFactory below passes 1 too.
        inetAddressFactory = new ClassTypeFactory(InetAddress.class, new InetAddressAdapter(), 1);
        uuidFactory = new ClassTypeFactory(UUID.class, new UuidTypeAdapter(), 0);
        currencyFactory = new ClassTypeFactory(Currency.class, new CurrencyTypeAdapterBuilder().nullSafe(), 0);
        CalendarTypeAdapter calendarAdapter = new CalendarTypeAdapter();
        // bitSetAdapter wraps the calendar adapter built just above.
        bitSetAdapter = new ClassHierarchyFactory(calendarAdapter, 2);
        localeFactory = new ClassTypeFactory(Locale.class, new LocaleTypeAdapter(), 0);
        // Takes the existing JsonValueAdapter.INSTANCE instead of a new adapter, so this field and
        // the factory built on the next line share that one object.
        jsonElementFactory = JsonValueAdapter.INSTANCE;
        // This reads jsonElementFactory, so it must stay after the line that assigns it. The field
        // holds the JsonValue factory.
        calendarFactory = new ClassTypeFactory(JsonValue.class, jsonElementFactory, 1);
        // classLoaderFactory holds the enum adapter.
        classLoaderFactory = EnumTypeAdapter.INSTANCE;
    }
}
