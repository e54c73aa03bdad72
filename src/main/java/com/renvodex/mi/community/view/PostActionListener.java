/*
 * Relays the outcome of a like action on the profile screen: success redraws that post through the
 * activity's adapter, failure shows the message as a toast.
 */
package com.renvodex.mi.community.view;

import android.widget.Toast;

import app.community.presenter.CommunityActionController;

public class PostActionListener implements CommunityActionController.ActionListener {

    public final CommunityUserProfileActivity activity;

    public PostActionListener(final CommunityUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long postId) {
        CommunityUserProfileActivity.getAdapter(activity).refreshPost(postId);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
