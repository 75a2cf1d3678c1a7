package unnamed;

import java.util.ArrayList;

/**
 * A list whose rows can be ticked: it counts them, adds their token ids to a selection and clears
 * them.
 */
public interface TicketSelectionSource {
    int countSelected();

    ArrayList appendSelected(ArrayList selection);

    void clearSelection();
}
