package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.taltalor.app.entity.walletconnect.WalletConnectSessionItem;
import com.evmusdt.wallet.R;

/**
 * Long presses on list rows. Kind 4 is a WalletConnect session row: the dapp's address is copied,
 * so it can be checked or shared without opening the session.
 */
public final class LongClickActionListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public LongClickActionListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind != 4) {
            return false;
        }
        WalletConnectSessionItem session = (WalletConnectSessionItem) item;
        Context context = view.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || session.url == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("url", session.url));
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }
}
