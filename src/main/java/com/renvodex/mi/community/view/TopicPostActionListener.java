/*
 * Relays the result of a community action on a topic's post list to its screen: success asks that
 * screen's adapter to refresh the post by id, and failure shows the message as a short toast.
 */
package com.renvodex.mi.community.view;

import android.widget.Toast;

import app.community.presenter.CommunityActionController;

public class TopicPostActionListener implements CommunityActionController.ActionListener {
    public final TopicPostsActivity activity;

    public TopicPostActionListener(final TopicPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long postId) {
        TopicPostsActivity.getAdapter(activity).refreshPost(postId);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
