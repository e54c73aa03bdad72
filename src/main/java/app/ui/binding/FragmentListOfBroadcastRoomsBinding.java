package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for the fragment_list_of_broadcast_rooms layout.
 */
public final class FragmentListOfBroadcastRoomsBinding implements o4.b_2 {
    @d.o0_2
    public final LinearLayout root;

    @d.o0_2
    public final LinearLayout layoutEmpty;

    @d.o0_2
    public final LinearLayout layoutLiveCategory;

    @d.o0_2
    public final SmartRefreshLayout smartRefreshLayout;

    @d.o0_2
    public final RecyclerView liveRecommendationList;

    @d.o0_2
    public final HorizontalScrollView categoryScrollView;

    /**
     * Stores the views as given, with no checks. Only bind guarantees that each one was found in
     * the layout.
     */
    public FragmentListOfBroadcastRoomsBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 LinearLayout layoutEmpty, @d.o0_2 LinearLayout layoutLiveCategory, @d.o0_2 SmartRefreshLayout smartRefreshLayout, @d.o0_2 RecyclerView liveRecommendationList, @d.o0_2 HorizontalScrollView categoryScrollView) {
        this.root = rootView;
        this.layoutEmpty = layoutEmpty;
        this.layoutLiveCategory = layoutLiveCategory;
        this.smartRefreshLayout = smartRefreshLayout;
        this.liveRecommendationList = liveRecommendationList;
        this.categoryScrollView = categoryScrollView;
    }

    @Override
    @d.o0_2
    public LinearLayout getRoot() {
        return root;
    }

    @d.o0_2
    public static FragmentListOfBroadcastRoomsBinding inflate(@d.o0_2 LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static FragmentListOfBroadcastRoomsBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of the parent, and bind needs
        // that root. A non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_list_of_broadcast_rooms, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static FragmentListOfBroadcastRoomsBinding bind(@d.o0_2 View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // Lookups run in this order, so if several views are missing, the error names the first
        // absent id.
        missingId: {
            id = R.id.lay_empty;
            LinearLayout layoutEmpty = (LinearLayout) o4.c_2.a(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_live_category;
            LinearLayout layoutLiveCategory = (LinearLayout) o4.c_2.a(rootView, id);
            if (layoutLiveCategory == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) o4.c_2.a(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_live_recommendation;
            RecyclerView liveRecommendationList = (RecyclerView) o4.c_2.a(rootView, id);
            if (liveRecommendationList == null) {
                break missingId;
            }

            id = R.id.scroll_category;
            HorizontalScrollView categoryScrollView = (HorizontalScrollView) o4.c_2.a(rootView, id);
            if (categoryScrollView == null) {
                break missingId;
            }

            // The layout root must itself be a LinearLayout, or this cast throws
            // ClassCastException.
            return new FragmentListOfBroadcastRoomsBinding((LinearLayout) rootView, layoutEmpty,
                    layoutLiveCategory, smartRefreshLayout, liveRecommendationList,
                    categoryScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout without a required id fails here at bind time, instead of returning null or a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
