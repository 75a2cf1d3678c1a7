/*
 * Runs a two-step screen for importing a keystore. In the first step, each edit checks the
 * keystore text against KEYSTORE_PATTERN and enables the import button only when it matches. The
 * first import click hides the keystore field and shows the password field and its notice. The
 * second click passes both strings to importListener. Whether the password field is visible
 * decides which step the text and click handlers act on. onReset returns to the first step through
 * clearInputs, and onResume recreates the activity if the input views are not bound.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltalor.app.widget.PasswordInputView;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@AndroidEntryPoint
public class ImportKeystoreFragment extends BaseFragment {
   /**
    * Shared listener that every new fragment uses until another is assigned to importListener.
    */
   public static final DefaultImportListener DEFAULT_LISTENER = new DefaultImportListener(29);
   public static final Pattern KEYSTORE_PATTERN = Pattern.compile("", 8);
   public Button importButton;
   public PasswordInputView keystoreInput;
   public KeystoreImportListener importListener;
   public TextView passwordNotice;
   public PasswordInputView passwordInput;
   public TextView importText;
   /** Text to show in the keystore field when the page is created, e.g. a scanned keystore. */
   public String prefill;

   public ImportKeystoreFragment() {
      super(0);
      this.importListener = DEFAULT_LISTENER;
   }

   public final void clearInputs() {
      PasswordInputView password = this.passwordInput;
      // The null checks let a reset run before onViewCreated has bound these views. It goes back
      // to the first step: the password is cleared and hidden together with its notice, and the
      // keystore field is shown empty with no error.
      if (password != null) {
         password.setText("");
         this.passwordInput.setVisibility(View.GONE);
         this.passwordNotice.setVisibility(View.GONE);
      }

      PasswordInputView keystore = this.keystoreInput;
      if (keystore != null) {
         keystore.setVisibility(View.VISIBLE);
         this.keystoreInput.setError(null);
         this.keystoreInput.setText("");
      }

      this.setImportEnabled(false);
   }

   public final void setImportEnabled(boolean value) {
      // Needs importButton, which is bound in onViewCreated. Before that it is null.
      this.importButton.setEnabled(value);
   }

   @Override
   public final void showImportViews() {
      TextView text = this.importText;
      if (text != null) {
         text.setVisibility(View.VISIBLE);
      }

      Button button = this.importButton;
      if (button != null) {
         button.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public final void afterTextChanged(Editable s) {
      String noError = null;
      // Any edit first clears both error messages so that an old message does not outlive the text
      // it was about.
      if (this.keystoreInput.hasError()) {
         this.keystoreInput.setError(null);
      }

      if (this.passwordInput.hasError()) {
         this.passwordInput.setError(null);
      }

      // 8 is View.GONE, so this branch is the keystore step. If the keystore text is empty, the
      // errors are cleared above but the button keeps its previous state.
      if (this.passwordInput.getVisibility() == 8) {
         String keystore = this.keystoreInput.getText().toString();
         if (keystore.length() > 0) {
            Matcher matcher = KEYSTORE_PATTERN.matcher(keystore);
            PasswordInputView input = this.keystoreInput;
            String error;
            if (matcher.matches()) {
               error = noError;
            } else {
               error = this.getString(R.string.invalid_keystore);
            }

            input.setError(error);
            // A match gives a null error and an enabled button. Anything else shows
            // invalid_keystore and disables the button.
            this.setImportEnabled(matcher.matches());
         }
      } else {
         boolean enabled;
         // In the password step, import is enabled once the password has at least one character.
         if (this.passwordInput.getText().toString().length() >= 1) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.setImportEnabled(enabled);
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void hideImportViews() {
      TextView text = this.importText;
      if (text != null) {
         text.setVisibility(View.GONE);
      }

      Button button = this.importButton;
      if (button != null) {
         button.setVisibility(View.GONE);
      }
   }

   @Override
   public final void onClick(View view) {
      // Clicking the button and the input's done action (onInputDoneClick) both go to
      // onImportClicked, so they step through the flow the same way.
      this.onImportClicked();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates with the fragment's context and does not attach the view to container (false).
      // The fragment framework attaches the returned view.
      return LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_import_keystore, container, false);
   }

   @Override
   public final void onInputDoneClick(View view) {
      this.onImportClicked();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // If either input was not bound, the activity is recreated so that the views are rebuilt.
      if (this.keystoreInput != null && this.passwordInput != null) {
         return;
      } else {
         this.requireActivity().recreate();
      }

   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.keystoreInput = getView().findViewById(R.id.input_keystore);
      this.passwordInput = getView().findViewById(R.id.input_password);
      this.passwordNotice = getView().findViewById(R.id.text_password_notice);
      this.importText = getView().findViewById(R.id.import_text);
      // Starts in the keystore step, with the password and its notice hidden and import disabled
      // until a keystore matches.
      this.passwordNotice.setVisibility(View.GONE);
      this.passwordInput.setVisibility(View.GONE);
      this.importButton = getView().findViewById(R.id.import_action_ks);
      this.importButton.setOnClickListener(this);
      this.setImportEnabled(false);
      // Edits in either field run afterTextChanged, which tells the two steps apart by the
      // password field's visibility.
      this.keystoreInput.getEditText().addTextChangedListener(this);
      this.passwordInput.getEditText().addTextChangedListener(this);
      if (this.prefill != null && !this.prefill.isEmpty()) {
         this.keystoreInput.setText(this.prefill);
      }
      this.keystoreInput.setInputListener(this.getActivity(), this);
      this.passwordInput.setInputListener(this.getActivity(), this);
   }

   @Override
   public final void onReset() {
      this.clearInputs();
   }

   // First click reveals the password field; the second submits keystore and password.
   public final void onImportClicked() {
      // Import is disabled when the password field is shown, so an empty password cannot be
      // submitted until afterTextChanged enables the button again.
      if (this.passwordInput.getVisibility() == 8) {
         this.keystoreInput.setVisibility(View.GONE);
         this.passwordInput.setVisibility(View.VISIBLE);
         this.passwordNotice.setVisibility(View.VISIBLE);
         this.passwordInput.requestFocus();
         this.setImportEnabled(false);
      } else {
         String keystore = this.keystoreInput.getText().toString();
         String password = this.passwordInput.getText().toString();
         // The keystore text comes from the now hidden first-step field, which still holds what
         // was entered.
         this.importListener.onImportKeystore(keystore, password);
      }
   }
}
