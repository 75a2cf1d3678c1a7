package unnamed;

/**
 * A part of an amount form that shows or hides itself as the focus moves between the form's
 * fields.
 */
public interface AmountController {
    /** Whether the part should be shown in the form's current state. */
    boolean shouldShow();

    void updateVisibility(boolean show);
}
