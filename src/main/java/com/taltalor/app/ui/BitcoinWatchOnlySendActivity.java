/*
 * Builds an unsigned Bitcoin PSBT from a recipient and an amount, reusing the send layout with its
 * confirm, explorer, max and fee controls hidden. Button clicks go to WatchOnlySendClickListener
 * with an index from 0 to 4. The shared state sits in public fields: the single-thread executor,
 * the loading flag and psbtText. setLoading switches the progress state and, when a build starts,
 * clears the previous PSBT and its outputs. onActivityResult writes psbtText to the document the
 * user picked under request code 4102, and the executor is stopped in onDestroy.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseActivity;
import unnamed.KindedCallbackHandler;
import unnamed.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.WatchOnlySendClickListener;

/**
 * Creates unsigned Bitcoin PSBTs which can be saved or copied.
 */
public class BitcoinWatchOnlySendActivity extends BaseActivity
{
    public static final int INITIAL_STATE = 0;

    /**
     * A single thread, so queued tasks run one at a time in order; it is shut down together with
     * the activity.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public EditText recipientInput;
    public EditText amountInput;
    public TextView statusText;
    public ProgressBar progressBar;
    public ImageView qrImage;
    public View previewButton;
    public View copyPsbtButton;
    public View savePsbtButton;
    /**
     * Text of the latest PSBT; set to null while a new one is being built, and it is the content
     * the save result writes.
     */
    public String psbtText;
    public boolean loading;

    public final ActivityResultLauncher saveLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(5),
                    new KindedCallbackHandler(this, 6));

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_send);
        setupToolbar();
        setTitle(R.string.bitcoin_create_unsigned_psbt);

        recipientInput = findViewById(R.id.bitcoin_send_recipient);
        amountInput = findViewById(R.id.bitcoin_send_amount);
        statusText = findViewById(R.id.bitcoin_send_status);
        progressBar = findViewById(R.id.bitcoin_send_progress);
        previewButton = findViewById(R.id.bitcoin_send_preview);
        savePsbtButton = findViewById(R.id.bitcoin_save_psbt);
        copyPsbtButton = findViewById(R.id.bitcoin_copy_psbt);
        qrImage = findViewById(R.id.bitcoin_psbt_qr);

        ((TextView) previewButton).setText(R.string.bitcoin_create_unsigned_psbt);
        // Hide the confirmation, explorer, max and fee controls of the shared send layout.
        findViewById(R.id.bitcoin_send_confirm).setVisibility(View.GONE);
        findViewById(R.id.bitcoin_send_explorer).setVisibility(View.GONE);
        findViewById(R.id.bitcoin_send_max).setVisibility(View.GONE);
        findViewById(R.id.bitcoin_send_fee_group).setVisibility(View.GONE);
        findViewById(R.id.bitcoin_send_fee_hint).setVisibility(View.GONE);
        // Save and copy stay hidden until there is a PSBT.
        savePsbtButton.setVisibility(View.GONE);
        savePsbtButton.setOnClickListener(new WatchOnlySendClickListener(this, 0));
        copyPsbtButton.setVisibility(View.GONE);
        copyPsbtButton.setOnClickListener(new WatchOnlySendClickListener(this, 1));

        findViewById(R.id.bitcoin_recipient_paste).setOnClickListener(new WatchOnlySendClickListener(this, 2));
        findViewById(R.id.bitcoin_recipient_scan).setOnClickListener(new WatchOnlySendClickListener(this, 3));
        previewButton.setOnClickListener(new WatchOnlySendClickListener(this, 4));
    }

    public final void setLoading(boolean isLoading)
    {
        loading = isLoading;
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        previewButton.setEnabled(!isLoading);
        // The disabled button is dimmed to 45% opacity while a build runs.
        previewButton.setAlpha(isLoading ? 0.45f : 1f);
        if (isLoading)
        {
            // A new build drops the old PSBT, so save and copy cannot act on a result made from
            // earlier inputs.
            psbtText = null;
            qrImage.setImageDrawable(null);
            qrImage.setVisibility(View.GONE);
            savePsbtButton.setVisibility(View.GONE);
            copyPsbtButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 4102 that returns an Intent is written.
        if (requestCode == 4102 && resultCode == RESULT_OK && data != null)
        {
            Uri uri = data.getData();
            try (OutputStream stream = getContentResolver().openOutputStream(uri))
            {
                // The PSBT text is written as UTF-8 bytes, and try-with-resources closes the
                // stream even when the write fails.
                stream.write(psbtText.getBytes(StandardCharsets.UTF_8));
            }
            catch (Exception e)
            {
                // A failed write is reported to the user.
                Toast.makeText(this, "Could not save the PSBT: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        // shutdownNow interrupts a running task and drops the queued ones, so no work goes on
        // after the views are gone.
        executor.shutdownNow();
        super.onDestroy();
    }
}
