/*
 * Shows a searchable list of cart goods from which one is picked to send. setNewData keeps a full
 * copy in allGoods, and filter rebuilds the visible list from that copy, so a search never loses
 * items hidden by an earlier search. convert draws the image, name, up to two tags and price, and
 * the send button hands that row's goods to the listener.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 选品adapter
 */
public class GoodsSelectAdapter extends BaseQuickAdapter<ShoppingCartGoodsRes, BaseViewHolder> {

    public interface OnGoodsSelectListener {
        void onGoodsSelected(ShoppingCartGoodsRes goods);
    }

    public final OnGoodsSelectListener listener;
    
    // 所有商品数据（用于搜索过滤）
    public final List<ShoppingCartGoodsRes> allGoods = new ArrayList<>();

    public GoodsSelectAdapter(OnGoodsSelectListener listener) {
        super(R.layout.item_product_select);
        this.listener = listener;
    }

    
    /**
     * 搜索过滤商品
     */
    public void filter(String query) {
        // A fresh list is built on each call, so the list shown is never allGoods itself.
        List<ShoppingCartGoodsRes> filteredList = new ArrayList<>();
        
        if (TextUtils.isEmpty(query)) {
            // 空查询显示所有商品
            filteredList.addAll(allGoods);
        } else {
            // 过滤匹配的商品
            String lowerCaseQuery = query.toLowerCase();
            for (ShoppingCartGoodsRes goods : allGoods) {
                // This is a case-insensitive substring match: the query "Tea" becomes "tea" and
                // matches the name "Green tea". Goods with a null name never match a non-empty
                // query.
                if (goods.getGoodsName() != null && 
                    goods.getGoodsName().toLowerCase().contains(lowerCaseQuery)) {
                    filteredList.add(goods);
                }
            }
        }
        
        // Calls the parent setNewData directly, because the override would overwrite allGoods with
        // the filtered subset.
        super.setNewData(filteredList);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShoppingCartGoodsRes item) {
        // 加载商品图片
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.top_bg_self_shop)
                .error(R.drawable.top_bg_self_shop)
                .into((ImageView) holder.getView(R.id.ivGoodsImage));
        holder.setText(R.id.tvGoodsName, item.getGoodsName());

        // 最多显示两个标签
        List<String> tagList = item.getTagList();
        // Tag views are shown or hidden on every bind, because a recycled row may still show tags
        // from goods it displayed before.
        if (tagList != null && !tagList.isEmpty()) {
            holder.setText(R.id.tvTag1, tagList.get(0));
            holder.setVisible(R.id.tvTag1, true);
            if (tagList.size() > 1) {
                holder.setText(R.id.tvTag2, tagList.get(1));
                holder.setVisible(R.id.tvTag2, true);
            } else {
                holder.setGone(R.id.tvTag2, true);
            }
        } else {
            holder.setGone(R.id.tvTag1, true);
            holder.setGone(R.id.tvTag2, true);
        }
        holder.setText(R.id.tvPrice, PriceFormatter.formatGoodsPrice(item.getGoodsPrice()));

        // 处理发送点击
        View.OnClickListener tvSendListener = v -> {
            // The listener may be null, and the send tap is then ignored.
            if (listener != null) {
                listener.onGoodsSelected(item);
            }
        };
        holder.getView(R.id.tvSend).setOnClickListener(tvSendListener);
    }
    
    @Override
    public void setNewData(List<ShoppingCartGoodsRes> data) {
        // 保存所有商品数据用于搜索
        allGoods.clear();
        // A null list leaves allGoods empty, so later searches show nothing until new data
        // arrives.
        if (data != null) {
            allGoods.addAll(data);
        }
        super.setNewData(data);
    }
}
