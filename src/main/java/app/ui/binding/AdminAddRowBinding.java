/*
 * Turns the admin add-row item layout into a holder of typed view references. inflate expands the
 * layout resource without attaching it, adds it to a parent only on request, and hands the root to
 * bind. bind looks up the single divider child and wraps it with the root, so callers can either
 * inflate fresh or bind a root they already have.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 【群管添加行 ViewBinding】item_admin_add_row 布局对应的绑定类
 *
 * 【字段】仅包含一个分割线视图 divider
 */
public final class AdminAddRowBinding implements ViewBinding {
    /** 布局根节点：FrameLayout（item_admin_add_row.xml） */
    @NonNull
    public final FrameLayout rootView;

    /** 【分割线】 */
    @NonNull
    public final View divider;

    public AdminAddRowBinding(@NonNull FrameLayout rootView, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    // ── inflate ──────────────────────────────────────────
    @NonNull
    public static AdminAddRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminAddRowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent. The parent is still passed so the root gets layout params from it. Attaching
        // is done by hand below, so a null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.item_admin_add_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 【绑定】item_admin_add_row 布局 → 实例化
     * 只查找一个视图：分割线 divider
     */
    @NonNull
    public static AdminAddRowBinding bind(@NonNull View rootView) {
        int id;
        // The assignment inside the call keeps id set to the ID being searched, so the error
        // branch can name it. The search runs over the views under rootView.
        View divider = ViewBindings.findChildViewById(rootView, id = R.id.divider);
        if (divider == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a FrameLayout or this cast throws ClassCastException.
        return new AdminAddRowBinding((FrameLayout) rootView, divider);
    }
}
