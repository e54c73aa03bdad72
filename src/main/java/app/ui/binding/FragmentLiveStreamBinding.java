/*
 * Binds the live stream fragment layout under a FrameLayout root. The holder contains a nested
 * EmptyLiveBinding for the view under layoutEmptyLive, a LinearLayout under llStartLive, a
 * RecyclerView and a SmartRefreshLayout. inflate builds R.layout.fragment_live_stream and forwards
 * the root to bind. bind finds each child by id. The layoutEmptyLive view is found as a plain View
 * and passed to EmptyLiveBinding.bind, which resolves that view's own inner children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLiveStreamBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * Holds a binding object rather than a view, built from the view found under
     * R.id.layoutEmptyLive.
     */
    @NonNull
    public final EmptyLiveBinding emptyLayout;
    @NonNull
    public final LinearLayout startLiveLayout;
    @NonNull
    public final RecyclerView streamList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Assigns the nested binding and views without null checks. Only holders created by bind have
     * had every lookup verified.
     */
    public FragmentLiveStreamBinding(@NonNull FrameLayout rootView, @NonNull EmptyLiveBinding emptyLayout, @NonNull LinearLayout startLiveLayout, @NonNull RecyclerView streamList, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.startLiveLayout = startLiveLayout;
        this.streamList = streamList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so bind gets the bare root. parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_live_stream, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveStreamBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.layoutEmptyLive;
            // Looked up as a plain View because only EmptyLiveBinding.bind needs to treat it
            // further.
            View layoutEmptyLive = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyLive == null) {
                break missingId;
            }
            // This runs before the remaining lookups, so if that bind throws, llStartLive and the
            // later ids are never checked and this method's missing-view message is not produced.
            EmptyLiveBinding emptyLayout = EmptyLiveBinding.bind(layoutEmptyLive);

            id = R.id.llStartLive;
            LinearLayout startLiveLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLiveLayout == null) {
                break missingId;
            }

            id = R.id.rvLiveStreams;
            RecyclerView streamList = ViewBindings.findChildViewById(rootView, id);
            if (streamList == null) {
                break missingId;
            }

            // The id name swipeRefreshLayout is kept as it stands, while the expected class is
            // SmartRefreshLayout. A view of another class under this id throws ClassCastException
            // at the assignment.
            id = R.id.swipeRefreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentLiveStreamBinding((FrameLayout) rootView, emptyLayout, startLiveLayout, streamList, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
