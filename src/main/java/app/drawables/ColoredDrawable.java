package app.drawables;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Abstract base drawable holding a fill paint.
 * It provides transparent pixel support and also the possibility to easily change the fill color.
 */
public abstract class ColoredDrawable extends Drawable {

    /**
     * Subclasses draw with this paint. setColor, setAlpha and setColorFilter all change it.
     */
    public Paint paint;

    public ColoredDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(-5592406); // Default color
    }

    /**
     * Change the current fill color.
     *
     * @param color the new fill color
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // Always translucent, because alpha and color can change at any time.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Overrides the alpha part of the current color. A later setColor replaces it again.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }


}
