/*
 * Shows the loading_dialog layout in the custom_dialog style on a transparent, centred window. It
 * spins the iv_loading image without end. The animation starts in onCreate, so the image turns
 * from the first show.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renvodex.mi.R;

/**
 * Centred "preparing" indicator shown while a call is being set up: a spinning image on a
 * transparent window. The caller decides whether it can be cancelled.
 */
public class PlacePreparingDialog extends Dialog {

    public PlacePreparingDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        Window window = getWindow();
        if (window != null) {
            // A zero-alpha colour, so only the layout's own content is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.CENTER);
        }
        ImageView loading = findViewById(R.id.iv_loading);
        if (loading != null) {
            // Pivots at half the view's own width and height, so the image turns about its centre:
            // one full turn every 1000 ms, repeated without end.
            RotateAnimation spin = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000L);
            spin.setRepeatCount(Animation.INFINITE);
            loading.startAnimation(spin);
        }
    }
}
