/*
 * Creates an ObjectAnimator that moves a property along an Android Path. No TypeConverter is
 * passed, so the property must take PointF values.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimators {
    public static<T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property,
                                                          Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
