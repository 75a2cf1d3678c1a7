package unnamed;

/**
 * accepts says whether this resolver handles the model. resolve takes a target width and height.
 */
public interface Resolver2
{
    ResolveResult resolve(Object model, int width, int height, ResolveOptions options);

    boolean accepts(Object model);

}
