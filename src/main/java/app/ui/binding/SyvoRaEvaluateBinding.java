package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * 本地生活评价单项 ViewBinding
 *
 * 绑定布局：item_local_life_evaluate.xml（评价记录列表项）
 *
 * 根布局：CardView（rootView）
 *
 * 包含组件：
 * - 头像：ivAvatar（ShapeImageView）
 * - 昵称：tvNickName
 * - 评分：tvRating
 * - 时间：tvTime
 * - 评价内容：tvContent
 * - 图片网格：rvEvaluatePics
 * - 商品信息：llGoodsInfo + ivGoodsPic + tvGoodsName + tvGoodsRating
 */
public final class SyvoRaEvaluateBinding implements ViewBinding { // 本地生活评价单项 ViewBinding 实现类

    @NonNull // 根布局
    public final CardView rootView; // 对应 CardView（item_local_life_evaluate.xml 根节点）

    @NonNull // 用户头像
    public final ShapeImageView ivAvatar; // 对应 ShapeImageView
    // 资源 ID：R.id.ivAvatar

    @NonNull // 商品图片
    public final ShapeImageView ivGoodsPic; // 对应 ShapeImageView
    // 资源 ID：R.id.ivGoodsPic

    @NonNull // 商品信息容器
    public final LinearLayout llGoodsInfo; // 对应 LinearLayout
    // 资源 ID：R.id.llGoodsInfo

    @NonNull // 评价图片网格
    public final RecyclerView rvEvaluatePics; // 对应 RecyclerView
    // 资源 ID：R.id.rvEvaluatePics

    @NonNull // 评价内容文字
    public final TextView tvContent; // 对应 TextView
    // 资源 ID：R.id.tvContent

    @NonNull // 商品名称文字
    public final TextView tvGoodsName; // 对应 TextView
    // 资源 ID：R.id.tvGoodsName

    @NonNull // 商品评分文字
    public final TextView tvGoodsRating; // 对应 TextView
    // 资源 ID：R.id.tvGoodsRating

    @NonNull // 用户昵称
    public final TextView tvNickName; // 对应 TextView
    // 资源 ID：R.id.tvNickName

    @NonNull // 评分文字
    public final TextView tvRating; // 对应 TextView
    // 资源 ID：R.id.tvRating

    @NonNull // 评价时间文字
    public final TextView tvTime; // 对应 TextView
    // 资源 ID：R.id.tvTime

    public SyvoRaEvaluateBinding( // 构造，通过 bind 调用
        @NonNull CardView rootView, // 根布局 CardView
        @NonNull ShapeImageView ivAvatar, // 用户头像
        @NonNull ShapeImageView ivGoodsPic, // 商品图片
        @NonNull LinearLayout llGoodsInfo, // 商品信息容器
        @NonNull RecyclerView rvEvaluatePics, // 图片网格
        @NonNull TextView tvContent, // 评价内容
        @NonNull TextView tvGoodsName, // 商品名称
        @NonNull TextView tvGoodsRating, // 商品评分
        @NonNull TextView tvNickName, // 用户昵称
        @NonNull TextView tvRating, // 评分
        @NonNull TextView tvTime) { // 评价时间
        // The constructor stores its arguments unchecked. Six of its parameters are TextView and
        // two are ShapeImageView, so swapping arguments of the same type still compiles but binds
        // the wrong views. Callers other than bind() must follow the declared order exactly.
        this.rootView = rootView; // 保存根布局引用
        this.ivAvatar = ivAvatar; // 保存 ivAvatar 引用
        this.ivGoodsPic = ivGoodsPic; // 保存 ivGoodsPic 引用
        this.llGoodsInfo = llGoodsInfo; // 保存 llGoodsInfo 引用
        this.rvEvaluatePics = rvEvaluatePics; // 保存 rvEvaluatePics 引用
        this.tvContent = tvContent; // 保存 tvContent 引用
        this.tvGoodsName = tvGoodsName; // 保存 tvGoodsName 引用
        this.tvGoodsRating = tvGoodsRating; // 保存 tvGoodsRating 引用
        this.tvNickName = tvNickName; // 保存 tvNickName 引用
        this.tvRating = tvRating; // 保存 tvRating 引用
        this.tvTime = tvTime; // 保存 tvTime 引用
    } // 构造方法结束

