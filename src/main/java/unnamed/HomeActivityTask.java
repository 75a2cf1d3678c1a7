/*
 * Runnable posted against a HomeActivity, with a kind code that picks one UI or session action
 * when it runs. Kind 0 restarts session tasks for a valid wallet address. Kind 1 shows a
 * wallet-connect progress dialog and schedules kind 4 as its ten-second timeout. Kind 2 relaunches
 * the activity and kind 3 clears its in-progress flag. Kind 5 shows an import confirmation, and
 * any other kind shows a no-connection alert.
 */
package unnamed;

import android.content.Intent;

import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.util.AddressUtils;
import com.evmusdt.wallet.R;

public final class HomeActivityTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 5 have their own cases, and every other value falls
     * through to the no-connection alert.
     */
    public final int kind;
    public final HomeActivity activity;

    public HomeActivityTask(HomeActivity homeActivity, int i) {
        this.kind = i;
        this.activity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                QrScanViewModel qrScanViewModel = homeActivity.qrScanViewModel;
                // Nothing happens if the view model is not set or the wallet address fails
                // validation.
                if (qrScanViewModel != null) {
                    SessionController sessionController = qrScanViewModel.sessionManager;
                    WalletTokenSync walletTokenSync = sessionController.tokenSync;
                    if (AddressUtils.isValidAddress(walletTokenSync.walletAddress)) {
                        DisposableHandle firstTask = sessionController.firstTask;
                        DisposableHandle secondTask;
                        DisposableHandle thirdTask;
                        // startTasks runs when any of the three handles is null or disposed. The
                        // restart is skipped only when all three exist and are live.
                        if (firstTask == null || firstTask.isDisposed() || (secondTask = sessionController.secondTask) == null || secondTask.isDisposed() || (thirdTask = sessionController.thirdTask) == null || thirdTask.isDisposed()) {
                            sessionController.startTasks();
                        }
                        // The locator is cleared and ready is set on every valid-address run,
                        // whether or not the tasks were restarted.
                        walletTokenSync.contractLocator = null;
                        walletTokenSync.ready = true;
                    }
                }
                return;
            case 1: {
                boolean flag = HomeActivity.initFlag;
                WalletAlertDialog walletAlertDialog2 = new WalletAlertDialog(homeActivity);
                // The dialog is kept in the activity field, and every later call in this case goes
                // through that field.
                homeActivity.walletConnectDialog = walletAlertDialog2;
                walletAlertDialog2.showProgress();
                homeActivity.walletConnectDialog.setTitle(R.string.title_wallet_connect);
                homeActivity.walletConnectDialog.setCancelable(false);
                homeActivity.walletConnectDialog.show();
                // Posts a kind-4 task that calls onWalletConnectTimeout 10000 ms later. Nothing in
                // this class cancels it.
                homeActivity.handler.postDelayed(new HomeActivityTask(homeActivity, 4), 10000L);
                return;
            }
            case 2: {
                boolean flag = HomeActivity.initFlag;
                homeActivity.startActivity(new Intent(homeActivity, HomeActivity.class));
                // finish follows startActivity, so the new HomeActivity instance replaces this one
                // instead of stacking on top of it.
                homeActivity.finish();
                return;
            }
            case 3:
                homeActivity.actionInProgress = false;
                return;
            case 4: {
                boolean flag = HomeActivity.initFlag;
                homeActivity.onWalletConnectTimeout();
                return;
            }
            case 5: {
                boolean flag = HomeActivity.initFlag;
                WalletAlertDialog walletAlertDialog4 = new WalletAlertDialog(homeActivity);
                walletAlertDialog4.setTitle(R.string.imported_smart_pass);
                walletAlertDialog4.setSubTextResource(R.string.smartpass_imported);
                walletAlertDialog4.setIconResource(R.drawable.ic_redeemed);
                walletAlertDialog4.setButton1Text(R.string.button_ok);
                walletAlertDialog4.setButton1Listener(new CloseDialogClickListener(walletAlertDialog4, 9));
                // The activity keeps a reference to the import dialog before it is shown.
                homeActivity.alertDialog = walletAlertDialog4;
                walletAlertDialog4.show();
                return;
            }
            // Reached for kind values other than 0 to 5, including 6 and negative values.
            default: {
                boolean flag = HomeActivity.initFlag;
                WalletAlertDialog walletAlertDialog5 = new WalletAlertDialog(homeActivity);
                walletAlertDialog5.setTitle(R.string.no_connection);
                walletAlertDialog5.setSubTextResource(R.string.no_connection_to_smart_layer);
                walletAlertDialog5.setIconResource(R.drawable.ic_warning);
                walletAlertDialog5.setButton1Text(R.string.button_ok);
                walletAlertDialog5.setButton1Listener(new CloseDialogClickListener(walletAlertDialog5, 12));
                homeActivity.alertDialog = walletAlertDialog5;
                walletAlertDialog5.show();
                return;
            }
        }
    }
}
