package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

   public final int kind;
   /**
    * Held weakly so the resolver can be collected while this listener is still registered; once
    * the reference is cleared, onPreDraw only returns true.
    */
   public final WeakReference ref;

   public PreDrawListener(ViewSizeResolver sizeDeterminer) {
      this.kind = 0;
      this.ref = new WeakReference<>(sizeDeterminer);
   }

   public PreDrawListener(TargetSizeResolver sizeDeterminer) {
      this.kind = 1;
      this.ref = new WeakReference<>(sizeDeterminer);
   }

   @Override
   public final boolean onPreDraw() {
      switch (this.kind) {
         case 0: {
            ViewSizeResolver sizeDeterminer = (ViewSizeResolver)this.ref.get();
            if (sizeDeterminer != null) {
               ArrayList callbacks = sizeDeterminer.callbacks;
               View view = sizeDeterminer.view;
               if (!callbacks.isEmpty()) {
                  int paddingLeft = view.getPaddingLeft();
                  // Left plus right padding, for example 8 + 12 = 20, is passed with the view
                  // width and the layout width.
                  int horizontalPadding = view.getPaddingRight() + paddingLeft;
                  ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                  // Missing layout params pass 0 as the layout width.
                  int layoutWidth = layoutParams != null ? layoutParams.width : 0;
                  int width = sizeDeterminer.getTargetDimen(view.getWidth(), layoutWidth, horizontalPadding);
                  int paddingTop = view.getPaddingTop();
                  int verticalPadding = view.getPaddingBottom() + paddingTop;
                  ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                  int layoutHeight = heightParams != null ? heightParams.height : 0;
                  int height = sizeDeterminer.getTargetDimen(view.getHeight(), layoutHeight, verticalPadding);
                  // notify and detach only once both dimensions are usable
                  if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                     // Iterates over a copy, so a callback that changes the list during
                     // onSizeReady doesn't disturb the loop.
                     for (Iterator iterator = new ArrayList<>(callbacks).iterator(); iterator.hasNext();) {
                        SizeReadyCallback callback = (SizeReadyCallback)iterator.next();
                        ((ImageRequest)callback).onSizeReady(width, height);
                     }
                     ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                     // The listener is removed only from a live observer; layoutListener is
                     // cleared either way.
                     if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.layoutListener);
                     }
                     sizeDeterminer.layoutListener = null;
                     // With the list empty, later passes skip all the measuring.
                     callbacks.clear();
                  }
               }
            }
            // Returning true lets the current draw go ahead.
            return true;
         }
         default: {
            TargetSizeResolver sizeDeterminer = (TargetSizeResolver)this.ref.get();
            if (sizeDeterminer != null) {
               ArrayList callbacks = sizeDeterminer.callbacks;
               View view = sizeDeterminer.view;
               if (!callbacks.isEmpty()) {
                  int paddingLeft = view.getPaddingLeft();
                  int horizontalPadding = view.getPaddingRight() + paddingLeft;
                  ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                  int layoutWidth = layoutParams != null ? layoutParams.width : 0;
                  int width = sizeDeterminer.getTargetDimen(view.getWidth(), layoutWidth, horizontalPadding);
                  int paddingTop = view.getPaddingTop();
                  int verticalPadding = view.getPaddingBottom() + paddingTop;
                  ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                  int layoutHeight = heightParams != null ? heightParams.height : 0;
                  int height = sizeDeterminer.getTargetDimen(view.getHeight(), layoutHeight, verticalPadding);
                  // The same usability test as in the other branch.
                  if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                     for (Iterator iterator = new ArrayList<>(callbacks).iterator(); iterator.hasNext();) {
                        SizeReadyCallback callback = (SizeReadyCallback)iterator.next();
                        ((ImageRequest)callback).onSizeReady(width, height);
                     }
                     ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                     if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.layoutListener);
                     }
                     sizeDeterminer.layoutListener = null;
                     callbacks.clear();
                  }
               }
            }
            // Returning true lets the current draw go ahead.
            return true;
         }
      }
   }
}
