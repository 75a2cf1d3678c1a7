/*
 * Marker interface extending MessageOrBuilder without adding any members.
 */
package unnamed;

public interface ExtensionMessage extends MessageOrBuilder {
}
