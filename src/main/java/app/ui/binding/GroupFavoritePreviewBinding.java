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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * 群收藏预览单元 ViewBinding
 *
 * 绑定布局：item_group_favorite_preview.xml
 *
 * 包含控件：
 *   FrameLayout（rootView）
 *   ShapeImageView（ivThumb）— 缩略图
 *   ImageView（ivPlay）— 播放图标
 *   ImageView（ivFileIcon）— 文件图标
 */
public final class GroupFavoritePreviewBinding implements ViewBinding { // 预览单元 ViewBinding 实现类

    @NonNull // 根布局
    public final FrameLayout rootView; // 对应 FrameLayout（item_group_favorite_preview.xml 根节点）

    @NonNull // 文件类型图标
    public final ImageView ivFileIcon; // 对应 ImageView
    // 资源 ID：R.id.ivFileIcon

    @NonNull // 播放图标
    public final ImageView ivPlay; // 对应 ImageView
    // 资源 ID：R.id.ivPlay

    @NonNull // 缩略图
    public final ShapeImageView ivThumb; // 对应 ShapeImageView
    // 资源 ID：R.id.ivThumb

    public GroupFavoritePreviewBinding( // 构造，通过 bind 调用
        @NonNull FrameLayout rootView, // 根布局 FrameLayout
        @NonNull ImageView ivFileIcon, // 文件图标 View
        @NonNull ImageView ivPlay, // 播放图标 View
        @NonNull ShapeImageView ivThumb) { // 缩略图 View
        // The references are stored unchecked. Only bind() makes sure all three views exist.
        this.rootView = rootView; // 保存根布局引用
        this.ivFileIcon = ivFileIcon; // 保存 ivFileIcon 引用
        this.ivPlay = ivPlay; // 保存 ivPlay 引用
        this.ivThumb = ivThumb; // 保存 ivThumb 引用
    } // 构造方法结束

    @NonNull // 返回非空
    @Override // 实现 ViewBinding.getRoot()
    public FrameLayout getRoot() { // 获取根布局
        return rootView; // 返回 FrameLayout 根
    } // getRoot 结束

    @NonNull // 返回非空
    public static GroupFavoritePreviewBinding inflate(@NonNull LayoutInflater inflater) { // 无 parent 的 inflate
        // The result is detached, and the caller is responsible for attaching getRoot().
        return inflate(inflater, null, false); // 委托到完整重载，不挂载到 parent
    } // inflate 结束

    @NonNull // 返回非空
    public static GroupFavoritePreviewBinding inflate(@NonNull LayoutInflater inflater, // LayoutInflater
        @Nullable ViewGroup parent, boolean attachToParent) { // parent 与是否挂载
        // The parent provides layout params without attaching the root. addView attaches it once,
        // and a true flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.item_group_favorite_preview, parent, false); // inflate 布局
        if (attachToParent) { // 若需要挂载到 parent
            parent.addView(root); // 将根 View 添加到 parent
        } // if 结束
        return bind(root); // 返回绑定实例
    } // inflate 结束

    @NonNull // 返回非空
    public static GroupFavoritePreviewBinding bind(@NonNull View rootView) { // 依据 rootView 查找子视图
        // The ID is assigned inline with each lookup so that a failure names the view that was not
        // found.
        int id; // 复用 id 变量
        // Lookups run in the order ivFileIcon, ivPlay, ivThumb. When several views are missing,
        // the earliest one in that order is reported.
        ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id = R.id.ivFileIcon); // 找文件图标
        if (ivFileIcon == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        ImageView ivPlay = ViewBindings.findChildViewById(rootView, id = R.id.ivPlay); // 找播放图标
        if (ivPlay == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The result is assigned to ShapeImageView. If the view with this ID is a different type,
        // the assignment throws ClassCastException rather than NullPointerException.
        ShapeImageView ivThumb = ViewBindings.findChildViewById(rootView, id = R.id.ivThumb); // 找缩略图
        if (ivThumb == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The cast throws ClassCastException if the layout root is not a FrameLayout.
        return new GroupFavoritePreviewBinding((FrameLayout) rootView, ivFileIcon, ivPlay, ivThumb); // 构造绑定并返回
    } // bind 结束
}
