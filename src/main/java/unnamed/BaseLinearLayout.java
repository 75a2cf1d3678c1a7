package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class BaseLinearLayout extends LinearLayoutCompat implements LayoutComponent {
   /**
    * The LinearLayoutCompat superclass receives a null Context and no AttributeSet.
    */
   protected BaseLinearLayout() {
      super((Context)null, (AttributeSet)null);
   }
}
