/*
 * Maps view state sets to corner sizes, much like a color state list. Entries are appended by
 * addState, either directly or by inflate from the item children of an XML element, into two
 * parallel arrays. resolve returns the value of the first entry, in insertion order, whose spec
 * matches the given states. It then retries with an empty state set, and finally falls back to
 * defaultValue.
 */
package unnamed;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.evmusdt.wallet.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListBuilder {
    /**
     * stateSpecs[i] and values[i] form one entry; only the first stateCount slots are used, and
     * capacity starts at 10.
     */
    public int[][] stateSpecs = new int[10][];
    public CornerSize[] values = new CornerSize[10];
    /**
     * The value of the first entry added, replaced by any later entry whose spec is empty.
     */
    public CornerSize defaultValue;
    public int stateCount;

    public static StateListBuilder fromDefault(CornerSize defaultValue) {
        StateListBuilder builder = new StateListBuilder();
        builder.addState(StateSet.WILD_CARD, defaultValue);
        return builder;
    }

    public final void addState(int[] stateSpec, CornerSize value) {
        if (this.stateCount == 0 || stateSpec.length == 0) {
            this.defaultValue = value;
        }
        // Full arrays grow by 10: adding the 11th entry copies 10 entries into arrays of 20.
        if (this.stateCount >= this.stateSpecs.length) {
            int newSize = this.stateCount + 10;
            int[][] newStateSpecs = new int[newSize][];
            System.arraycopy(this.stateSpecs, 0, newStateSpecs, 0, this.stateCount);
            this.stateSpecs = newStateSpecs;
            CornerSize[] newValues = new CornerSize[newSize];
            System.arraycopy(this.values, 0, newValues, 0, this.stateCount);
            this.values = newValues;
        }
        this.stateSpecs[this.stateCount] = stateSpec;
        this.values[this.stateCount] = value;
        ++this.stateCount;
    }

    public final CornerSize resolve(int[] stateSpec) {
        int[][] array;
        int i;
        int j;
        int index;
        // The first match wins, so more specific entries must be added before broader ones.
        for (index = -1, i = 0, array = this.stateSpecs; i < this.stateCount; ++i) {
            if (StateSet.stateSetMatches(array[i], stateSpec)) {
                index = i;
                break;
            }
        }

        // no exact match: fall back to the wildcard entry
        if (index < 0) {
            stateSpec = StateSet.WILD_CARD;
            array = this.stateSpecs;

            // Against an empty state set, an entry matches only when its spec requires no state to
            // be on, such as a wildcard or a spec of negated states only.
            for(j = 0; j < this.stateCount; ++j) {
                if (StateSet.stateSetMatches(array[j], stateSpec)) {
                    index = j;
                    break;
                }
            }
        }

        // defaultValue is reached only when no entry matches at all; in a builder with no entries
        // it is null.
        return index < 0 ? this.defaultValue : this.values[index];
    }

    public final void inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type = 0;
        // Items are read only at exactly one level below the element the parser is on.
        int baseLevel = parser.getDepth() + 1;

        // Stops at the end of the document (type 1) or at the end tag that closes the starting
        // element.
        while((type = parser.next()) != 1) {
            int depth = parser.getDepth();
            if (depth < baseLevel && type == XmlPullParser.END_TAG) {
                return;
            }

            if (type != XmlPullParser.START_TAG || depth > baseLevel || !parser.getName().equals("item")) {
                continue;
            }

            TypedArray a;
            // Without a theme, attributes are read from resources alone, so references to theme
            // attributes are not resolved.
            if (theme == null) {
                a = context.getResources().obtainAttributes(attrs, R.styleable.ShapeAppearance);
            } else {
                a = theme.obtainStyledAttributes(attrs, R.styleable.ShapeAppearance, 0, 0);
            }

            // A missing cornerSize attribute gives an absolute size of 0.
            CornerSize cornerSize = CornerSizeReader.read(a, R.styleable.ShapeAppearance_cornerSize, new AbsoluteCornerSize(0F));
            a.recycle();
            int[] cleanStateSet = new int[attrs.getAttributeCount()];
            int j = 0;

            // every attribute except cornerSize is a state; false states are stored negated
            for(int i = 0; i < cleanStateSet.length; ++i) {
                int attrResId = attrs.getAttributeNameResource(i);
                if (attrResId != R.attr.cornerSize) {
                    // Example: state_pressed="true" and state_enabled="false" become {pressed,
                    // -enabled}.
                    cleanStateSet[j++] = attrs.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
                }
            }

            // The array is trimmed to j entries, dropping the slot that the skipped cornerSize
            // attribute left unused.
            cleanStateSet = StateSet.trimStateSet(cleanStateSet, j);
            addState(cleanStateSet, cornerSize);
        }

    }
}
