package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.taltalor.app.ui.BitcoinWalletContainerActivity;

/**
 * One summary page per Bitcoin account of the container screen, in the order of its account
 * list; each page gets its account and the wallet as arguments.
 */
public final class AccountPagerAdapter extends FragmentStateAdapter {
    public final BitcoinWalletContainerActivity container;

    public AccountPagerAdapter(FragmentActivity host, BitcoinWalletContainerActivity container) {
        super(host);
        this.container = container;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        BitcoinAccountSummaryFragment fragment = new BitcoinAccountSummaryFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("account", container.accounts.get(position));
        arguments.putParcelable("wallet", container.wallet);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return container.accounts.size();
    }

    /** Pages are told apart by account id, so a rebuilt list does not reuse a wrong page. */
    @Override
    public long getItemId(int position) {
        return container.accounts.get(position).id.hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (BitcoinDescriptorData account : container.accounts) {
            if (account.id.hashCode() == itemId) return true;
        }
        return false;
    }
}
