package unnamed;

import com.google.android.material.chip.ChipGroup;

/**
 * Hears which chip of a single-choice group is now checked; the group itself is not needed.
 */
public interface ChipSelectionListener extends ChipGroup.OnCheckedChangeListener {
    void onRangeSelected(int checkedId);

    @Override
    default void onCheckedChanged(ChipGroup group, int checkedId) {
        onRangeSelected(checkedId);
    }
}
