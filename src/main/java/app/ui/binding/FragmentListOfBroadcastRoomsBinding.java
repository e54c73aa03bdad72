/*
 * Wraps the inflated list-of-rooms layout and exposes five named child views as final fields, so
 * callers skip repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up every required id in a fixed order and only then calls the constructor; the
 * fields are set once there and never change. A view absent from the tree stops bind with a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_list_of_broadcast_rooms layout.
 */
public final class FragmentListOfBroadcastRoomsBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind casts the passed view to LinearLayout, so
     * a layout with another root class fails there with a ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final LinearLayout layoutLiveCategory;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final RecyclerView liveRecommendationList;

    @NonNull
    public final HorizontalScrollView categoryScrollView;

    /**
     * Stores the given views as they are; bind is the path that checks each one exists before
     * calling this.
     */
    public FragmentListOfBroadcastRoomsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutLiveCategory, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView liveRecommendationList, @NonNull HorizontalScrollView categoryScrollView) {
        this.root = rootView;
        this.layoutEmpty = layoutEmpty;
        this.layoutLiveCategory = layoutLiveCategory;
        this.smartRefreshLayout = smartRefreshLayout;
        this.liveRecommendationList = liveRecommendationList;
        this.categoryScrollView = categoryScrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentListOfBroadcastRoomsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListOfBroadcastRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from the parent while leaving the adding to the step below, so bind receives the
        // layout's own root and not the parent.
        View root = inflater.inflate(R.layout.fragment_list_of_broadcast_rooms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListOfBroadcastRoomsBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.lay_empty;
            LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_live_category;
            LinearLayout layoutLiveCategory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLiveCategory == null) {
                break missingId;
            }

            // Lookup order decides which id is reported: if both refreshLayout and
            // rv_live_recommendation are absent, id still holds R.id.refreshLayout when the block
            // is left, so only that name appears in the message.
            id = R.id.refreshLayout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_live_recommendation;
            RecyclerView liveRecommendationList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (liveRecommendationList == null) {
                break missingId;
            }

            id = R.id.scroll_category;
            HorizontalScrollView categoryScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (categoryScrollView == null) {
                break missingId;
            }

            return new FragmentListOfBroadcastRoomsBinding((LinearLayout) rootView, layoutEmpty,
                    layoutLiveCategory, smartRefreshLayout, liveRecommendationList,
                    categoryScrollView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, such as one
        // ending in id/lay_empty, for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
