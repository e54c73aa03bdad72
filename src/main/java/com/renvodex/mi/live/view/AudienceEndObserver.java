/*
 * Adapts a LiveData observer to the audience end screen: each emitted state is handed, together
 * with the activity and five views captured at construction, to LiveAudienceEndBinder.applyState,
 * which updates them.
 */
package com.renvodex.mi.live.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.renvodex.mi.live.viewmodel.LiveAudienceEndViewModel;

public final class AudienceEndObserver implements Observer {
    public final FragmentActivity activity;
    public final View closeButton;
    public final TextView durationView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView viewerCountView;

    public AudienceEndObserver(TextView titleView, FragmentActivity activity, TextView subtitleView, View closeButton, TextView durationView, TextView viewerCountView) {
        this.titleView = titleView;
        this.activity = activity;
        this.subtitleView = subtitleView;
        this.closeButton = closeButton;
        this.durationView = durationView;
        this.viewerCountView = viewerCountView;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw value is cast to LiveAudienceEndViewModel.UiState, so observing LiveData of any
        // other type fails with ClassCastException on the first emission.
        LiveAudienceEndBinder.applyState(this.titleView, this.activity, this.subtitleView, this.closeButton, this.durationView, this.viewerCountView, (LiveAudienceEndViewModel.UiState) obj);
    }
}
