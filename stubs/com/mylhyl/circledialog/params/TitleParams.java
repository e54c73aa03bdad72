// Stand-in for CircleDialog (com.mylhyl.circledialog, not served here): the title parameters the
// app reads. A plain holder of public fields.
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

public class TitleParams {
    public String text;
    public int textColor = Color.BLACK;
    /** In sp. */
    public int textSize = 18;
    /** 0 means unset: the dialog background is used. */
    public int backgroundColor;
    public int gravity = Gravity.CENTER;
    /** In pixels; 0 means wrap content. */
    public int height;
    /** Left, top, right, bottom in pixels, or null. */
    public int[] padding;
    /** A Typeface style such as Typeface.BOLD. */
    public int styleText = Typeface.NORMAL;
    /** Drawable resource shown left of the title; 0 means none. */
    public int icon;
}
