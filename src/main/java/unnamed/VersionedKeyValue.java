/*
 * Defines a protobuf-lite message with two fields: an int version (field 1) and a keyValue byte
 * sequence (field 3). A default instance, registered during class initialization, backs parsing,
 * newBuilder and several answers from dynamicMethod. dynamicMethod answers the runtime's requests
 * by kind: field info, new instances, builders, the default instance and a lazily created shared
 * parser. parse wraps InvalidProtocolBufferException failures in ProtoParseException.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class VersionedKeyValue extends MessageLite {
   public static final int KEY_VALUE_FIELD_NUMBER = 3;
   private static final VersionedKeyValue DEFAULT_INSTANCE;
   private static volatile Parser PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private ByteSequence keyValue_;
   private int version_;

   static {
      VersionedKeyValue instance = new VersionedKeyValue();
      DEFAULT_INSTANCE = instance;
      // Registration happens in the static initializer, before parseFrom or newBuilder can use
      // DEFAULT_INSTANCE.
      MessageLite.registerDefaultInstance(VersionedKeyValue.class, instance);
   }

   public VersionedKeyValue() {
      // A new message starts with version 0 and ByteSequence.EMPTY, so a fresh instance never
      // returns null from its getters.
      this.keyValue_ = ByteSequence.EMPTY;
   }

   public static VersionedKeyValue parseFrom(ByteSequence data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return (VersionedKeyValue)MessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static void clearVersion(VersionedKeyValue message) {
      message.version_ = 0;
   }

   public static void setKeyValue(VersionedKeyValue message, ByteSequence keyValue) {
      message.keyValue_ = keyValue;
   }

   public static ProtoBuilder newBuilder() {
      return (ProtoBuilder)DEFAULT_INSTANCE.newBuilderForType();
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      // Kind 2 gives the field names in the order version_, keyValue_. Kinds 3 to 5 give a new
      // message, a builder and the default instance. Kind 6 gives the shared parser. Unknown kinds
      // throw.
      switch(MethodKinds.ordinalOf(methodToInvoke)) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] fieldNames = new Object[]{"version_", "keyValue_"};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
      case 3:
         return new VersionedKeyValue();
      case 4:
         return new ProtoBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         // Double-checked locking on the volatile PARSER creates one parser even when the first
         // calls happen at the same time, and the volatile write makes it visible to other
         // threads.
         if (parser == null) {
            synchronized(VersionedKeyValue.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new Parser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public final ByteSequence getKeyValue() {
      return this.keyValue_;
   }

   public final int getVersion() {
      return this.version_;
   }

   /** Key-proto style parse: a parse failure is reported as ProtoParseException. */
   public static VersionedKeyValue parse(ByteSequence data, ExtensionRegistryLite registry) throws ProtoParseException {
      // A ProtoParseException from parsing is rethrown as it is. Any other
      // InvalidProtocolBufferException is wrapped with the same message and kept as its cause.
      try {
         return parseFrom(data, registry);
      } catch (ProtoParseException e) {
         throw e;
      } catch (InvalidProtocolBufferException e) {
         ProtoParseException wrapped = new ProtoParseException(e.getMessage());
         wrapped.initCause(e);
         throw wrapped;
      }
   }

   public final int version() {
      return this.version_;
   }

   public final ByteSequence keyValue() {
      return this.keyValue_;
   }
}
