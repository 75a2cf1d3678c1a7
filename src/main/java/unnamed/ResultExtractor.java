package unnamed;

/**
 * Base for objects that pull one value out of a deserialization context by name.
 */
public abstract class ResultExtractor {
   public ResultExtractor() {
   }

   public ResultExtractor(int mode) {
   }

   public abstract Object extract(DeserializationContext context, String name);
}
