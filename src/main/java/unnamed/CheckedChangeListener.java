/*
 * One checked-change listener class serves several screens: the kind fixed at construction picks
 * how the target is cast and how the new checked state is applied. The targets are a chip in a
 * group, a stored crash-reporting preference, a password field's visibility, a slippage input, a
 * refresh task, a picker dialog and a token's enabled flag. The target must match the kind, or the
 * cast throws ClassCastException when the box is toggled.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.ui.CrashReportSettingsActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.widget.PasswordInputView;
import com.taltalor.app.widget.SlippageWidget;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.math.BigDecimal;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Kinds 0 to 6 are handled one by one; any other kind treats the target as a
        // TokenCardMeta.
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // The group's internal listener and the listener set on the chip are private to
                // the chip, which runs both from its own button listener. The group is told of a
                // newly checked chip through its public check, which reports a change only once.
                if (z && chip.getParent() instanceof ChipGroup) {
                    ((ChipGroup) chip.getParent()).check(chip.getId());
                }
                // Unchecking a chip sends nothing to the group.
                return;
            case 1:
                // The new state goes straight into the repository's preferences under
                // crash_reporting_key.
                HashCombiner.putBoolean(((TokenStore) ((CrashReportSettingsActivity) this.target).viewModel.repository).prefs, "crash_reporting_key", z);
                return;
            case 2:
                GasSpeedEntry.applyChecked((GasSpeedEntry) this.target, z);
                return;
            case 3:
                PasswordInputView passwordInputView = (PasswordInputView) this.target;
                EditText editText = passwordInputView.passwordField;
                // Checked shows the password as plain text; unchecked masks it again.
                if (z) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation is swapped, the cursor is placed after the last
                // character of the current text.
                editText.setSelection(passwordInputView.passwordField.getText().length());
                return;
            case 4:
                View slippageInput = ((SlippageWidget) this.target).slippageInput;
                // The input can only be edited while the box is checked, and focus and the
                // keyboard follow the same state.
                slippageInput.setEnabled(z);
                if (z) {
                    slippageInput.requestFocus();
                    KeyboardUtils.showKeyboard(slippageInput);
                    return;
                } else {
                    slippageInput.clearFocus();
                    KeyboardUtils.hideKeyboard(slippageInput);
                    return;
                }
            case 5:
                RefreshTask refreshTask = (RefreshTask) this.target;
                BigDecimal bigDecimal = SolanaSwapActivity.FEE_RESERVE;
                // The checked state is not used here, so every toggle, on or off, runs the task
                // again.
                refreshTask.run();
                return;
            case 6:
                AssetPickerDialog assetPickerDialog = (AssetPickerDialog) this.target;
                // The new state is stored before refresh so that the dialog redraws with it.
                assetPickerDialog.checked = z;
                assetPickerDialog.refresh();
                return;
            default:
                ((TokenCardMeta) this.target).isEnabled = z;
                return;
        }
    }
}
