/*
 * One listener class for a signing sheet, where the mode picks what accept does: mode 1 finishes
 * or dismisses the sheet on a confirmation result, mode 2 shows a requester hint with an optional
 * icon, and other modes treat the value as the active wallet and build the whole sheet. That setup
 * picks the button by wallet type, shows the requester, and picks the title from the message type
 * or the sign-in wording. It then attaches the close and dismiss handlers and expands the sheet,
 * writing every change to the shared SignConfirmDialog.
 */
package unnamed;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.AddressDetailView;
import com.taltalor.app.widget.BottomSheetToolbarView;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.SignDataWidget;
import com.taltalor.token.entity.SignMessageType;
import com.taltalor.token.entity.Signable;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Collections;

public final class SignDialogListener implements SignSheetCallback, ClickCallback {
    /**
     * Set at construction; accept switches on it.
     */
    public final int mode;
    public final SignConfirmDialog sheet;

    public SignDialogListener(SignConfirmDialog sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    // Mode 1 handles a confirmation result, mode 2 a requester warning, any other mode the active wallet
    @Override
    public void accept(Object value) {
        switch (mode) {
            case 1: {
                // The value must be a non-null Boolean, or unboxing throws.
                boolean confirmed = (Boolean) value;
                SignConfirmDialog sheet = this.sheet;
                if (confirmed) {
                    sheet.confirmed = true;
                    sheet.success();
                } else {
                    sheet.dismiss();
                }
                break;
            }
            case 2: {
                Tuple tuple = (Tuple) value;
                SignConfirmDialog sheet = this.sheet;
                AddressDetailView addressDetailView = sheet.addressView;
                // The tuple holds a string resource id and a drawable resource id, both cast to
                // int.
                String displayString = sheet.getContext().getString((int) tuple.textRes);
                int drawableRes = (int) tuple.iconRes;
                TextView hintText = addressDetailView.hintText;
                hintText.setText(displayString);
                hintText.setVisibility(View.VISIBLE);
                // A zero or negative id keeps the current drawables on both texts.
                if (drawableRes > 0) {
                    addressDetailView.titleText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
                    hintText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
                }
                break;
            }
            default: {
                Wallet wallet = (Wallet) value;
                SignConfirmDialog sheet = this.sheet;
                FunctionButtonBar bar = sheet.buttonBar;
                sheet.walletType = wallet.type;
                // A hardware wallet gets a single use-card button that is not clickable, and its
                // signer is prepared with the wallet currently held by walletSource; any other
                // wallet gets a single confirm button.
                if (sheet.walletType == WalletType.HARDWARE) {
                    bar.setupFunctions(sheet, new ArrayList(Collections.singletonList(Integer.valueOf(R.string.use_hardware_card))));
                    bar.setClickable(false);
                    HardwareSigning hs = sheet.hardwareSigning;
                    hs.signer.prepare((Wallet) hs.walletSource.getValue(), sheet.activity, sheet);
                } else {
                    bar.setupFunctions(sheet, new ArrayList(Collections.singletonList(Integer.valueOf(R.string.action_confirm))));
                }
                bar.ready = true;
                BottomSheetToolbarView titleBar = sheet.titleBar;

                AddressDetailView requesterView = sheet.requesterView;
                Signable signable = sheet.signable;
                requesterView.setupRequester(signable.getOrigin());

                SignDataWidget signDataWidget = sheet.signDataWidget;
                signDataWidget.setLockCallback(sheet);

                // Matches the sign-in-with-Ethereum wording, where the message names the
                // requesting domain. The requester's own domain must come right before the phrase,
                // so a message naming another domain falls through to the ordinary message titles.
                if (signable.getUserMessage().toString().contains(AddressUtils.getDomainName(signable.getOrigin()) + " wants you to sign in with your Ethereum account")) {
                    //load sign in
                    bar.setPrimaryButtonEnabled(false);
                    // The primary button starts disabled, and the data widget runs in sign-in mode
                    // with a mode 4 listener of this class as its callback.
                    titleBar.setTitle(R.string.dialog_title_sign_in_with_ethereum);
                    signDataWidget.signInCallback = new SignDialogListener(sheet, 4);
                    signDataWidget.signInMode = true;
                    signDataWidget.setupSignData(signable);
                } else {
                    SignMessageType mt = signable.getMessageType();
                    if (mt == SignMessageType.SIGN_MESSAGE) {
                        CharSequence warningLabel = sheet.getContext().getString(R.string.dialog_title_sign_message_sheet);
                        OperationLabel operationLabel = new OperationLabel();
                        // start records where the label begins, before the title is appended.
                        operationLabel.start = operationLabel.length();
                        operationLabel.append(warningLabel);
                        int length = warningLabel.length();
                        // -65536 is opaque red (0xFFFF0000) and colours only the first and last
                        // characters; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        operationLabel.setSpan(new ForegroundColorSpan(-65536), 0, 1, 33);
                        operationLabel.setSpan(new ForegroundColorSpan(-65536), length - 1, length, 33);
                        operationLabel.finish();
                        titleBar.setTitle(operationLabel);
                        signDataWidget.setupSignData(signable);
                    } else {
                        // Personal messages and the three typed-data kinds get their own titles;
                        // any other type keeps the generic sign-message title.
                        int titleResource = R.string.dialog_title_sign_message_sheet;

                        switch (signable.getMessageType()) {
                            case SIGN_PERSONAL_MESSAGE:
                                titleResource = R.string.dialog_title_sign_personal_message;
                                break;
                            case SIGN_TYPED_DATA:
                            case SIGN_TYPED_DATA_V3:
                            case SIGN_TYPED_DATA_V4:
                                titleResource = R.string.dialog_title_sign_typed_message;
                                break;
                            default:
                                break;
                        }

                        titleBar.setTitle(titleResource);
                        signDataWidget.setupSignData(signable);
                    }
                }

                titleBar.setCloseListener(new CertifiedClickListener(sheet, 1));
                sheet.setOnDismissListener(new DismissListener(sheet, 1));
                // confirmed is reset on every setup, before the sheet is expanded.
                sheet.confirmed = false;
                sheet.fullExpand();
                break;
            }
        }
    }

    @Override
    public void onDismissRequest() {
        sheet.dismiss();
    }
}
