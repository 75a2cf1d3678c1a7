/*
 * Saved view state that adds one boolean after the superclass state, written as int 1 or 0 and
 * read back as true only for 1. Writing and reading must keep this order. Built from a state, flag
 * starts false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateWithFlag extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<SavedStateWithFlag> CREATOR = new SavedStateCreator(2);

    public boolean flag;

    public SavedStateWithFlag(Parcel source, ClassLoader loader) {
        super(source, loader);
        flag = source.readInt() == 1;
    }

    public SavedStateWithFlag(Parcelable state) {
        super(state);
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        super.writeToParcel(destination, flags);
        destination.writeInt(flag ? 1 : 0);
    }
}
