/*
 * Maps each DisplayState constant's ordinal to a small case number from 1 to 4, so a switch over
 * DisplayState can branch on a dense int array; any ordinal not listed stays 0.
 */
package unnamed;

import com.taltalor.app.entity.DisplayState;

public abstract class DisplayStateMap {

    public static final int[] $SwitchMap$com$taltalor$app$entity$DisplayState = new int[DisplayState.values().length];

    static {
        // Each assignment has its own try, so a constant missing from DisplayState at run time
        // leaves only that slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$taltalor$app$entity$DisplayState[DisplayState.CHOOSE_QUANTITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$DisplayState[DisplayState.PICK_TRANSFER_METHOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$DisplayState[DisplayState.TRANSFER_USING_LINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$DisplayState[DisplayState.TRANSFER_TO_ADDRESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
