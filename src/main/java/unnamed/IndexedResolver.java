package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.UnitModelLoader;

/**
 * Hands every model through as its own data, for models that are already what the decoder reads.
 * source tells where the models come from and kind which registration built the resolver.
 */
public final class IndexedResolver implements ModelResolver {
    public final LookupSource source;
    public final int kind;

    public IndexedResolver(LookupSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public ModelLoader.LoadData resolve(Object model, int width, int height, Options options) {
        return UnitModelLoader.getInstance().buildLoadData(model, width, height, options);
    }

    @Override
    public boolean accepts(Object model) {
        return true;
    }
}
