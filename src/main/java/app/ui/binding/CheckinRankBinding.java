/*
 * Holds typed references to the views of the activity_checkin_rank layout, so callers reach them
 * without repeated lookups. Callers use inflate, which builds the view tree and hands its top view
 * to bind, or call bind directly on a view that is already inflated. bind looks up all nine child
 * views and calls the constructor only when every one is found, otherwise it throws. Every field
 * is final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** 打卡排行榜页面的视图绑定。 */
public final class CheckinRankBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind casts the view it receives to ConstraintLayout, so the
     * layout's root element must be that type.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView ivSelfAvatar;
    @NonNull public final ConstraintLayout llSelfRank;
    @NonNull public final RecyclerView rvRank;
    @NonNull public final TextView tvRange;
    @NonNull public final TextView tvSelfCount;
    @NonNull public final TextView tvSelfName;
    @NonNull public final TextView tvSelfRank;
    @NonNull public final TextView tvStats;
    @NonNull public final TextView tvTip;

    /**
     * Stores the given views as they are, without checks; bind passes only lookups that returned
     * non-null.
     */
    public CheckinRankBinding(@NonNull ConstraintLayout root,
                              @NonNull ImageView ivSelfAvatar,
                              @NonNull ConstraintLayout llSelfRank,
                              @NonNull RecyclerView rvRank,
                              @NonNull TextView tvRange,
                              @NonNull TextView tvSelfCount,
                              @NonNull TextView tvSelfName,
                              @NonNull TextView tvSelfRank,
                              @NonNull TextView tvStats,
                              @NonNull TextView tvTip) {
        this.root = root;
        this.ivSelfAvatar = ivSelfAvatar;
        this.llSelfRank = llSelfRank;
        this.rvRank = rvRank;
        this.tvRange = tvRange;
        this.tvSelfCount = tvSelfCount;
        this.tvSelfName = tvSelfName;
        this.tvSelfRank = tvSelfRank;
        this.tvStats = tvStats;
        this.tvTip = tvTip;
    }

    /**
     * Returns the same object held in the root field, which lets code that works on any
     * ViewBinding reach the screen's top view.
     */
    @Override @NonNull public ConstraintLayout getRoot() { return root; }

    @NonNull
    public static CheckinRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the root's layout_ attributes get
        // no parent to produce layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckinRankBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attach) {
        // Always inflates with attachToRoot false; a non-null parent still lets the inflater build
        // layout params for the root, and attaching is done by hand on the next line.
        View root = inflater.inflate(R.layout.activity_checkin_rank, parent, false);
        // attach may be true only when parent is non-null, because addView is called on parent
        // directly.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CheckinRankBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it still holds the ID of the first
        // view that was not found; the order runs from ivSelfAvatar through tvTip.
        int id = R.id.ivSelfAvatar;
        ImageView ivSelfAvatar = ViewBindings.findChildViewById(view, id);
        if (ivSelfAvatar != null) {
            id = R.id.llSelfRank;
            ConstraintLayout llSelfRank = ViewBindings.findChildViewById(view, id);
            if (llSelfRank != null) {
                id = R.id.rvRank;
                RecyclerView rvRank = ViewBindings.findChildViewById(view, id);
                if (rvRank != null) {
                    id = R.id.tvRange;
                    TextView tvRange = ViewBindings.findChildViewById(view, id);
                    if (tvRange != null) {
                        id = R.id.tvSelfCount;
                        TextView tvSelfCount = ViewBindings.findChildViewById(view, id);
                        if (tvSelfCount != null) {
                            id = R.id.tvSelfName;
                            TextView tvSelfName = ViewBindings.findChildViewById(view, id);
                            if (tvSelfName != null) {
                                id = R.id.tvSelfRank;
                                TextView tvSelfRank = ViewBindings.findChildViewById(view, id);
                                if (tvSelfRank != null) {
                                    id = R.id.tvStats;
                                    TextView tvStats = ViewBindings.findChildViewById(view, id);
                                    if (tvStats != null) {
                                        id = R.id.tvTip;
                                        TextView tvTip = ViewBindings.findChildViewById(view, id);
                                        if (tvTip != null) {
                                            // The cast runs only after all nine lookups succeed; a
                                            // root that is not a ConstraintLayout raises
                                            // ClassCastException here instead of the
                                            // NullPointerException below.
                                            return new CheckinRankBinding((ConstraintLayout) view,
                                                    ivSelfAvatar, llSelfRank, rvRank, tvRange, tvSelfCount,
                                                    tvSelfName, tvSelfRank, tvStats, tvTip);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if ivSelfAvatar and llSelfRank
        // are found but rvRank is not, id equals R.id.rvRank, the message carries that ID's full
        // resource name, and the views after it are never searched.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missing);
    }
}
