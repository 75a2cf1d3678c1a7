package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public interface ChipSelectionCallback {
    /**
     * Receives the group and a raw list of the selected items.
     */
    void onChipsSelected(ChipGroup chipGroup, ArrayList selectedItems);
}
