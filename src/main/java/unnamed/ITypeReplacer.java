package unnamed;

/**
 * A class read from Java code (source or class file), which a lazily resolved class
 * declaration is made from.
 */
public interface ITypeReplacer {
    /** The class's dotted name, nested classes joined by dots. */
    ClassName getFqName();
}
