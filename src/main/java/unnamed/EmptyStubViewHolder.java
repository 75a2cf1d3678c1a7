/*
 * Subclasses ViewModelBase without adding or overriding any member.
 */
package unnamed;

public final class EmptyStubViewHolder extends ViewModelBase {
}
