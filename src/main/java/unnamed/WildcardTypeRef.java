/*
 * A Type describing a Java wildcard, either "? extends X" or "? super Y". The constructor accepts
 * exactly one upper bound and at most one lower bound, and requires the upper bound to be Object
 * whenever a lower bound is given. Equality and hashing compare bounds, so this instance matches
 * any other WildcardType with the same bounds.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeRef implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeRef(Type[] upperBounds, Type[] lowerBounds) {
        // More than one lower bound, or any upper-bound count other than 1, is rejected.
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        } else if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        } else if (lowerBounds.length == 1) {
            if (lowerBounds[0] == null) {
                throw new NullPointerException();
            } else {
                ErrorReporter.validateType(lowerBounds[0]);
                // "? super Y" only permits Object as the upper bound; for example, a lower bound
                // Integer with upper bound Number throws.
                if (upperBounds[0] != Object.class) {
                    throw new IllegalArgumentException();
                } else {
                    this.lowerBound = lowerBounds[0];
                    this.upperBound = Object.class;
                }
            }
        } else if (upperBounds[0] == null) {
            throw new NullPointerException();
        } else {
            // Without a lower bound, lowerBound stays null and the single upper bound is kept, as
            // in "? extends Number".
            ErrorReporter.validateType(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = upperBounds[0];
        }
    }

    public final boolean equals(Object other) {
        return other instanceof WildcardType && ErrorReporter.typesEqual(this, (WildcardType)other);
    }

    public final Type[] getLowerBounds() {
        Type lowerBound = this.lowerBound;
        // Fresh arrays are returned on each call, so changing them never alters this object's
        // bounds.
        return lowerBound == null ? ErrorReporter.EMPTY_TYPES : new Type[]{lowerBound};
    }

    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    public final int hashCode() {
        Type lowerBound = this.lowerBound;
        int lowerHash;
        if (lowerBound != null) {
            lowerHash = lowerBound.hashCode() + 31;
        } else {
            lowerHash = 1;
        }

        // Because ^ binds looser than +, the hash is lowerHash ^ (upperHash + 31); with no lower
        // bound it is 1 ^ (upperHash + 31).
        return lowerHash ^ this.upperBound.hashCode() + 31;
    }

    public final String toString() {
        Type lowerBound = this.lowerBound;
        String result;
        if (lowerBound != null) {
            StringBuilder builder = new StringBuilder("? super ");
            result = ErrorReporter.typeToString(this.lowerBound);
            builder.append(result);
            result = builder.toString();
        } else if (this.upperBound == Object.class) {
            result = "?";
        } else {
            result = "? extends ".concat(ErrorReporter.typeToString(this.upperBound));
        }

        return result;
    }
}
