/*
 * Click handler for splash screen buttons, with the action code choosing the behaviour. Code 0
 * runs a view model task on the io scheduler and observes it on the main thread. Code 1 opens the
 * import screen in watch mode, and code 2 opens it marked as coming from the splash. Any other
 * code opens the user agreement legal document.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.taltalor.app.ui.ImportWalletActivity;
import com.taltalor.app.ui.LegalDocumentActivity;
import com.taltalor.app.ui.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity, int i) {
        this.action = i;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        switch (this.action) {
            case 0: {
                SplashViewModel viewModel = splashActivity.viewModel;
                SplashViewModelTask task = new SplashViewModelTask(viewModel, splashActivity, splashActivity, 0);
                // onErrorComplete turns any error into a normal completion, and subscribe takes no
                // callbacks, so a failed task produces nothing visible here.
                new ObservableWrapper(task)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe();
                return;
            }
            case 1: {
                Intent intent = new Intent(splashActivity, ImportWalletActivity.class);
                intent.putExtra("TRANSFER_STATE", "watch");
                intent.setFlags(134217728);
                // Both import paths use request code 1001, so the result comes back to the
                // activity's onActivityResult under the same code.
                splashActivity.startActivityForResult(intent, 1001);
                return;
            }
            case 2: {
                Intent intent = new Intent(splashActivity, ImportWalletActivity.class);
                intent.setFlags(134217728);
                intent.putExtra("FROM_SPLASH", true);
                splashActivity.startActivityForResult(intent, 1001);
                return;
            }
            default:
                splashActivity.startActivity(new Intent(splashActivity, LegalDocumentActivity.class)
                        .putExtra("legal_document", "user_agreement"));
                return;
        }
    }
}
