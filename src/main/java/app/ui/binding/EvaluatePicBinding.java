/*
 * Turns the evaluation picture item layout into a holder of its root and one image view. inflate
 * expands the layout without attaching, optionally adds it to a parent, and passes the root to
 * bind. bind then finds the image child or throws, naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 评价图片 ViewBinding（item_evaluate_pic.xml）
 *
 * 评价图片单元：
 * - ImageView（ivEvaluatePic）- 评价图片
 */
public final class EvaluatePicBinding implements ViewBinding {
    /** 根布局（FrameLayout） */
    @NonNull
    public final FrameLayout rootView;

    /** 评价图片控件 */
    @NonNull
    public final ImageView ivEvaluatePic;

    public EvaluatePicBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEvaluatePic) {
        this.rootView = rootView;
        this.ivEvaluatePic = ivEvaluatePic;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** inflate(LayoutInflater)：不挂载到父容器 */
    @NonNull
    public static EvaluatePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** inflate(LayoutInflater, ViewGroup, boolean)：支持挂载到父容器 */
    @NonNull
    public static EvaluatePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater never attaches, so the root itself is returned and bound. Adding to the
        // parent happens separately, and a null parent throws there if attachToParent is true.
        View root = inflater.inflate(R.layout.item_evaluate_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** bind(View)：绑定控件 ID */
    @NonNull
    public static EvaluatePicBinding bind(@NonNull View rootView) {
        int id;
        // The inline assignment leaves id holding the searched ID for the error message below.
        // Only views under rootView are searched.
        ImageView ivEvaluatePic = ViewBindings.findChildViewById(rootView, id = R.id.ivEvaluatePic);
        if (ivEvaluatePic == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a FrameLayout makes this cast throw ClassCastException.
        return new EvaluatePicBinding((FrameLayout) rootView, ivEvaluatePic);
    }
}
