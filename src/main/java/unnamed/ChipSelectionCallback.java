package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Told which chips of a group are checked; as the group's listener it gets every change.
 */
public interface ChipSelectionCallback extends ChipGroup.OnCheckedStateChangeListener {
    /**
     * Receives the group and a raw list of the selected items.
     */
    void onChipsSelected(ChipGroup chipGroup, ArrayList selectedItems);

    @Override
    default void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        onChipsSelected(group, new ArrayList(checkedIds));
    }
}
