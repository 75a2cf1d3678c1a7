package unnamed;

/**
 * An element of a Java class model read by reflection (class, member, parameter).
 */
public interface ModelElement {
}
