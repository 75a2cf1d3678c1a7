/*
 * Factory interface that makes a ComponentBuilder from a class id converter.
 */
package unnamed;

public interface ComponentBuilderFactory {
    ComponentBuilder create(ClassIdConverter converter);
}
