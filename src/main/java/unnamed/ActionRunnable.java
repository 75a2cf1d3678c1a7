/*
 * Runs one of three fingerprint-related UI steps on its owner, chosen by the action code. Code 0
 * completes the mnemonic-fetch operation, code 1 dismisses the auth dialog, and any other value
 * shows a short authentication-failed toast.
 */
package unnamed;

import android.widget.Toast;

import com.taltalor.app.entity.Operation;
import com.evmusdt.wallet.R;

public final class ActionRunnable implements Runnable
{
    public final int action;
    public final ActivityInjector owner;

    public ActionRunnable(ActivityInjector owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run()
    {
        switch (action)
        {
            case 0:
                owner.completeOperation(Operation.FETCH_MNEMONIC);
                break;
            case 1:
                owner.authDialog.dismiss();
                break;
            default:
                Toast.makeText(owner.context,
                        R.string.fingerprint_authentication_failed, Toast.LENGTH_SHORT)
                        .show();
        }
    }
}
