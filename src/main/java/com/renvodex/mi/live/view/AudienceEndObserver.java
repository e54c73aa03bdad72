package com.renvodex.mi.live.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.renvodex.mi.live.viewmodel.LiveAudienceEndViewModel;

/**
 * Forwards each emitted value, together with the captured views, to
 * LiveAudienceEndBinder.applyState.
 */
public final class AudienceEndObserver implements Observer {
    public final FragmentActivity activity;
    public final View closeButton;
    public final TextView durationView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView viewerCountView;

    /**
     * The argument order is title, activity, subtitle, close button, duration, then viewer count,
     * and it differs from the field order.
     */
    public AudienceEndObserver(TextView textView, FragmentActivity fragmentActivity, TextView textView2, View view, TextView textView3, TextView textView4) {
        this.titleView = textView;
        this.activity = fragmentActivity;
        this.subtitleView = textView2;
        this.closeButton = view;
        this.durationView = textView3;
        this.viewerCountView = textView4;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any value that is not a UiState causes a ClassCastException here.
        LiveAudienceEndBinder.applyState(this.titleView, this.activity, this.subtitleView, this.closeButton, this.durationView, this.viewerCountView, (LiveAudienceEndViewModel.UiState) obj);
    }
}
