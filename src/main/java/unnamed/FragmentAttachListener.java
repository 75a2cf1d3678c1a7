package unnamed;

public interface FragmentAttachListener {
    /**
     * It has a single method, so a lambda can implement it.
     */
    void onFragmentAttached(androidx.fragment.app.l fragment);
}
