package unnamed;

import com.taltalor.app.entity.tokendata.TokenGroup;
import com.taltalor.token.entity.TicketRange;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

/**
 * One row of a sorted token list: its view type, the object it shows and its sort key. The
 * adapters read the type as kind, type or viewType and the object as item, payload or value;
 * all name the same thing. Rows with a selection box keep its state here.
 */
public class TokenUpdate {
    public final int kind;
    public final int type;
    public final int viewType;
    public final Object item;
    public final Object payload;
    public final Object value;
    public final TokenSortKey key;
    /** The view holder that last bound this row. */
    public BaseViewHolder holder;

    private boolean selected;
    private boolean deselected = true;

    public TokenUpdate(int kind, Object item, TokenSortKey key) {
        this.kind = kind;
        this.type = kind;
        this.viewType = kind;
        this.item = item;
        this.payload = item;
        this.value = item;
        this.key = key;
    }

    /** A row ordered only by its weight, as the token management list sorts. */
    public TokenUpdate(int kind, Object item, long weight) {
        this(kind, item, new TokenSortKey(TokenGroup.ASSET, 0L, weight));
    }

    /** Same row shown with the same content, so the view need not be rebound. */
    public boolean isSameContent(TokenUpdate other) {
        return kind == other.kind && (item == null ? other.item == null : item.equals(other.item));
    }

    /** The same thing shown, possibly with changed content. */
    public boolean isSameToken(TokenUpdate other) {
        return isSameContent(other);
    }

    public int compareItems(TokenUpdate other) {
        return key.compareWith(other.key, 0);
    }

    public boolean isSelected() {
        return selected;
    }

    /** True until the row is selected, and again after uncheck. */
    public boolean isDeselected() {
        return deselected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        this.deselected = !selected;
    }

    public void uncheck() {
        selected = false;
        deselected = true;
    }

    /** Back to the unselected state the row starts in. */
    public void resetState() {
        selected = false;
        deselected = true;
    }

    /** The token ids a ticket range row stands for; empty for other rows. */
    public List<BigInteger> getTokenIds() {
        return item instanceof TicketRange ? ((TicketRange) item).tokenIds : Collections.emptyList();
    }
}
