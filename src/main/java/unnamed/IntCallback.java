package unnamed;

import com.google.android.material.chip.ChipGroup;

/**
 * Receives one int. As a chip group listener it receives the id of the chip now checked.
 */
public interface IntCallback extends ChipGroup.OnCheckedChangeListener {
    void call(int value);

    @Override
    default void onCheckedChanged(ChipGroup group, int checkedId) {
        call(checkedId);
    }
}
