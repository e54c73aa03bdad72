package com.renvodex.mi.core.widget.ratingBarView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating bar used by the evaluation and shop screens. Changes are reported through
 * OnRatingChangeListener, which names this view as the source; setting a new listener replaces the
 * previous one, so a recycled row reports only to the item it shows now.
 */
public class AndRatingBar extends AppCompatRatingBar {

    public OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }

    public AndRatingBar(Context context) {
        this(context, null);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
        // The platform callback forwards to the current listener; a null listener clears it.
        setOnRatingBarChangeListener(listener == null ? null : (RatingBar bar, float rating, boolean fromUser) -> {
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChanged(this, rating, fromUser);
            }
        });
    }
}
