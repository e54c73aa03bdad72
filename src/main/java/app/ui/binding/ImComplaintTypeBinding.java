/*
 * Turns the complaint type option row into a holder of typed references to a check icon,
 * description, name and divider. inflate expands the layout without attaching, adds it to a parent
 * if asked, and passes the root to bind. bind looks the four children up in a fixed order and
 * either builds the holder or throws, naming the first view that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * IM 投诉类型选项项 ViewBinding（item_im_complaint_type.xml）
 *
 * 每项显示一种投诉类型：
 * - 类型名称（tvTypeName）
 * - 类型描述（tvTypeDesc）
 * - 选中标记（ivTypeCheck）
 * - 分割线（vTypeDivider）
 */
public final class ImComplaintTypeBinding implements ViewBinding {
    /** 根布局（LinearLayout） */
    @NonNull
    public final LinearLayout rootView;

    /** 选中标记 */
    @NonNull
    public final ImageView ivTypeCheck;
    /** 类型描述文案 */
    @NonNull
    public final TextView tvTypeDesc;
    /** 类型名称 */
    @NonNull
    public final TextView tvTypeName;
    /** 分割线 */
    @NonNull
    public final View vTypeDivider;

    public ImComplaintTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTypeCheck,
                                  @NonNull TextView tvTypeDesc, @NonNull TextView tvTypeName,
                                  @NonNull View vTypeDivider) {
        this.rootView = rootView;
        this.ivTypeCheck = ivTypeCheck;
        this.tvTypeDesc = tvTypeDesc;
        this.tvTypeName = tvTypeName;
        this.vTypeDivider = vTypeDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** inflate(LayoutInflater)：不挂载到父容器 */
    @NonNull
    public static ImComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** inflate(LayoutInflater, ViewGroup, boolean)：支持挂载到父容器 */
    @NonNull
    public static ImComplaintTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Parent is given only for layout params, since attaching is done manually afterwards.
        // This requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_im_complaint_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** bind(View)：绑定控件 ID */
    @NonNull
    public static ImComplaintTypeBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out to one error path, and id is set before each search so it
        // names the view that was not found. With the order check, description, name, divider, a
        // row missing both texts reports tvTypeDesc.
        missingId:
        {
            id = R.id.ivTypeCheck;
            ImageView ivTypeCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivTypeCheck == null) {
                break missingId;
            }
            id = R.id.tvTypeDesc;
            TextView tvTypeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeDesc == null) {
                break missingId;
            }
            id = R.id.tvTypeName;
            TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeName == null) {
                break missingId;
            }
            id = R.id.vTypeDivider;
            // The divider is kept as a plain View, so any view type carrying this ID satisfies the
            // lookup.
            View vTypeDivider = ViewBindings.findChildViewById(rootView, id);
            if (vTypeDivider == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ImComplaintTypeBinding((LinearLayout) rootView, ivTypeCheck, tvTypeDesc, tvTypeName,
                    vTypeDivider);
        }
        // This is reached only by a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
