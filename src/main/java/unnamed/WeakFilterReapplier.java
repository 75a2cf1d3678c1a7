/*
 * Re-runs EmojiCompat processing on a text view's current text, holding the view and its input
 * filter only weakly so this hook keeps neither alive. Work happens only while both are still
 * reachable, the filter is still installed on the view and the view is attached to a window; the
 * processed text then replaces the old one and its selection is put back. CallbackRunner calls
 * reapply on these hooks for state 1 and release otherwise.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class WeakFilterReapplier extends FilterHook {

    public final WeakReference textViewRef;
    public final WeakReference filterRef;

    @Override
    public final void reapply() {
        TextView textView = (TextView) this.textViewRef.get();
        InputFilter inputFilter = (InputFilter) this.filterRef.get();
        if (inputFilter == null) {
            return;
        }
        if (textView == null) {
            return;
        }
        InputFilter[] filters = textView.getFilters();
        if (filters == null) {
            return;
        }
        // Matching is by identity, so the same filter object must still be in the view's list; a
        // replaced or removed filter means no work.
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] == inputFilter) {
                if (textView.isAttachedToWindow()) {
                    CharSequence text = textView.getText();
                    EmojiCompat instance = EmojiCompat.get();
                    int length = text == null ? 0 : text.length();
                    CharSequence filter = instance.process(text, 0, length);
                    // An identical reference means nothing to replace, so setText is skipped.
                    if (text != filter) {
                        // The selection is read before setText so it can be restored afterwards.
                        int selectionStart = Selection.getSelectionStart(filter);
                        int selectionEnd = Selection.getSelectionEnd(filter);
                        textView.setText(filter);
                        // Only a Spannable can carry a selection, so plain text gets none back.
                        if (filter instanceof Spannable) {
                            Spannable spannable = (Spannable) filter;
                            // Both ends known restores the range; with one missing, the known end
                            // becomes a caret, e.g. start 3 and end -1 puts the cursor at 3; with
                            // neither, nothing is set.
                            if (selectionStart < 0 || selectionEnd < 0) {
                                if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            } else {
                                Selection.setSelection(spannable, selectionStart, selectionEnd);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    public WeakFilterReapplier(TextView textView, InputFilter filterBase) {
        this.textViewRef = new WeakReference<>(textView);
        this.filterRef = new WeakReference<>(filterBase);
    }
}
