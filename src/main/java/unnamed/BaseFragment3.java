/*
 * Abstract fragment base holding an insertion-ordered, duplicate-free set of observers.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class BaseFragment3 extends Fragment {
    public final LinkedHashSet observers = new LinkedHashSet();

}
