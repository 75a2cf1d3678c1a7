package unnamed;

import com.google.android.material.chip.ChipGroup;

/**
 * Hears which chip of a single-selection chip group (such as the token picker's categories) is
 * checked; the group itself is not needed, only the checked chip's id.
 */
public interface OnCategorySelectedListener extends ChipGroup.OnCheckedChangeListener {
    void onCategorySelected(int checkedId);

    @Override
    default void onCheckedChanged(ChipGroup group, int checkedId) {
        onCategorySelected(checkedId);
    }
}
