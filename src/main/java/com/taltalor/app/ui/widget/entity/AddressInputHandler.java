package com.taltalor.app.ui.widget.entity;

import com.evmusdt.wallet.R;
import com.taltalor.app.widget.InputAddress;

import org.web3j.crypto.WalletUtils;

/**
 * Follows the text of an address field whose text may also be a name to look up. After a lookup
 * ends, {@link #refreshStatus()} shows whether what is typed can be used as an address.
 */
public class AddressInputHandler {
    public final InputAddress inputAddress;

    public AddressInputHandler(InputAddress inputAddress) {
        this.inputAddress = inputAddress;
    }

    /**
     * An empty field or a valid address shows no error; anything else is marked invalid, since
     * no lookup turned it into an address.
     */
    public void refreshStatus() {
        String text = inputAddress.getInputText();
        if (text.isEmpty() || WalletUtils.isValidAddress(text)) {
            inputAddress.setError(null);
        } else {
            inputAddress.setError(inputAddress.getContext().getString(R.string.error_invalid_address));
        }
    }
}
