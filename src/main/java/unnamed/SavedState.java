/*
 * Carries an error text and an error-enabled flag across a Parcel alongside the superclass's saved
 * view state, for a text input layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SavedState extends androidx.customview.view.AbsSavedState
{
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(8);
    public CharSequence errorText;
    public boolean errorEnabled;

    /**
     * Reads the text and then an int where 1 means enabled, the same order writeToParcel writes
     * them; changing one order without the other corrupts restore.
     */
    public SavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        this.errorText = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.errorEnabled = parcel.readInt() == 1;
    }

    /**
     * Leaves errorText null and errorEnabled false until the caller sets them.
     */
    public SavedState(Parcelable parcelable)
    {
        super(parcelable);
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("TextInputLayout.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" error=");
        sb.append(this.errorText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.errorText, parcel, i);
        parcel.writeInt(this.errorEnabled ? 1 : 0);
    }
}
