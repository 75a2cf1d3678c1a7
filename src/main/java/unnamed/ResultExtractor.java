/*
 * Base type that extracts a named value from a Jackson DeserializationContext; both constructors
 * do nothing.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public abstract class ResultExtractor {
   public ResultExtractor() {
   }

   public ResultExtractor(int mode) {
   }

   public abstract Object extract(DeserializationContext context, String name) throws IOException;
}
