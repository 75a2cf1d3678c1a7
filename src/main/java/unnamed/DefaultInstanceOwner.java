/*
 * Declares one accessor that returns a MessageLite default instance.
 */
package unnamed;

public interface DefaultInstanceOwner {
	public MessageLite getDefaultInstanceForType();
}
