package unnamed;

/**
 * Two callbacks, one for success and one for failure, each given the holder concerned.
 */
public interface TabResultCallback
{
    void onSuccess(com.google.android.material.tabs.TabLayout.Tab holder);
    void onFailure(com.google.android.material.tabs.TabLayout.Tab holder);
}
