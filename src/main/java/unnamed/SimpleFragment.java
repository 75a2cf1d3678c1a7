/*
 * An empty final subclass that adds nothing to FragmentManager.
 */
package unnamed;

public final class SimpleFragment extends androidx.fragment.app.FragmentManager
{
}
