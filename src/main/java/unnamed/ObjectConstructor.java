package unnamed;

/**
 * Makes a new instance of a type for the JSON reader to fill; types that cannot be instantiated
 * get one that throws with the reason.
 */
public interface ObjectConstructor
{
    Object construct();
}
