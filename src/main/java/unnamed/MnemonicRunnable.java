package unnamed;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinMessageSignActivity;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

/**
 * Runs on the main thread once the wallet's seed phrase is unlocked for signing a Bitcoin
 * message: the signature is made on the screen's executor with the key of the wallet's first
 * native-segwit address (m/84'/0'/0'/0/0), in the compatibility (BIP-137) form or, for format 2,
 * as BIP-322, and then shown on the screen.
 */
public final class MnemonicRunnable implements Runnable {
    public final MessengerIpcClient client;
    public final String mnemonic;
    public final String address;
    public final String message;
    public final int format;

    public MnemonicRunnable(MessengerIpcClient client, String mnemonic, String address, String message, int format) {
        this.client = client;
        this.mnemonic = mnemonic;
        this.address = address;
        this.message = message;
        this.format = format;
    }

    @Override
    public void run() {
        BitcoinMessageSignActivity activity = (BitcoinMessageSignActivity) client.extra;
        if (!activity.isAlive()) {
            return;
        }
        activity.executor.execute(() -> {
            try {
                byte[] key = receiveKey(mnemonic);
                String signature = format == 2
                        ? BitcoinSignedMessage.signBip322(message, key)
                        : BitcoinSignedMessage.signLegacyMessage(message, key);
                activity.mainHandler.post(() -> showSignature(activity, signature));
            } catch (Exception e) {
                activity.mainHandler.post(new TaskRunnable(activity, e, address, 4));
            }
        });
    }

    private void showSignature(BitcoinMessageSignActivity activity, String signature) {
        if (!activity.isAlive()) {
            return;
        }
        activity.signatureInput.setText(signature);
        activity.setBusy(false);
        activity.updateDiagnostics("sign", format, "signed", "");
        activity.statusText.setText(activity.getString(R.string.bitcoin_message_signed, activity.getString(
                format == 2 ? R.string.bitcoin_message_format_bip322 : R.string.bitcoin_message_format_compatibility)));
    }

    /** The private key of the first receive address of the BIP-84 account 0. */
    private static byte[] receiveKey(String mnemonic) {
        byte[] seed = MnemonicUtils.generateSeed(mnemonic.trim().replaceAll("\\s+", " "), "");
        int[] path = {84 | Bip32ECKeyPair.HARDENED_BIT, Bip32ECKeyPair.HARDENED_BIT, Bip32ECKeyPair.HARDENED_BIT, 0, 0};
        Bip32ECKeyPair key = Bip32ECKeyPair.deriveKeyPair(Bip32ECKeyPair.generateKeyPair(seed), path);
        return Numeric.toBytesPadded(key.getPrivateKey(), 32);
    }
}
