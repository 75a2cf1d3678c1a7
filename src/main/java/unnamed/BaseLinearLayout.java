package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class BaseLinearLayout extends LinearLayoutCompat implements LayoutComponent {
   /**
    * The LinearLayoutCompat superclass receives the caller's Context, which it reads its styled
    * attributes from, and no AttributeSet.
    */
   protected BaseLinearLayout(Context context) {
      super(context, (AttributeSet)null);
   }
}
