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
 * 收藏店铺列表页 ViewBinding
 *
 * 绑定布局：fragment_collect_shop.xml
 *
 * 包含控件：
 *   FrameLayout（rootView）
 *   SmartRefreshLayout（srlShop）— 下拉刷新/上拉加载
 *   RecyclerView（rvShopList）— 店铺列表
 */
public final class ShopListBinding implements ViewBinding { // 店铺列表 ViewBinding 实现类

    @NonNull // 根布局
    public final FrameLayout rootView; // 对应 FrameLayout（fragment_collect_shop.xml 根节点）

    @NonNull // 店铺列表容器
    public final RecyclerView rvShopList; // 对应 RecyclerView
    // 资源 ID：R.id.rvShopList

    @NonNull // 下拉刷新控件
    public final SmartRefreshLayout srlShop; // 对应 SmartRefreshLayout
    // 资源 ID：R.id.srlShop

    public ShopListBinding( // 构造（由 bind 调用）
        @NonNull FrameLayout rootView, // 根 View
        @NonNull RecyclerView rvShopList, // 列表 View 引用
        @NonNull SmartRefreshLayout srlShop) { // 刷新容器引用
        // No null checks happen here. bind() is the path that ensures both child views exist
        // before this constructor runs.
        this.rootView = rootView; // 保存根
        this.rvShopList = rvShopList; // 保存列表
        this.srlShop = srlShop; // 保存刷新容器
    } // 构造结束

    @NonNull // 返回非空
    @Override // 实现 ViewBinding.getRoot()
    public FrameLayout getRoot() { // 获取根布局
        return rootView; // 返回 FrameLayout 根
    } // getRoot 结束

    @NonNull // 返回非空
    public static ShopListBinding inflate(@NonNull LayoutInflater inflater) { // 便捷 inflate
        // The result is detached, so getRoot() still has to be added to a container by the caller.
        return inflate(inflater, null, false); // 不挂载 parent
    } // inflate 结束

    @NonNull // 返回非空
    public static ShopListBinding inflate(@NonNull LayoutInflater inflater, // LayoutInflater
        @Nullable ViewGroup parent, boolean attachToParent) { // parent 与是否挂载
        // The parent supplies layout params only. Attaching is deferred to addView so that it
        // happens at most once. With attachToParent set to true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_collect_shop, parent, false); // inflate 布局
        if (attachToParent) { // 需要挂载
            parent.addView(root); // 挂到 parent
        } // if 结束
        return bind(root); // 绑定并返回
    } // inflate 结束

    @NonNull // 返回非空
    public static ShopListBinding bind(@NonNull View rootView) { // 绑定控件
        // Each lookup assigns the ID before searching, so the error path can name the exact view
        // that failed.
        int id; // 复用 id 变量
        // The list is looked up before the refresh layout. If both views are missing, only the
        // rvShopList ID appears in the exception.
        RecyclerView rvShopList = ViewBindings.findChildViewById(rootView, id = R.id.rvShopList); // 找列表
        if (rvShopList == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        SmartRefreshLayout srlShop = ViewBindings.findChildViewById(rootView, id = R.id.srlShop); // 找刷新容器
        if (srlShop == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The cast throws ClassCastException if the layout root is not a FrameLayout.
        return new ShopListBinding((FrameLayout) rootView, rvShopList, srlShop); // 构造实例
    } // bind 结束
}
