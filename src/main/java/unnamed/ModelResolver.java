package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * accepts says whether this resolver handles the model. resolve takes a target width and height.
 */
public interface ModelResolver
{
    ModelLoader.LoadData resolve(Object model, int width, int height, Options options);

    boolean accepts(Object model);

}
