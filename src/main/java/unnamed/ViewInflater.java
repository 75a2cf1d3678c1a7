/*
 * Creates views: factory methods build AppCompat widgets from a context and attribute set, and
 * createViewByName loads a View class by name through reflection. Constructors found by name are
 * cached in a static map shared by all instances, so each class is looked up once per process.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.SimpleArrayMap;

import com.evmusdt.wallet.R;

import java.lang.reflect.Constructor;

public class ViewInflater{
    public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{
            Context.class, AttributeSet.class};

    public static final int[] ON_CLICK_ATTRS = new int[]{
            android.R.attr.onClick
    };
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = new int[]{
            android.R.attr.accessibilityHeading
    };
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{
            android.R.attr.accessibilityPaneTitle
    };
    public static final int[] SCREEN_READER_FOCUS_ATTRS = new int[]{
            android.R.attr.screenReaderFocusable
    };
    public static final String[] VIEW_PREFIXES = new String[]{
            "android.widget.", "android.view.", "android.webkit."
    };
    /**
     * Keyed by the name without its prefix, so a name cached with one prefix is reused whatever
     * prefix later calls pass.
     */
    public static final SimpleArrayMap CONSTRUCTOR_MAP = new SimpleArrayMap(0);
    /**
     * Handed to newInstance as is, in the order of CONSTRUCTOR_SIGNATURE: context, then
     * attributes.
     */
    public final Object[] constructorArgs = new Object[2];

    public androidx.appcompat.widget.AppCompatImageView createSimpleView (Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme style is applied beyond the attributes.
        return new androidx.appcompat.widget.AppCompatImageView(context, attrs, 0);
    }

    public androidx.appcompat.widget.AppCompatButton createButton(Context context, AttributeSet attrs) {
        // Passing buttonStyle lets the theme's button style supply defaults.
        return new androidx.appcompat.widget.AppCompatButton(context, attrs, R.attr.buttonStyle);
    }

    public androidx.appcompat.widget.AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new androidx.appcompat.widget.AppCompatCheckBox(context, attrs, R.attr.checkboxStyle);
    }

    public AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return new AppCompatRadioButton(context, attrs);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    // Instantiates a view by class name, caching its constructor
    public final View createViewByName(Context context, String name, String prefix) {
        Constructor constructor = (Constructor) CONSTRUCTOR_MAP.get(name);

        try {
            if (constructor == null) {
                // With name TextView and prefix android.widget. this loads
                // android.widget.TextView; false skips static initialisation, and asSubclass
                // throws for a class that is not a View.
                Class clazz = Class.forName(prefix != null ? prefix + name : name, false, context.getClassLoader()).asSubclass(View.class);
                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_MAP.put(name, constructor);
            }

            // Called on every creation, including constructors taken from the cache.
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception ignored) {
        }

        // Reached when anything above throws: class not found, no matching constructor, not a
        // View, or a failing constructor.
        return null;
    }
}
