/*
 * EventCallback with no members of its own, so only the interface defaults apply.
 */
package unnamed;

public final class NoOpListener implements EventCallback {
}
