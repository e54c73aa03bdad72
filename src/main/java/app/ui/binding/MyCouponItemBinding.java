/*
 * Binds the adapter_my_coupon_item layout: a FrameLayout root that contains a ConstraintLayout and
 * a FrameLayout found as layout_top and layout_bottom, a divider view, an arrow image, three
 * LinearLayout groups, a use control and text fields. inflate only creates the view tree and
 * passes it to bind. bind checks sixteen children by id in a fixed order, starting with btn_use,
 * and throws on the first one that is absent. root and frameRoot are two fields holding the same
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MyCouponItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    /**
     * Declared as TextView, so any view with id btn_use that extends TextView, a Button included,
     * satisfies the lookup.
     */
    @NonNull
    public final TextView btnUse;
    /**
     * Not a child: bind assigns the bound view itself here, so frameRoot and root are the same
     * object in every instance bind returns.
     */
    @NonNull
    public final FrameLayout frameRoot;
    /**
     * Typed as plain View, so any widget with id dashed_line is accepted without a cast failure.
     */
    @NonNull
    public final View dashedLine;
    @NonNull
    public final ImageView ivArrowDown;
    /**
     * Looked up by id inside the root, so although it is also a FrameLayout it is a different view
     * from root and frameRoot.
     */
    @NonNull
    public final FrameLayout layoutBottom;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final LinearLayout layoutUsageInfo;
    @NonNull
    public final LinearLayout leftInfo;
    @NonNull
    public final LinearLayout rightInfo;
    @NonNull
    public final TextView tvCouponName;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView tvExpiration;
    @NonNull
    public final TextView tvFaceValue;
    @NonNull
    public final TextView tvMinSpend;
    @NonNull
    public final TextView tvScope;
    @NonNull
    public final TextView tvUsageDetail;
    @NonNull
    public final TextView tvUsageInfo;

    /**
     * Parameter order matches field order. bind passes the bound view for both root and frameRoot.
     */
    public MyCouponItemBinding(@NonNull FrameLayout root, @NonNull TextView btnUse,
                               @NonNull FrameLayout frameRoot, @NonNull View dashedLine,
                               @NonNull ImageView ivArrowDown, @NonNull FrameLayout layoutBottom,
                               @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout layoutUsageInfo,
                               @NonNull LinearLayout leftInfo, @NonNull LinearLayout rightInfo,
                               @NonNull TextView tvCouponName, @NonNull TextView tvCurrency,
                               @NonNull TextView tvExpiration, @NonNull TextView tvFaceValue,
                               @NonNull TextView tvMinSpend, @NonNull TextView tvScope,
                               @NonNull TextView tvUsageDetail, @NonNull TextView tvUsageInfo) {
        this.root = root;
        this.btnUse = btnUse;
        this.frameRoot = frameRoot;
        this.dashedLine = dashedLine;
        this.ivArrowDown = ivArrowDown;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.layoutUsageInfo = layoutUsageInfo;
        this.leftInfo = leftInfo;
        this.rightInfo = rightInfo;
        this.tvCouponName = tvCouponName;
        this.tvCurrency = tvCurrency;
        this.tvExpiration = tvExpiration;
        this.tvFaceValue = tvFaceValue;
        this.tvMinSpend = tvMinSpend;
        this.tvScope = tvScope;
        this.tvUsageDetail = tvUsageDetail;
        this.tvUsageInfo = tvUsageInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the row's layout width and height are not turned into
     * parameters for any container.
     */
    @NonNull
    public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. When attachToParent is true, parent must be
        // non-null because addView is called on it, and the view is attached before bind runs.
        View view = inflater.inflate(R.layout.adapter_my_coupon_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MyCouponItemBinding bind(@NonNull View view) {
        // Holds the id being checked. Each nested branch advances it, so on failure it names the
        // first missing child of the sixteen.
        int id;
        id = R.id.btn_use;
        TextView btnUse = ViewBindings.findChildViewById(view, id);
        if (btnUse != null) {
            // The cast runs right after btn_use is found and before any other lookup. A root that
            // is not a FrameLayout therefore throws ClassCastException only when btn_use exists;
            // if btn_use is missing, the missing-view error comes first.
            FrameLayout frameRoot = (FrameLayout) view;
            id = R.id.dashed_line;
            View dashedLine = ViewBindings.findChildViewById(view, id);
            if (dashedLine != null) {
                id = R.id.iv_arrow_down;
                ImageView ivArrowDown = ViewBindings.findChildViewById(view, id);
                if (ivArrowDown != null) {
                    id = R.id.layout_bottom;
                    FrameLayout layoutBottom = ViewBindings.findChildViewById(view, id);
                    if (layoutBottom != null) {
                        id = R.id.layout_top;
                        ConstraintLayout layoutTop = ViewBindings.findChildViewById(view, id);
                        if (layoutTop != null) {
                            id = R.id.layout_usage_info;
                            LinearLayout layoutUsageInfo = ViewBindings.findChildViewById(view, id);
                            if (layoutUsageInfo != null) {
                                id = R.id.left_info;
                                LinearLayout leftInfo = ViewBindings.findChildViewById(view, id);
                                if (leftInfo != null) {
                                    id = R.id.right_info;
                                    LinearLayout rightInfo = ViewBindings.findChildViewById(view, id);
                                    if (rightInfo != null) {
                                        id = R.id.tv_coupon_name;
                                        TextView tvCouponName = ViewBindings.findChildViewById(view, id);
                                        if (tvCouponName != null) {
                                            id = R.id.tv_currency;
                                            TextView tvCurrency = ViewBindings.findChildViewById(view, id);
                                            if (tvCurrency != null) {
                                                id = R.id.tv_expiration;
                                                TextView tvExpiration = ViewBindings.findChildViewById(view, id);
                                                if (tvExpiration != null) {
                                                    id = R.id.tv_face_value;
                                                    TextView tvFaceValue = ViewBindings.findChildViewById(view, id);
                                                    if (tvFaceValue != null) {
                                                        id = R.id.tv_min_spend;
                                                        TextView tvMinSpend = ViewBindings.findChildViewById(view, id);
                                                        if (tvMinSpend != null) {
                                                            id = R.id.tv_scope;
                                                            TextView tvScope = ViewBindings.findChildViewById(view, id);
                                                            if (tvScope != null) {
                                                                id = R.id.tv_usage_detail;
                                                                TextView tvUsageDetail = ViewBindings.findChildViewById(view, id);
                                                                if (tvUsageDetail != null) {
                                                                    id = R.id.tv_usage_info;
                                                                    TextView tvUsageInfo = ViewBindings.findChildViewById(view, id);
                                                                    if (tvUsageInfo != null) {
                                                                        // Reached only when all sixteen lookups are
                                                                        // non-null. This cast repeats the one made for
                                                                        // frameRoot, so root gets the same object.
                                                                        return new MyCouponItemBinding((FrameLayout) view, btnUse, frameRoot, dashedLine,
                                                                                ivArrowDown, layoutBottom, layoutTop, layoutUsageInfo,
                                                                                leftInfo, rightInfo, tvCouponName, tvCurrency,
                                                                                tvExpiration, tvFaceValue, tvMinSpend, tvScope,
                                                                                tvUsageDetail, tvUsageInfo);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout without tv_min_spend clears the first twelve checks, leaves id at
        // R.id.tv_min_spend and throws with a message ending in "id/tv_min_spend"; tv_scope and
        // the later ids are never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
