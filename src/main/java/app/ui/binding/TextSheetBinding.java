/*
 * Turns the group text input sheet layout into a holder of its title, cancel and done texts, input
 * field, clear icon and spacer. inflate expands the layout without attaching, adds it to a parent
 * on request, and passes the root to bind. bind searches the six children in alphabetical ID order
 * and either builds the holder or throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 文本输入弹窗布局绑定类（dialog_im_group_text_sheet.xml）
 *
 * 文本输入弹窗：
 * - 弹窗标题
 * - 取消/完成按钮
 * - 文本输入框
 * - 输入清空按钮
 * - 占位控件
 */
public final class TextSheetBinding implements ViewBinding {
    /** 根布局（LinearLayout） */
    @NonNull
    public final LinearLayout rootView;

    /** 弹窗标题 */
    @NonNull
    public final TextView tvSheetTitle;
    /** 取消按钮 */
    @NonNull
    public final TextView tvSheetCancel;
    /** 完成按钮 */
    @NonNull
    public final TextView tvSheetDone;
    /** 文本输入框 */
    @NonNull
    public final EditText etSheetInput;
    /** 清空按钮 */
    @NonNull
    public final ImageView ivSheetClear;
    /** 占位控件 */
    @NonNull
    public final View sheetSpacer;

    /**
     * Parameters follow the alphabetical ID order used by bind, not the field declaration order.
     * Callers must pass the three TextViews as cancel, done, title, because swapping them compiles
     * without error.
     */
    public TextSheetBinding(@NonNull LinearLayout rootView, @NonNull EditText etSheetInput,
                            @NonNull ImageView ivSheetClear, @NonNull View sheetSpacer,
                            @NonNull TextView tvSheetCancel, @NonNull TextView tvSheetDone,
                            @NonNull TextView tvSheetTitle) {
        this.rootView = rootView;
        this.etSheetInput = etSheetInput;
        this.ivSheetClear = ivSheetClear;
        this.sheetSpacer = sheetSpacer;
        this.tvSheetCancel = tvSheetCancel;
        this.tvSheetDone = tvSheetDone;
        this.tvSheetTitle = tvSheetTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** inflate(LayoutInflater)：不挂载到父容器 */
    @NonNull
    public static TextSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** inflate(LayoutInflater, ViewGroup, boolean)：支持挂载到父容器 */
    @NonNull
    public static TextSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Attaching is left out of the inflater so the returned root can be bound directly. Adding
        // it below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_im_group_text_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** bind(View)：绑定控件 ID */
    @NonNull
    public static TextSheetBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, and a null result breaks to the shared error path
        // with that ID intact. For example, if the input field is found but the clear icon is not,
        // the exception names ivSheetClear and the remaining four views are never searched.
        missingId:
        {
            id = R.id.etSheetInput;
            EditText etSheetInput = ViewBindings.findChildViewById(rootView, id);
            if (etSheetInput == null) {
                break missingId;
            }
            id = R.id.ivSheetClear;
            ImageView ivSheetClear = ViewBindings.findChildViewById(rootView, id);
            if (ivSheetClear == null) {
                break missingId;
            }
            id = R.id.sheetSpacer;
            // The spacer is typed as a plain View, so any view with this ID is accepted.
            View sheetSpacer = ViewBindings.findChildViewById(rootView, id);
            if (sheetSpacer == null) {
                break missingId;
            }
            id = R.id.tvSheetCancel;
            TextView tvSheetCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetCancel == null) {
                break missingId;
            }
            id = R.id.tvSheetDone;
            TextView tvSheetDone = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetDone == null) {
                break missingId;
            }
            id = R.id.tvSheetTitle;
            TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetTitle == null) {
                break missingId;
            }
            // The argument order matches the constructor, and the root must be a LinearLayout or
            // the cast throws ClassCastException.
            return new TextSheetBinding((LinearLayout) rootView, etSheetInput, ivSheetClear, sheetSpacer,
                    tvSheetCancel, tvSheetDone, tvSheetTitle);
        }
        // This is reached only via a break, with id naming the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
