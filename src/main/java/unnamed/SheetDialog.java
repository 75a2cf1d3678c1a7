package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog that keeps its sheet container and behavior at hand, so insets listeners
 * can attach their edge-to-edge callback to the behavior once the content is set.
 */
public class SheetDialog extends BottomSheetDialog {
    public BottomSheetBehavior behavior;
    public FrameLayout bottomSheet;
    public SheetInsetsCallback edgeToEdgeCallback;

    public SheetDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The container and its behavior exist only once content has been placed in the sheet.
        behavior = getBehavior();
        bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
