package app.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in that Html.fromHtml keeps for an <img> while the image loads. It draws nothing until
 * setDrawable gives it the loaded image, which is then drawn in its place.
 */
public class PlaceholderDrawable extends Drawable {
    public Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
