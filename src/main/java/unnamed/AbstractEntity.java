package unnamed;

/**
 * Root of the stored entity classes; subclasses declare their own fields.
 */
public abstract class AbstractEntity {
}
