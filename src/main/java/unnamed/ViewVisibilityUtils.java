/*
 * Holds two shared transition helpers and applies one visibility value to a list of views. The
 * reflected helper is built once in the static initializer from FragmentTransitionSupport's
 * no-argument constructor; any exception there leaves it null, so callers must check for null.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.FragmentTransitionSupport;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewVisibilityUtils {
   public static final FragmentTransitionImpl reflectedInstance;
   public static final DefaultVisibilityHelper defaultInstance = new DefaultVisibilityHelper();

   /**
    * Every element must be a View or the cast throws ClassCastException; an empty list does
    * nothing.
    */
   public static final void setViewsVisibility(ArrayList views, int visibility) {
      Iterator iterator = views.iterator();

      while(iterator.hasNext()) {
         ((View)iterator.next()).setVisibility(visibility);
      }

   }

   static {
      Object fallback = null;

      // created reflectively; stays null when that fails
      FragmentTransitionImpl helper;
      try {
         Constructor constructor = FragmentTransitionSupport.class.getDeclaredConstructor();
         helper = (FragmentTransitionImpl)constructor.newInstance();
      } catch (Exception e) {
         helper = (FragmentTransitionImpl)fallback;
      }

      reflectedInstance = helper;
   }
}
