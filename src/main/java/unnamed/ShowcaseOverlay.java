package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Dims the screen in backgroundColor and cuts a clear round-cornered window over each target, so
 * the hinted controls stay visible through it.
 */
public final class ShowcaseOverlay extends View {
    public int backgroundColor;
    public ArrayList<ShowcaseTarget> targets;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShowcaseOverlay(Context context) {
        super(context);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        if (targets == null) {
            return;
        }
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (ShowcaseTarget target : targets) {
            if (target.bounds.isEmpty()) {
                continue;
            }
            rect.set(target.bounds);
            canvas.drawRoundRect(rect, radius, radius, clearPaint);
        }
    }

    /** A tap on a target's window runs that target's click listener; other taps fall through. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (targets != null && event.getAction() == MotionEvent.ACTION_UP) {
            for (ShowcaseTarget target : targets) {
                TargetOptions options = (TargetOptions) target.options;
                if (options.clickListener != null && target.contains(event.getX(), event.getY())) {
                    options.clickListener.onClick(target.view);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
