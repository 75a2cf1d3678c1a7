/*
 * Declares one callback method that receives a Fragment.
 */
package unnamed;

public interface FragmentAttachListener {
    void onAttachFragment(androidx.fragment.app.Fragment fragment);
}
