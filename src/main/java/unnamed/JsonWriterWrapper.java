package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.core.util.BufferRecycler;
import com.fasterxml.jackson.core.util.TextBuffer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;

public final class JsonWriterWrapper implements Serializable {

   /**
    * When this instance is set as the pretty printer, createGenerator reads it as a request for no
    * pretty printing.
    */
   public static final MinimalPrinter DEFAULT_CONFIG;
   public final WriteConfig config;
   public final SerializerProviderImpl serializerProvider;
   public final SerializerFactory serializerFactory;
   public final PolicyOwner generatorFactory;
   public final GeneratorSettings attributes;

   static {
      String rootSeparator = TrafficListener.SPACE_JOINER._value;
      MinimalPrinter printer = new MinimalPrinter();
      printer.rootSeparator = rootSeparator;
      printer.separators = new JsonSingletonNode(9);
      DEFAULT_CONFIG = printer;
   }

   public JsonWriterWrapper(JsonMapperBase scopedPolicyBase, WriteConfig config) {
      this.config = config;
      this.serializerProvider = scopedPolicyBase.serializerProvider;
      this.serializerFactory = scopedPolicyBase.serializerFactory;
      this.generatorFactory = scopedPolicyBase.generatorFactory;
      this.attributes = GeneratorSettings.EMPTY;
   }

   public final void writeAndClose(JsonTextWriter gen, TreeWriter value) {
      boolean closeCloseable = this.config.isEnabled(SerializationFeature.CLOSE_CLOSEABLE);
      SerializerProviderImpl prov = this.serializerProvider;
      SerializerFactory orig = this.serializerFactory;
      if (closeCloseable && (Object)value instanceof Closeable) {
         Closeable x = (Closeable)(Object)value;

         try {
            (new SerializerProviderImpl(prov, this.config, orig)).serializeValue(gen, value);
         } catch (Exception ex) {
            // On a serialization failure, both the generator and the value are handed to
            // closeOnFailAndThrow.
            ClassUtils.closeOnFailAndThrow(gen, x, ex);
            throw null;
         }

         try {
            x.close();
         } catch (Exception ex) {
            // The value is already closed here, so only the generator is passed and the value
            // isn't closed twice.
            ClassUtils.closeOnFailAndThrow(gen, (Closeable)null, ex);
            throw null;
         }

         gen.close();
      } else {
         try {
            (new SerializerProviderImpl(prov, this.config, orig)).serializeValue(gen, value);
         } catch (Exception ex) {
            Annotation[] noAnnotations = ClassUtils.NO_ANNOTATIONS;
            // Turning off auto-close stops close from appending closing brackets to the partial
            // output.
            gen.disable(GeneratorFeature.AUTO_CLOSE_JSON_CONTENT);
            try {
               gen.close();
            } catch (Exception closeFailure) {
               // A failure to close is attached to the original error, which is still the one
               // thrown.
               ex.addSuppressed(closeFailure);
            }
            // IOException and RuntimeException propagate unchanged; any other exception is wrapped
            // in a RuntimeException.
            ClassUtils.throwIfIOException(ex);
            ClassUtils.throwIfRuntimeException(ex);
            throw new RuntimeException(ex);
         }

         gen.close();
      }
   }

   public final JsonTextWriter createGenerator(SegmentedWriter out) {
      PolicyOwner f = this.generatorFactory;
      IOContext ctxt = f.createContext(f.contentReference(out), false);
      JsonTextWriter gen = new JsonTextWriter(ctxt, f.generatorFeatures, out, f.quoteChar);
      Utf8SerializedString rootValueSeparator = f.rootValueSeparator;
      // The separator is copied only when the factory's separator is not the default instance,
      // compared by identity.
      if (rootValueSeparator != PolicyOwner.DEFAULT_ROOT_VALUE_SEPARATOR) {
         gen.rootValueSeparator = rootValueSeparator;
      }

      this.config.initialize(gen);
      TrafficListener prettyPrinter = this.attributes.prettyPrinter;
      if (prettyPrinter != null) {
         if (prettyPrinter == DEFAULT_CONFIG) {
            gen.prettyPrinter = null;
         } else {
            // Instantiable printers get a new instance for each generator, so indentation state
            // isn't shared between writes; other printers are used as given.
            gen.prettyPrinter = prettyPrinter instanceof Instantiable ? ((IndentingPrinter)prettyPrinter).createInstance() : prettyPrinter;
         }
      }

      return gen;
   }

   public final String writeValueAsString(TreeWriter value) {
      BufferRecycler recycler = this.generatorFactory.getBufferPool();

      try {
         SegmentedWriter sw = new SegmentedWriter(recycler);
         this.writeAndClose(this.createGenerator(sw), value);
         TextBuffer buffer = sw.buffer;
         String content = buffer.contentsAsString();
         // The buffers go back to the recycler only after the string has been copied out of them.
         buffer.releaseBuffers();
         return content;
      } catch (Throwable failure) {
         // processing errors pass through, other I/O errors become mapping errors
         if (failure instanceof IOException && !(failure instanceof JsonProcessingException)) {
            throw sneakyThrow(JsonMappingException.fromUnexpectedIOE((IOException)failure));
         }
         throw sneakyThrow(failure);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
