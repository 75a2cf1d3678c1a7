/*
 * Builds a shape selector from an XML resource whose items map view state sets to Material shape
 * appearances, and answers questions about the result. fromAttributes reads a resource id from a
 * TypedArray and parses it when it is an xml resource whose root tag is "selector". inflateItems
 * then turns each item into a ShapeAppearanceModel plus a state set and adds both to a StateMap.
 * The constructor copies the StateMap's size, root entry, state arrays and four corner overrides.
 * resolveShapeAppearance applies the default size of each present corner override to the root
 * appearance. hasStatefulCorners reports whether anything varies by state. Any parse failure or
 * empty selector yields null instead of an object.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.evmusdt.wallet.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ShapeAppearanceSelector {
    public final ShapeAppearanceModel[] shapeAppearances;
    public final ShapeAppearanceModel shapeAppearance;
    public final int[][] stateSets;
    public final int stateCount;
    public final StateListBuilder topLeftCorner;
    public final StateListBuilder topRightCorner;
    public final StateListBuilder bottomLeftCorner;
    public final StateListBuilder bottomRightCorner;

    public ShapeAppearanceSelector(StateMap builder) {
        this.stateCount = builder.size;
        this.shapeAppearance = builder.rootEntry;
        this.stateSets = builder.stateSets;
        this.shapeAppearances = builder.stateValues;
        this.topLeftCorner = builder.firstOverride;
        this.topRightCorner = builder.secondOverride;
        this.bottomLeftCorner = builder.thirdOverride;
        this.bottomRightCorner = builder.fourthOverride;
    }

    public static void inflateItems(StateMap builder, Context ctx, XmlResourceParser xr, AttributeSet attrs,
                                    Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray a;
        // Items are accepted at one level below the selector tag. Example: with the selector at
        // depth 1, items at depth 2 are read, and the selector's closing tag at depth 1 ends the
        // loop.
        int depth = xr.getDepth() + 1;
        while (true) {
            int type = xr.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            int currentDepth = xr.getDepth();
            if (currentDepth < depth && type == XmlPullParser.END_TAG) {
                return;
            }
            // Type 2 is START_TAG. Tags with other names, and deeper tags nested inside an item,
            // are skipped.
            if (type == 2 && currentDepth <= depth
                    && xr.getName().equals("item")) {
                Resources res = ctx.getResources();
                final int[] styledAttrs = R.styleable.MaterialShape;
                // Without a theme the attributes are read raw; with one, theme references in them
                // are resolved.
                if (theme == null)
                    a = res.obtainAttributes(attrs, styledAttrs);
                else
                    a = theme.obtainStyledAttributes(attrs, styledAttrs, 0, 0);
                // Styleable indices 0 and 1 become the shape appearance and overlay ids, each
                // defaulting to 0 when the attribute is absent.
                final int shapeAppearanceId = a
                        .getResourceId(0, 0);
                final int overlayId = a.getResourceId(1, 0);
                final ShapeAppearanceModel shapeAppearance = ShapeAppearanceModel
                        .builder(ctx, shapeAppearanceId, overlayId).build();
                // Recycled as soon as both ids are read; the state set below reads from attrs, not
                // from this array.
                a.recycle();
                int attrsCount = attrs.getAttributeCount();
                int[] stateSet = new int[attrsCount];
                int index = 0;
                // Every attribute other than the two shape attributes becomes a state entry: its
                // resource id when its boolean value is true, the negated id when it is false or
                // not a boolean. Example: pressed="true" and enabled="false" give {pressed,
                // -enabled}.
                for (int i = 0; i < attrsCount; ++i) {
                    final int attrResId = attrs.getAttributeNameResource(i);
                    if (attrResId != R.attr.shapeAppearance
                            && attrResId != R.attr.shapeAppearanceOverlay) {
                        stateSet[index++] = attrs.getAttributeBooleanValue(i,
                                false) ? attrResId : -attrResId;
                    }
                }
                // Trims to the entries actually filled, since the two shape attributes left slots
                // unused.
                stateSet = StateSet.trimStateSet(stateSet, index);
                builder.addState(stateSet, shapeAppearance);
            }
        }
    }

    public static ShapeAppearanceSelector fromAttributes(Context ctx,
            TypedArray a, int index) {
        final int resId = a.getResourceId(index, 0);
        // A missing attribute gives id 0, and only resources of type "xml" are parsed.
        if (resId != 0
                && Objects.equals(ctx.getResources().getResourceTypeName(resId), "xml")) {
            final StateMap builder = new StateMap();
            builder.reset();
            try (XmlResourceParser parser = ctx.getResources().getXml(resId)) {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                while (true) {
                    int type;
                    // Skips anything before the first start tag.
                    while ((type = parser.next()) != XmlPullParser.START_TAG
                            && type != XmlPullParser.END_DOCUMENT) {
                    }
                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException("No start tag found");
                    }
                    // Only a "selector" root is parsed. Any other root leaves the builder empty,
                    // so null is returned.
                    if (parser.getName().equals("selector")) {
                        inflateItems(builder, ctx, parser, attrs, ctx.getTheme());
                    }
                    // The loop body runs once; the loop exists only so the root can be handled
                    // with a single break.
                    break;
                }
            } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
                // Discards items added before the failure, so a half-parsed selector is never
                // used.
                builder.reset();
            }
            if (builder.size != 0) {
                return new ShapeAppearanceSelector(builder);
            }
        }
        return null;
    }

    public final ShapeAppearanceModel resolveShapeAppearance() {
        ShapeAppearanceModel shapeAppearance = this.shapeAppearance;
        StateListBuilder bottomRightCorner = this.bottomRightCorner;
        StateListBuilder bottomLeftCorner = this.bottomLeftCorner;
        StateListBuilder topRightCorner = this.topRightCorner;
        StateListBuilder topLeftCorner = this.topLeftCorner;

        // Without corner overrides the root appearance is returned unchanged, and no copy is made.
        if (topLeftCorner == null && topRightCorner == null
                && bottomLeftCorner == null && bottomRightCorner == null) {
            return shapeAppearance;
        }

        // Works on a builder copy, so the stored root appearance is never modified.
        ShapeAppearanceModel.Builder builder = shapeAppearance.toBuilder();
        if (topLeftCorner != null)
            builder.setTopLeftCornerSize(topLeftCorner.defaultValue);
        if (topRightCorner != null)
            builder.setTopRightCornerSize(topRightCorner.defaultValue);
        if (bottomLeftCorner != null)
            builder.setBottomLeftCornerSize(bottomLeftCorner.defaultValue);
        if (bottomRightCorner != null)
            builder.setBottomRightCornerSize(bottomRightCorner.defaultValue);
        return builder.build();
    }

    public final boolean hasStatefulCorners() {
        // A single state, or a corner list with a single state, counts as static; stateful means
        // more than one entry.
        return this.stateCount > 1
                || (this.topLeftCorner != null && this.topLeftCorner.stateCount > 1)
                || (this.topRightCorner != null && this.topRightCorner.stateCount > 1)
                || (this.bottomLeftCorner != null
                        && this.bottomLeftCorner.stateCount > 1)
                || (this.bottomRightCorner != null
                        && this.bottomRightCorner.stateCount > 1);
    }
}
