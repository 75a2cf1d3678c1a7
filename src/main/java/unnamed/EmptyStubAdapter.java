/*
 * Subclasses BaseFeature without adding or overriding any member.
 */
package unnamed;

public final class EmptyStubAdapter extends BaseFeature {
}
