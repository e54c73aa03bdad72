/*
 * Binds the topic tab strip: a horizontal scroll view and a linear layout under a FrameLayout
 * root. inflate builds item_home_topic_tabs and forwards to bind. bind finds the two ids in order
 * and constructs the holder once both exist; otherwise it throws a NullPointerException naming the
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_home_topic_tabs layout.
 */
public final class ItemHomeTopicTabsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final HorizontalScrollView topicTabsScroll;

    /**
     * Taken from layout_topic_tabs; bind looks it up by its own id, so it is typed as LinearLayout
     * and not reached through topicTabsScroll.
     */
    @NonNull
    public final LinearLayout topicTabsLayout;

    public ItemHomeTopicTabsBinding(@NonNull FrameLayout rootView, @NonNull HorizontalScrollView topicTabsScroll, @NonNull LinearLayout topicTabsLayout) {
        this.root = rootView;
        this.topicTabsScroll = topicTabsScroll;
        this.topicTabsLayout = topicTabsLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemHomeTopicTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTopicTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding afterwards keeps the FrameLayout root as bind's input,
        // which bind casts.
        View root = inflater.inflate(R.layout.item_home_topic_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeTopicTabsBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // The scroll view is checked first; if both ids are missing, hsv_topic_tabs is the one
            // reported.
            id = R.id.hsv_topic_tabs;
            HorizontalScrollView topicTabsScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (topicTabsScroll == null) {
                break missingId;
            }

            id = R.id.layout_topic_tabs;
            LinearLayout topicTabsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topicTabsLayout == null) {
                break missingId;
            }

            return new ItemHomeTopicTabsBinding((FrameLayout) rootView, topicTabsScroll,
                    topicTabsLayout);
        }
        // Reached only through a break, with id still set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
