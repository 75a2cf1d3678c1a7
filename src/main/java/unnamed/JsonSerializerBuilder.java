package unnamed;

import com.google.gson.FieldNamingPolicy;

/** Collects the settings of a JSON binder before it is made; field names are kept as written unless set otherwise. */
public final class JsonSerializerBuilder {
    public FieldNamingPolicy namingStrategy = FieldNamingPolicy.IDENTITY;

    public JsonSerializer create() {
        return new JsonSerializer(new GsonContext(namingStrategy));
    }
}
