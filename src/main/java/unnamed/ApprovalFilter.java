package unnamed;

import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.ui.LifiQuoteActivity;

/**
 * SwapApproval predicate whose flag picks one of two disjoint groups. Approvals that are required
 * and also need a reset pass neither.
 */
public final class ApprovalFilter implements FilterPredicate {
    public final boolean requiredFilter;

    public ApprovalFilter(boolean requiredFilter) {
        this.requiredFilter = requiredFilter;
    }

    @Override
    public final boolean test(Object obj) {
        SwapApproval swapApproval = (SwapApproval) obj;
        int state = LifiQuoteActivity.DEFAULT_STATE;
        // either approvals still needed without a reset, or approvals not needed at all
        return this.requiredFilter ? swapApproval.required && !swapApproval.resetRequired : !swapApproval.required;
    }
}
