package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Sets up the tab for each page when a tab row is tied to a pager.
 */
public interface TabBinder extends TabLayoutMediator.TabConfigurationStrategy {
    void bindItem(TabLayout.Tab tab, int position);

    @Override
    default void onConfigureTab(TabLayout.Tab tab, int position) {
        bindItem(tab, position);
    }
}
