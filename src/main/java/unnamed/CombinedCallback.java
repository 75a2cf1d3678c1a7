/*
 * Joins DeclarationDescriptor and HostScope into one type, adding no members.
 */
package unnamed;

public interface CombinedCallback extends DeclarationDescriptor, HostScope {
}
