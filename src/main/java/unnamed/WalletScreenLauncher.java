package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.WalletActionsActivity;
import com.taltalor.app.ui.WalletDiagnosticActivity;

/**
 * Opens the wallet screens reached from menus: the wallet's actions (rename, back up, remove)
 * and its technical details.
 */
public final class WalletScreenLauncher {
    public WalletScreenLauncher() {
    }

    public static void openWallet(Activity activity, Wallet wallet) {
        Intent intent = new Intent(activity, WalletActionsActivity.class);
        intent.putExtra("wallet", (Parcelable) wallet);
        intent.putExtra("isNewWallet", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** A context that is not an activity starts the screen in a new task. */
    public static void showWalletDetails(Context context, Wallet wallet) {
        Intent intent = new Intent(context, WalletDiagnosticActivity.class);
        intent.putExtra("wallet", (Parcelable) wallet);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
