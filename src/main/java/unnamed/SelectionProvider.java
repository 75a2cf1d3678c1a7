package unnamed;

import java.util.ArrayList;

/**
 * An adapter whose rows can be selected; reports the token ids of the selected rows.
 */
public interface SelectionProvider {
    ArrayList getSelectedTokenIds(ArrayList selection);
}
