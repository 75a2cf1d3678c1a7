package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.Operation;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.ImportWalletActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The key service: keeps each wallet's secret (seed phrase or keystore) in the app's private
 * key folder, one file per address, encrypted with an AES key that stays in the device keystore,
 * and hands it out only after the user has passed the device lock. A device with no lock set
 * has nothing to ask for, so the operation goes on at once.
 */
public class ActivityInjector {
    /** Folder under the app's files dir that holds one secret file per wallet address. */
    public static final String KEY_DIR = "keys";
    /** Alias of the device-keystore key that encrypts the secret files. */
    private static final String KEY_ALIAS = "walletSecrets";
    /** Each file starts with the GCM nonce the cipher chose; the sealed secret follows. */
    private static final int IV_LENGTH = 12;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The prompt shown while the device credential is asked for; null when none is shown. */
    public ActionDialog authDialog;
    /** Result of the last operation, cleared before a new one starts. */
    public Object pendingResult;
    /** The screen the current operation reports to. */
    public Activity activity;
    /** The wallet whose key the current operation works on. */
    public Wallet wallet;
    /** Receives the outcome of a key-creation operation (the import screen). */
    public Object owner;
    /** The screen that shows the device-credential prompt of a key-creation operation. */
    public Activity host;
    /** Receives the secret of FETCH_MNEMONIC. */
    public MultiChainMnemonicCallback callback;
    /** The operation waiting for the user to authenticate. */
    public Operation pendingOperation;
    /** Hears whether the user may sign; set only while a signing authentication is open. */
    public SignAuthenticationCallback signCallback;

    public ActivityInjector(Context context) {
        this.context = context;
    }

    /**
     * Hands the wallet's seed phrase to {@code activity}, which must take it as a
     * {@link MultiChainMnemonicCallback}; the user authenticates first.
     */
    public void fetchMnemonic(Wallet wallet, Activity activity) {
        authenticate(wallet, activity, (MultiChainMnemonicCallback) activity, true);
    }

    /**
     * Unlocks the wallet's secret and hands it to {@code callback}. With {@code requireAuth}
     * false the secret is read without asking the user (for screens that only derive public
     * data from it).
     */
    public void authenticate(Wallet wallet, Activity activity, MultiChainMnemonicCallback callback, boolean requireAuth) {
        this.pendingResult = null;
        this.wallet = wallet;
        this.activity = activity;
        this.host = activity;
        this.callback = callback;
        if (requireAuth) {
            start(Operation.FETCH_MNEMONIC);
        } else {
            completeOperation(Operation.FETCH_MNEMONIC);
        }
    }

    /**
     * Begins an operation: where a lock is set, the auth dialog says why the device credential
     * is asked for and its button asks for it; else the operation completes at once.
     */
    public void start(Operation operation) {
        this.pendingOperation = operation;
        if (!isDeviceSecure()) {
            completeOperation(operation);
            return;
        }
        Activity screen = activity != null ? activity : host;
        if (screen == null) {
            checkDeviceAuth();
            return;
        }
        authDialog = new ActionDialog(screen);
        authDialog.setTitle(R.string.auth_dialog_title);
        authDialog.setSubTextResource(R.string.auth_dialog_message);
        authDialog.setButton1(R.string.auth_dialog_unlock, new DialogActionListener(this, operation, authDialog, 7));
        authDialog.setButton2(R.string.action_cancel, v -> authDialog.cancel());
        // Closing it without unlocking ends the operation as a cancelled authentication.
        authDialog.setOnCancelListener(d -> failedAuthentication(context.getString(R.string.authentication_cancelled)));
        authDialog.show();
    }

    /** Whether the device has a PIN, pattern, password or biometric lock. */
    public boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /**
     * Shows the system prompt for the device credential over the current screen. Success
     * completes the pending operation; a cancel or error is reported to the screen.
     */
    public ErrorResult checkDeviceAuth() {
        Activity screen = activity != null ? activity : host;
        if (screen == null) {
            return new ErrorResult(1, "No screen to authenticate on");
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(screen)
                .setTitle(screen.getString(R.string.app_name))
                .setDeviceCredentialAllowed(true)
                .build();
        prompt.authenticate(new CancellationSignal(), screen.getMainExecutor(),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        Operation operation = pendingOperation;
                        if (operation == Operation.FETCH_MNEMONIC) {
                            mainHandler.post(new ActionRunnable(ActivityInjector.this, 0));
                        } else if (operation != null) {
                            completeOperation(operation);
                        } else {
                            completeSignAuthentication(true);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        mainHandler.post(new ActionRunnable(ActivityInjector.this, 2));
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        failedAuthentication(errString != null ? errString.toString()
                                : context.getString(R.string.authentication_cancelled));
                    }
                });
        return new ErrorResult(0, null);
    }

