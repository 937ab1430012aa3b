// Stand-in for the mini-equalizer library (not served by any registry): three bars that move up
// and down once animateBars() is called.
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    /**
     * The bar colour is fixed here and attrs only reach View, unlike the library, whose layout
     * attributes set colour and animation duration.
     */
    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2164C8);
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 5f, h = getHeight();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float level = animating ? 0.2f + 0.8f * (float) Math.abs(Math.sin(now / 300.0 + i * 1.3)) : 0.3f;
            canvas.drawRect(w * (2 * i), h * (1 - level), w * (2 * i + 1), h, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
