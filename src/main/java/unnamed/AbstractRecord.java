/*
 * Abstract base that adds nothing to ResultExtractor; subclasses inherit it unchanged.
 */
package unnamed;

public abstract class AbstractRecord extends ResultExtractor {
}
