/*
 * Single-method test that gives a yes or no answer for any object.
 */
package unnamed;

public interface ObjectPredicate {
    boolean apply(Object obj);
}
