package unnamed;

import android.animation.Animator;
import android.widget.TextView;

/**
 * The caption under a text field, which shows either the helper text or the error. A swap
 * between them animates; while one runs, captionAnimator is set.
 */
public class CaptionController {
    /** Which caption shows: 0 none, 1 error, 2 helper text. */
    public int captionState;
    public Animator captionAnimator;
    public TextView errorView;
}
