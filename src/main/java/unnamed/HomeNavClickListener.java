/*
 * Click handler on the home screen that dismisses the backup showcase. Every kind restores the
 * window's status bar colour to the stored value and hides the showcase. Any kind other than 0 or
 * 1 then also switches to the settings page.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.ui.HomeActivity;

public final class HomeNavClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;
    public final int statusBarColor;

    public HomeNavClickListener(HomeActivity homeActivity, int statusBarColor, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
        this.statusBarColor = statusBarColor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                boolean flag = HomeActivity.staticFlag;
                // statusBarColor is captured at construction, so this restores the colour that was
                // passed in, not whatever the window shows now.
                this.activity.getWindow().setStatusBarColor(this.statusBarColor);
                HomeActivity homeActivity = this.activity;
                homeActivity.backupShowcase.hide();
                return;
            case 1:
                boolean flag2 = HomeActivity.staticFlag;
                this.activity.getWindow().setStatusBarColor(this.statusBarColor);
                HomeActivity homeActivity2 = this.activity;
                homeActivity2.backupShowcase.hide();
                return;
            default:
                boolean flag3 = HomeActivity.staticFlag;
                this.activity.getWindow().setStatusBarColor(this.statusBarColor);
                HomeActivity homeActivity3 = this.activity;
                homeActivity3.backupShowcase.hide();
                // Only the default kind navigates; kinds 0 and 1 leave the current page unchanged.
                this.activity.showPage(WalletPage.SETTINGS);
                return;
        }
    }
}
