// Stand-in for SpinKit's Wave (not served by any registry): a drawable of five bars that rise
// and fall in turn, for a ProgressBar's indeterminate drawable.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class Wave extends Drawable {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(0xFF2164C8);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float width = b.width() / (BARS * 2f);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            double phase = (now % 1200) / 1200.0 * 2 * Math.PI - i * 0.6;
            float height = b.height() * (0.4f + 0.6f * (float) Math.abs(Math.sin(phase)));
            float left = b.left + width * (2 * i + 0.5f);
            canvas.drawRect(left, b.centerY() - height / 2, left + width, b.centerY() + height / 2, paint);
        }
        // A redraw is requested on every draw, so the bars keep moving for as long as the drawable
        // is shown; this stub has no start or stop, unlike SpinKit's Wave, which is Animatable.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
