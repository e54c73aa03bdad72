package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的评价 ViewBinding
 *
 * 绑定布局：fragment_my_evaluate.xml
 *
 * 包含控件：
 *   FrameLayout（rootView）
 *   SmartRefreshLayout（srlEvaluate）— 下拉刷新/上拉加载
 *   RecyclerView（rvMyEvaluate）— 评价列表
 */
public final class FragmentMyEvaluateBinding implements ViewBinding { // 评价列表 ViewBinding 实现类

    @NonNull // 根布局
    public final FrameLayout rootView; // 对应 FrameLayout（fragment_my_evaluate.xml 根节点）

    @NonNull // 评价 Item 列表 RecyclerView
    public final RecyclerView rvMyEvaluate; // 对应 RecyclerView
    // 资源 ID：R.id.rvMyEvaluate

    @NonNull // SmartRefresh 刷新容器
    public final SmartRefreshLayout srlEvaluate; // 对应 SmartRefreshLayout
    // 资源 ID：R.id.srlEvaluate

    public FragmentMyEvaluateBinding( // 构造，通过 bind 调用
        @NonNull FrameLayout rootView, // 根布局 FrameLayout
        @NonNull RecyclerView rvMyEvaluate, // 评价列表 View
        @NonNull SmartRefreshLayout srlEvaluate) { // 刷新容器
        // The references are stored unchecked. Passing null here bypasses the guarantee that
        // bind() gives.
        this.rootView = rootView; // 保存根布局引用
        this.rvMyEvaluate = rvMyEvaluate; // 保存 RecyclerView 引用
        this.srlEvaluate = srlEvaluate; // 保存 SmartRefresh 容器引用
    } // 构造方法结束

    @NonNull // 返回非空
    @Override // 实现 ViewBinding.getRoot()
    public FrameLayout getRoot() { // 获取根布局
        return rootView; // 返回 FrameLayout 根
    } // getRoot 结束

    @NonNull // 返回非空
    public static FragmentMyEvaluateBinding inflate(@NonNull LayoutInflater inflater) { // 无 parent 的 inflate
        // The root is not attached to anything, so the caller is responsible for placing getRoot()
        // in a container.
        return inflate(inflater, null, false); // 委托到完整重载，不挂载到 parent
    } // inflate 结束

    @NonNull // 返回非空
    public static FragmentMyEvaluateBinding inflate(@NonNull LayoutInflater inflater, // LayoutInflater
        @Nullable ViewGroup parent, boolean attachToParent) { // parent 与是否挂载
        // Passing the parent while attachToParent is false gives the root layout params generated
        // from the parent without attaching it. addView then attaches it once. A true flag with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_my_evaluate, parent, false); // inflate 布局
        if (attachToParent) { // 若需要挂载到 parent
            parent.addView(root); // 将根 View 添加到 parent
        } // if 结束
        return bind(root); // 返回绑定实例
    } // inflate 结束

    @NonNull // 返回非空
    public static FragmentMyEvaluateBinding bind(@NonNull View rootView) { // 依据 rootView 查找子视图
        // The ID is assigned inline with each lookup so that a failure reports the resource name
        // of that particular view.
        int id; // 复用 id 变量
        // The RecyclerView is checked first. When both views are missing, the rvMyEvaluate ID is
        // the one reported.
        RecyclerView rvMyEvaluate = ViewBindings.findChildViewById(rootView, id = R.id.rvMyEvaluate); // 找评价列表
        if (rvMyEvaluate == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        SmartRefreshLayout srlEvaluate = ViewBindings.findChildViewById(rootView, id = R.id.srlEvaluate); // 找刷新容器
        if (srlEvaluate == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The cast throws ClassCastException if fragment_my_evaluate's root is not a FrameLayout.
        return new FragmentMyEvaluateBinding((FrameLayout) rootView, rvMyEvaluate, srlEvaluate); // 构造绑定并返回
    } // bind 结束
}
