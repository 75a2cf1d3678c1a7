/*
 * Routes a click to one of four wallet pages on a bottom navigation view. Which page it opens is
 * fixed per listener by the integer passed at construction, so one class can serve every tab
 * button.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.widget.AWalletBottomNavigationView;

public final class BottomNavClickListener implements View.OnClickListener {

    public final AWalletBottomNavigationView navigationView;
    /**
     * Picks the page: 0 opens the wallet, 1 activity, 2 the dapp browser, and any other value
     * settings.
     */
    public final int kind;

    public BottomNavClickListener(AWalletBottomNavigationView param1, int param2) {
        this.kind = param2;
        this.navigationView = param1;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AWalletBottomNavigationView nav = this.navigationView;
                int n = AWalletBottomNavigationView.CLASS_ID;
                // Calling getClass() on a null navigation view throws NullPointerException here,
                // before selectPage is reached.
                nav.getClass();
                nav.selectPage(WalletPage.WALLET);
                return;
            case 1:
                AWalletBottomNavigationView nav1 = this.navigationView;
                int n1 = AWalletBottomNavigationView.CLASS_ID;
                nav1.getClass();
                nav1.selectPage(WalletPage.ACTIVITY);
                return;
            case 2:
                AWalletBottomNavigationView nav2 = this.navigationView;
                int n2 = AWalletBottomNavigationView.CLASS_ID;
                nav2.getClass();
                nav2.selectPage(WalletPage.DAPP_BROWSER);
                return;
            // Any kind other than 0, 1 or 2, negative numbers included, lands here and opens
            // settings.
            default:
                AWalletBottomNavigationView nav3 = this.navigationView;
                int n3 = AWalletBottomNavigationView.CLASS_ID;
                nav3.getClass();
                nav3.selectPage(WalletPage.SETTINGS);
                return;
        }
    }
}
