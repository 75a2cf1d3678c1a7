/*
 * Holds a package-visible static SimpleViewModel slot and a zero constant.
 */
package unnamed;

public final class ViewModelHolder
{
	static SimpleViewModel viewModel;
	public static final int DEFAULT_VALUE = 0;
}
