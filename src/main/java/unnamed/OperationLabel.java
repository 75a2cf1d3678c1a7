package unnamed;

import android.text.SpannableStringBuilder;

/**
 * A title built from text and colour spans. start marks where the appended title begins, and
 * finish closes the label once its spans are set, so later appends cannot extend them.
 */
public final class OperationLabel extends SpannableStringBuilder {
    public int start;
    public boolean finished;

    public void finish() {
        finished = true;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        if (finished) {
            throw new IllegalStateException("Label already finished");
        }
        return super.append(text);
    }
}
