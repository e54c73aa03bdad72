/*
 * Supplies drawables for images in HTML shown in a TextView. Each source is loaded by Glide as a
 * bitmap, while an empty LevelListDrawable is returned at once. When the bitmap arrives it becomes
 * level 1 of that same drawable, sized to the bitmap's pixels, and the TextView's text is set
 * again so layout makes room for it.
 */
package app.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class HtmlImageGetter implements Html.ImageGetter {
    public Context context;
    public TextView textView;

    public HtmlImageGetter (TextView textView, Context context){
        this.context = context;
        this.textView = textView;
    }

    // Returns an empty drawable that gets the bitmap as soon as it has loaded
    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable levelDrawable = new LevelListDrawable();

        Glide.with(context)
                .asBitmap()
                .load(source)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            levelDrawable.addLevel(1, 1, drawable);
                            // Bounds stay 0,0,0,0 until this point, so the image takes no space
                            // before it loads; a 300x200 bitmap gets bounds 0,0,300,200.
                            levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            levelDrawable.setLevel(1);

                            textView.invalidate();
                            // Setting the same text again runs layout with the new bounds;
                            // invalidate alone only redraws.
                            textView.setText(textView.getText());
                        }
                    }

                });

        return levelDrawable;
    }
}