    /** The user passed (or needed no) authentication: carry out the operation. */
    public void completeOperation(Operation operation) {
        pendingOperation = null;
        if (authDialog != null && authDialog.isShowing()) {
            mainHandler.post(new ActionRunnable(this, 1));
        }
        switch (operation) {
            case FETCH_MNEMONIC: {
                String secret = wallet != null ? readSecret(wallet.address) : null;
                if (callback == null) return;
                if (TextUtils.isEmpty(secret) || secret.trim().startsWith("{")) {
                    callback.onError(context.getString(R.string.key_error));
                } else {
                    pendingResult = secret;
                    callback.onMnemonic(secret);
                }
                break;
            }
            case CREATE_KEYSTORE_KEY:
            case UPGRADE_HD_KEY:
            case UPGRADE_KEYSTORE_KEY:
                // The secret file is written by whoever asked for the key; here the user has
                // only to be authenticated, which the import screen hears as an OK result.
                if (owner instanceof ImportWalletActivity) {
                    ((ImportWalletActivity) owner).handleActivityResult(null, Activity.RESULT_OK);
                }
                break;
        }
    }

    /** Authentication was cancelled or failed for good. */
    public void failedAuthentication(String message) {
        Operation operation = pendingOperation;
        pendingOperation = null;
        if (operation == null && signCallback != null) {
            completeSignAuthentication(false);
        } else if (operation == Operation.FETCH_MNEMONIC && callback != null) {
            callback.onError(message);
        } else if (owner instanceof ImportWalletActivity) {
            ((ImportWalletActivity) owner).handleActivityResult(null, Activity.RESULT_CANCELED);
        }
    }

    /**
     * Asks the user to pass the device lock before a transaction is signed. The callback hears
     * gotAuthorisation(true) once the user passes (at once on a device without a lock), and
     * gotAuthorisation(false) when the user cancels or fails.
     */
    public void getAuthentication(Wallet wallet, Activity activity, SignAuthenticationCallback callback) {
        this.wallet = wallet;
        this.activity = activity;
        this.pendingOperation = null;
        this.signCallback = callback;
        if (!isDeviceSecure()) {
            completeSignAuthentication(true);
            return;
        }
        checkDeviceAuth();
    }

    /** The swap screens ask for signing authentication under this name. */
    public void getAuthenticationForSignature(Wallet wallet, Activity activity, SignAuthenticationCallback callback) {
        getAuthentication(wallet, activity, callback);
    }

    /**
     * Signing authentication for a swap that signs with the wallet's own key; with requireAuth
     * false the device lock is not asked again and the callback is told at once.
     */
    public void requestAuthentication(Wallet wallet, Activity activity, SignAuthenticationCallback callback, boolean requireAuth) {
        if (requireAuth) {
            getAuthentication(wallet, activity, callback);
            return;
        }
        this.wallet = wallet;
        this.activity = activity;
        this.pendingOperation = null;
        this.signCallback = callback;
        completeSignAuthentication(true);
    }

    /** The callback is cleared before it is told, so it hears each authentication once. */
    private void completeSignAuthentication(boolean gotAuth) {
        SignAuthenticationCallback signingCallback = signCallback;
        signCallback = null;
        if (signingCallback != null) {
            signingCallback.gotAuthorisation(gotAuth);
        }
    }

    /** The user confirmed the auth dialog of {@code operation}: ask for the device credential. */
    public void authenticatePass(Operation operation) {
        pendingOperation = operation;
        checkDeviceAuth();
    }

    /**
     * Carries out the key upgrade the auth dialog was shown for. The secret files have no
     * stronger protection to move to, so the upgrade is done once the user authenticates.
     */
    public void upgradeKey() {
        authenticatePass(pendingOperation != null ? pendingOperation : Operation.UPGRADE_HD_KEY);
    }

    /** Stores the secret (seed phrase or keystore JSON) of the wallet at {@code address}. */
    public boolean storeSecret(String address, String secret) {
        File dir = new File(context.getFilesDir(), KEY_DIR);
        if (!dir.exists() && !dir.mkdirs()) return false;
        try {
            // Sealed before the file is opened, so a cipher failure leaves the old file whole.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            byte[] sealed = cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8));
            try (OutputStream out = new FileOutputStream(keyFile(address))) {
                out.write(cipher.getIV());
                out.write(sealed);
            }
            return true;
        } catch (IOException | GeneralSecurityException e) {
            return false;
        }
    }

    /** The stored secret of the wallet at {@code address}, or null when none is stored. */
    public String readSecret(String address) {
        if (address == null) return null;
        File file = keyFile(address);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return open(data, read);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The secret sealed in the first {@code length} bytes of {@code data}. A file that does not
     * open was written before secrets were encrypted, and holds the secret as plain text.
     */
    private String open(byte[] data, int length) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            return new String(data, 0, length, StandardCharsets.UTF_8);
        }
    }

    /** The device-keystore key of the secret files, made on first use; it never leaves the keystore. */
    private static SecretKey secretKey() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        if (key != null) return key;
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /** Whether a secret is stored for {@code address}. */
    public boolean hasKey(String address) {
        return address != null && keyFile(address).exists();
    }

    /** Removes the stored secret of a deleted wallet. */
    public boolean deleteKey(String address) {
        return address != null && keyFile(address).delete();
    }

    private File keyFile(String address) {
        return new File(new File(context.getFilesDir(), KEY_DIR), address.toLowerCase(Locale.ROOT));
    }
}
