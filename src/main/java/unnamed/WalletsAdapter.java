package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.util.AddressUtils;

import java.util.ArrayList;

/**
 * Rows of the wallet list as the list's listener lays them out: section markers and the summary
 * title (marker wallets whose name is the text) followed by the wallets of each section. The
 * default wallet is marked; tapping a wallet selects it.
 */
public final class WalletsAdapter extends RecyclerView.Adapter<WalletsAdapter.RowHolder> {
    private static final int TYPE_MARKER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_WALLET = 2;

    /** Told which wallet row was tapped. */
    public interface OnWalletClick {
        void onWalletClicked(Wallet wallet);
    }

    public final Context context;
    public final ArrayList walletList = new ArrayList();
    public final OnWalletClick clickListener;
    public Wallet defaultWallet;

    public WalletsAdapter(Context context, OnWalletClick clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final View selected;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.name);
            subtitle = view.findViewById(R.id.address);
            selected = view.findViewById(R.id.image_selected);
        }
    }

    /** Position of the wallet with this address, -1 when it is not listed. */
    public int getWalletIndex(String address) {
        for (int i = 0; i < walletList.size(); i++) {
            Wallet wallet = (Wallet) walletList.get(i);
            if (wallet.type != WalletType.TEXT_MARKER && wallet.type != WalletType.LARGE_TITLE
                    && wallet.sameAddress(address)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        WalletType type = ((Wallet) walletList.get(position)).type;
        return type == WalletType.TEXT_MARKER ? TYPE_MARKER : type == WalletType.LARGE_TITLE ? TYPE_TITLE : TYPE_WALLET;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MARKER ? R.layout.item_text_marker
                : viewType == TYPE_TITLE ? R.layout.item_large_title : R.layout.item_wallet_manage;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Wallet wallet = (Wallet) walletList.get(position);
        if (getItemViewType(position) != TYPE_WALLET) {
            // Marker rows carry their text in the address slot.
            holder.title.setText(wallet.address);
            return;
        }
        boolean hasName = wallet.name != null && !wallet.name.isEmpty();
        holder.title.setText(hasName ? wallet.name : AddressUtils.formatAddress(wallet.address));
        holder.subtitle.setText(AddressUtils.formatAddress(wallet.address));
        holder.selected.setVisibility(defaultWallet != null && defaultWallet.sameAddress(wallet.address) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> clickListener.onWalletClicked(wallet));
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }
}
