package unnamed;

import org.web3j.crypto.WalletUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evmusdt.wallet.R;
import com.google.android.material.textfield.TextInputLayout;
import com.taltalor.app.ui.ImportWalletActivity;
import com.taltalor.app.widget.PasswordInputView;

/**
 * The seed-phrase page of the import screen. Suggested words are appended to the field by
 * ClickActionListener kind 5; the import button hands the phrase to the activity.
 */
public class ImportFieldsHolder extends BaseFragment {
    public PasswordInputView inputView;
    public TextInputLayout inputLayout;
    public Button importButton;
    /** Text to show in the field when the page is created, e.g. a scanned phrase. */
    public String prefill;
    /** The page takes an address to watch instead of a phrase. */
    public boolean watch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_import_seed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView = view.findViewById(R.id.input_seed);
        inputLayout = view.findViewById(R.id.input_layout);
        importButton = view.findViewById(R.id.import_action);
        EditText field = inputLayout.getEditText();
        if (watch) {
            inputView.labelText.setText(R.string.lbl_button_watch);
        }
        field.addTextChangedListener(this);
        if (!TextUtils.isEmpty(prefill)) {
            field.setText(prefill);
        }
        importButton.setOnClickListener(this);
        afterTextChanged(field.getText());
    }

    @Override
    public void onClick(View view) {
        String phrase = inputLayout.getEditText().getText().toString().trim();
        if (watch && getActivity() instanceof ImportWalletActivity) {
            ((ImportWalletActivity) getActivity()).onImportWatch(phrase);
        } else if (getActivity() instanceof ImportWalletActivity && !phrase.isEmpty()) {
            ((ImportWalletActivity) getActivity()).onImportSeed(phrase);
        }
    }

    /**
     * The button is usable once the field holds a 12, 15, 18, 21 or 24 word phrase, or on the
     * watch page a valid address.
     */
    @Override
    public void afterTextChanged(android.text.Editable s) {
        if (importButton == null) {
            return;
        }
        String text = s.toString().trim();
        if (watch) {
            importButton.setEnabled(WalletUtils.isValidAddress(text));
            return;
        }
        int count = text.isEmpty() ? 0 : text.split("\\s+").length;
        importButton.setEnabled(count >= 12 && count <= 24 && count % 3 == 0);
    }

    @Override
    public void onReset() {
        if (inputLayout != null) {
            inputLayout.getEditText().setText("");
        }
    }
}
