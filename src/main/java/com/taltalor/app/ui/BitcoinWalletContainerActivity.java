/*
 * Shows a pager of Bitcoin accounts for the wallet passed in the intent. The first entry is an HD
 * account built from the second descriptor that AccountKeyLookup returns, when there is one,
 * followed by the accounts loaded through DigitParser. onCreate wires the pager, its page-change
 * callback and the previous and next buttons, then calls reloadAccounts. reloadAccounts runs again
 * when the import screen returns RESULT_OK for request code 4101. It rebuilds the shared accounts
 * list, picks the page to show, replaces the adapter and updates the page label and the toolbar
 * title.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;

import java.util.ArrayList;

import unnamed.AccountPagerAdapter;
import unnamed.Bip84Derivation;
import unnamed.BaseActivity;
import unnamed.BitcoinDescriptorData;
import unnamed.AccountKeyLookup;
import unnamed.DigitParser;
import unnamed.GasCostFormatter;
import unnamed.PageChangeCallback;
import unnamed.PageClickListener;

/**
 * Shows the wallet's HD Bitcoin account and the watch-only Bitcoin accounts in a pager.
 */
public class BitcoinWalletContainerActivity extends BaseActivity
{
    public static final int DEFAULT_PAGE = 0;

    /**
     * Backs the pager; reloadAccounts clears and refills it, with the HD entry (id "hd") first
     * when present.
     */
    public final ArrayList<BitcoinDescriptorData> accounts = new ArrayList<>();
    public ViewPager2 pager;
    public TextView pageLabel;
    public AccountPagerAdapter pagerAdapter;
    public Wallet wallet;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_container);
        setupToolbar();
        setTitle(R.string.bitcoin_account_title);

        wallet = getIntent().getParcelableExtra("wallet");
        // Without a wallet there is no address to look descriptors up by, so the screen closes
        // before any view is bound.
        if (wallet == null)
        {
            finish();
            return;
        }

        pager = findViewById(R.id.bitcoin_account_pager);
        pageLabel = findViewById(R.id.bitcoin_account_page);
        pagerAdapter = new AccountPagerAdapter(this, this);
        pager.setAdapter(pagerAdapter);
        pager.registerOnPageChangeCallback(new PageChangeCallback(this, 0));

        findViewById(R.id.bitcoin_account_previous).setOnClickListener(new PageClickListener(this, 0));
        findViewById(R.id.bitcoin_account_next).setOnClickListener(new PageClickListener(this, 1));
        // Must come after the pager is set and the wallet is read, since reloadAccounts uses
        // pager.getCurrentItem() and wallet.address; with the list still empty, previousKey is
        // null and page 0 is chosen.
        reloadAccounts(null, null);
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_bitcoin_wallet, menu);
        return true;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_import_bitcoin_watch_only)
        {
            // Request code 4101 is the one onActivityResult checks before reloading the accounts.
            startActivityForResult(new Intent(this, BitcoinWatchOnlyImportActivity.class), 4101);
            return true;
        }
        // Unhandled items go to the superclass, but true is returned for every item.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4101 && resultCode == RESULT_OK)
        {
            reloadAccounts(null, null);
        }
    }

    public final void reloadAccounts(String preferredHdFingerprint, String preferredWatchKey)
    {
        // Keeps the current page's id so the same account can be selected again after the list is
        // rebuilt; an index outside the list gives null.
        int previousIndex = pager.getCurrentItem();
        String previousKey = previousIndex >= 0 && previousIndex < accounts.size()
                ? accounts.get(previousIndex).id : null;

        accounts.clear();
        String[] descriptors = AccountKeyLookup.lookupDescriptors(this, wallet.address);
        // Index 1 of the lookup result is taken as the HD descriptor, so fewer than two entries
        // means there is no HD account.
        if (descriptors != null && descriptors.length > 1)
        {
            String hdDescriptor = descriptors[1];
            String descriptorFingerprint = Bip84Derivation.extractFingerprint(hdDescriptor);
            String descriptorSuffix = Bip84Derivation.stripDerivationSuffix(hdDescriptor);
            // The key origin is copied only when the HD fingerprint is not null, not empty and not
            // eight zeros, and when something is left after stripping the derivation suffix.
            if (descriptorFingerprint != null && !descriptorFingerprint.isEmpty()
                    && !descriptorFingerprint.matches("0{8}") && !descriptorSuffix.isEmpty())
            {
                // Give watch-only accounts without a key fingerprint the HD account's key origin
                ArrayList<BitcoinDescriptorData> watchAccounts = DigitParser.loadAccounts(this);
                boolean changed = false;
                for (int i = 0; i < watchAccounts.size(); i++)
                {
                    BitcoinDescriptorData account = watchAccounts.get(i);
                    String accountFingerprint = Bip84Derivation.extractFingerprint(account.descriptor);
                    // A watch account qualifies when its own fingerprint is missing in one of
                    // those same ways and its stripped descriptor equals the HD one; the
                    // replacement keeps the account's id and label.
                    if ((accountFingerprint == null || accountFingerprint.isEmpty()
                            || accountFingerprint.matches("0{8}"))
                            && Bip84Derivation.stripDerivationSuffix(account.descriptor)
                            .equals(descriptorSuffix))
                    {
                        watchAccounts.set(i, new BitcoinDescriptorData(
                                true, account.id, account.label,
                                Bip84Derivation.normalizeKeyOrigin(hdDescriptor)));
                        changed = true;
                    }
                }
                // Writes back only when at least one entry was rewritten.
                if (changed) DigitParser.saveAccounts(this, watchAccounts);
            }
            accounts.add(new BitcoinDescriptorData(
                    false, "hd", getString(R.string.bitcoin_account_title), descriptors[1]));
        }
        // Watch accounts come after the HD entry, so each one's pager position is one higher when
        // the HD entry exists.
        accounts.addAll(DigitParser.loadAccounts(this));

        // Page choice, in order: the id matching preferredHdFingerprint; the previous position
        // when preferredWatchKey is the account that was showing; the previous account's new
        // index; finally the previous position clamped to the list. For example, previousIndex 3
        // with two accounts gives min(3, 1) = 1, and with no accounts max(0, -1) gives 0.
        int targetIndex = findAccountIndex(preferredHdFingerprint);
        if (targetIndex < 0 && preferredWatchKey != null && preferredWatchKey.equals(previousKey))
        {
            targetIndex = Math.max(0, Math.min(previousIndex, accounts.size() - 1));
        }
        else if (targetIndex < 0)
        {
            targetIndex = findAccountIndex(previousKey);
        }
        if (targetIndex < 0)
        {
            targetIndex = Math.max(0, Math.min(previousIndex, accounts.size() - 1));
        }

        // A fresh adapter makes the pager bind again to the rebuilt list.
        pagerAdapter = new AccountPagerAdapter(this, this);
        pager.setAdapter(pagerAdapter);
        if (accounts.isEmpty())
        {
            pageLabel.setText("");
            setTitle(R.string.bitcoin_account_title);
            return;
        }
        pager.setCurrentItem(targetIndex, false);
        if (targetIndex >= 0 && targetIndex < accounts.size())
        {
            setToolbarTitle(accounts.get(targetIndex).label);
        }
        // With target 0 and three accounts, the label is formatted from 1 and 3.
        pageLabel.setText(getString(R.string.bitcoin_page_count, targetIndex + 1, pagerAdapter.getItemCount()));

        // The swipe hint shows once, the first time more than one account is listed; the stored
        // flag keeps it from showing again.
        if (accounts.size() > 1 && !GasCostFormatter.preferences(this).getBoolean("bitcoin_swipe_hint_shown", false))
        {
            Toast.makeText(this, R.string.bitcoin_swipe_hint, Toast.LENGTH_LONG).show();
            GasCostFormatter.preferences(this).edit()
                    .putBoolean("bitcoin_swipe_hint_shown", true)
                    .apply();
        }
    }

    public final int findAccountIndex(String key)
    {
        // Returns -1 for a null key or when nothing matches; ids are compared ignoring case.
        if (key == null) return -1;
        for (int i = 0; i < accounts.size(); i++)
        {
            if (accounts.get(i).id.equalsIgnoreCase(key)) return i;
        }
        return -1;
    }
}
