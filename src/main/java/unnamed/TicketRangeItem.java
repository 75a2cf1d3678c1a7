package unnamed;

import com.taltalor.token.entity.TicketRange;

/**
 * A row showing a range of tickets, selectable for redeeming or sending. state is where the
 * row's selection starts (0 unselected).
 */
public final class TicketRangeItem extends TokenUpdate {
    public TicketRangeItem(int kind, TicketRange range, TokenSortKey key, int state) {
        super(kind, range, key);
        if (state != 0) setSelected(true);
    }
}
