/*
 * Single-method interface turning any object into a TaskCompletion.
 */
package unnamed;

public interface ValueMapper {
    TaskCompletion map2(Object t);
}
