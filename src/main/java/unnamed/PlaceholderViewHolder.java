/*
 * Declares an empty final BaseFeature subclass that adds no members.
 */
package unnamed;

public final class PlaceholderViewHolder extends BaseFeature
{

}
