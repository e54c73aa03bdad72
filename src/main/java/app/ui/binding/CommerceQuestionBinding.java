/*
 * Turns the commerce question item layout into a holder of typed references to an arrow icon, a
 * content text and a title text. inflate expands the layout without attaching, adds it to a parent
 * on request, and delegates to bind. bind checks the three children in order and either returns
 * the holder or throws for the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 电商问题列表单项 ViewBinding（item_commerce_question.xml）
 *
 * 问题条目：
 * - 问题标题（tvQuestionTitle）
 * - 问题答案内容（tvQuestionContent）
 * - 箭头图标（ivArrow）
 */
public final class CommerceQuestionBinding implements ViewBinding {
    /** 根布局（ConstraintLayout） */
    @NonNull
    public final ConstraintLayout rootView;

    /** 箭头图标 */
    @NonNull
    public final ImageView ivArrow;
    /** 问题答案内容 */
    @NonNull
    public final TextView tvQuestionContent;
    /** 问题标题 */
    @NonNull
    public final TextView tvQuestionTitle;

    public CommerceQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
                                   @NonNull TextView tvQuestionContent, @NonNull TextView tvQuestionTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvQuestionContent = tvQuestionContent;
        this.tvQuestionTitle = tvQuestionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** inflate(LayoutInflater)：不挂载到父容器 */
    @NonNull
    public static CommerceQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** inflate(LayoutInflater, ViewGroup, boolean)：支持挂载到父容器 */
    @NonNull
    public static CommerceQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attaching is kept out of the inflater so the inflated root, not the parent, is what gets
        // bound. A parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.item_commerce_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** bind(View)：绑定控件 ID */
    @NonNull
    public static CommerceQuestionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, and a null result breaks to the shared error path
        // with that ID still set. The order is arrow, content, title, so if both texts were
        // missing, only tvQuestionContent would be reported.
        missingId:
        {
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.tvQuestionContent;
            TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionContent == null) {
                break missingId;
            }
            id = R.id.tvQuestionTitle;
            TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionTitle == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new CommerceQuestionBinding((ConstraintLayout) rootView, ivArrow, tvQuestionContent,
                    tvQuestionTitle);
        }
        // This is reached only by a break, and id names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
