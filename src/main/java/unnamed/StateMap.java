/*
 * Keeps parallel arrays that pair state sets with shape appearance models, growing them as entries
 * are added, plus a root entry. reset() must supply the arrays before addState runs. The
 * one-argument constructor does so, then files its model under the wildcard state.
 */
package unnamed;

import android.util.StateSet;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class StateMap {
    public int size;
    public ShapeAppearanceModel rootEntry;
    public int[][] stateSets;
    public ShapeAppearanceModel[] stateValues;
    public StateListBuilder firstOverride;
    public StateListBuilder secondOverride;
    public StateListBuilder thirdOverride;
    public StateListBuilder fourthOverride;

    public StateMap(ShapeAppearanceModel defaultEntry) {
        this.reset();
        // StateSet.WILD_CARD is empty, so this model also becomes the root entry.
        this.addState(StateSet.WILD_CARD, defaultEntry);
    }

    public final void addState(int[] stateSet, ShapeAppearanceModel entry) {
        int count = this.size;
        // The root is the first entry added, or the latest one with an empty state set.
        if (count == 0 || stateSet.length == 0) {
            this.rootEntry = entry;
        }

        if (count >= this.stateSets.length) {
            // Full arrays grow by 10 slots, for example from 10 to 20, and the existing entries
            // are copied across.
            int newCapacity = count + 10;
            int[][] newStateSets = new int[newCapacity][];
            System.arraycopy(this.stateSets, 0, newStateSets, 0, count);
            this.stateSets = newStateSets;
            ShapeAppearanceModel[] newStateValues = new ShapeAppearanceModel[newCapacity];
            System.arraycopy(this.stateValues, 0, newStateValues, 0, count);
            this.stateValues = newStateValues;
        }

        count = this.size;
        this.stateSets[count] = stateSet;
        this.stateValues[count] = entry;
        this.size = count + 1;
    }

    public final void reset() {
        this.rootEntry = new ShapeAppearanceModel();
        this.stateSets = new int[10][];
        this.stateValues = new ShapeAppearanceModel[10];
    }

    public StateMap() {}
}
