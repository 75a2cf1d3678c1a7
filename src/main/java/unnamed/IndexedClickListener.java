package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * A tap on a row or button, told apart by kind: 11 opens the token of a grid cell through the
 * cell's click handler, 20 copies the wallet address from the token receive dialog and closes it.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public IndexedClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        if (kind == 11) {
            TokenGridViewHolder holder = (TokenGridViewHolder) target;
            if (holder.clickHandler != null) {
                holder.clickHandler.onTokenClick(view, (Token) payload, new ArrayList<BigInteger>());
            }
            return;
        }
        MultiChainTokenDetailActivity activity = (MultiChainTokenDetailActivity) target;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("address", activity.resolvedAddress));
            Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
        ((ActionDialog) payload).dismiss();
    }
}
