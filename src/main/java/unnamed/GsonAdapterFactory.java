package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * The TypeToken carries generic type arguments that erasure drops from a plain Class.
 */
public interface GsonAdapterFactory {
  // Returns an adapter for the given type
  TypeAdapter create(GsonContext gson, TypeToken type);
}