    @NonNull // 返回非空
    @Override // 实现 ViewBinding.getRoot()
    public CardView getRoot() { // 获取根布局
        return rootView; // 返回 CardView 根
    } // getRoot 结束

    @NonNull // 返回非空
    public static SyvoRaEvaluateBinding inflate(@NonNull LayoutInflater inflater) { // 无 parent 的 inflate
        // The returned root is detached, so the caller has to add getRoot() to a container itself.
        return inflate(inflater, null, false); // 委托到完整重载，不挂载到 parent
    } // inflate 结束

    @NonNull // 返回非空
    public static SyvoRaEvaluateBinding inflate(@NonNull LayoutInflater inflater, // LayoutInflater
        @Nullable ViewGroup parent, boolean attachToParent) { // parent 与是否挂载
        // The parent is used only to generate layout params for the CardView root. Attachment
        // happens once, through addView. If attachToParent is true, the parent must be non-null,
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_local_life_evaluate, parent, false); // inflate 布局
        if (attachToParent) { // 若需要挂载到 parent
            parent.addView(root); // 将根 View 添加到 parent
        } // if 结束
        return bind(root); // 返回绑定实例
    } // inflate 结束

    @NonNull // 返回非空
    public static SyvoRaEvaluateBinding bind(@NonNull View rootView) { // 依据 rootView 查找子视图
        // id is assigned inline before every lookup so that the shared error message names exactly
        // the view that failed.
        int id; // 复用 id 变量
        // All ten child views are required, including the goods section and the picture grid. If
        // any one is absent from the layout, binding fails with an exception and no partial
        // binding is returned. When several are missing, only the first in this lookup order is
        // reported.
        ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id = R.id.ivAvatar); // 找头像
        if (ivAvatar == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        ShapeImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id = R.id.ivGoodsPic); // 找商品图
        if (ivGoodsPic == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The container is bound separately from ivGoodsPic, tvGoodsName and tvGoodsRating. Each
        // of those is looked up from the root by its own ID, and none is searched for inside
        // llGoodsInfo.
        LinearLayout llGoodsInfo = ViewBindings.findChildViewById(rootView, id = R.id.llGoodsInfo); // 找商品信息容器
        if (llGoodsInfo == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The picture grid is bound only as a RecyclerView. Nothing here sets a layout manager or
        // an adapter.
        RecyclerView rvEvaluatePics = ViewBindings.findChildViewById(rootView, id = R.id.rvEvaluatePics); // 找图片网格
        if (rvEvaluatePics == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        TextView tvContent = ViewBindings.findChildViewById(rootView, id = R.id.tvContent); // 找内容
        if (tvContent == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id = R.id.tvGoodsName); // 找商品名称
        if (tvGoodsName == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        TextView tvGoodsRating = ViewBindings.findChildViewById(rootView, id = R.id.tvGoodsRating); // 找商品评分
        if (tvGoodsRating == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        TextView tvNickName = ViewBindings.findChildViewById(rootView, id = R.id.tvNickName); // 找昵称
        if (tvNickName == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        TextView tvRating = ViewBindings.findChildViewById(rootView, id = R.id.tvRating); // 找评分
        if (tvRating == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        TextView tvTime = ViewBindings.findChildViewById(rootView, id = R.id.tvTime); // 找时间
        if (tvTime == null) { // 绑定失败
            String missingId = rootView.getResources().getResourceName(id); // 取资源名
            throw new NullPointerException("Missing required view with ID: ".concat(missingId)); // 抛异常
        } // if 结束
        // The arguments must follow the constructor's parameter order. Swapping two TextView
        // arguments compiles without error but binds the wrong views. The cast throws
        // ClassCastException if the layout root is not a CardView.
        return new SyvoRaEvaluateBinding((CardView) rootView, ivAvatar, ivGoodsPic, llGoodsInfo, rvEvaluatePics, // 构造绑定并返回
                tvContent, tvGoodsName, tvGoodsRating, tvNickName, tvRating, tvTime); // 传入全部已绑定视图
    } // bind 结束
}
