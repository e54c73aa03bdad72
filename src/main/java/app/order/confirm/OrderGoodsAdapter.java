/*
 * Binds one row per ordered item: name, image, price, quantity, an optional line of spec values
 * and an optional gift-points note. The spec text arrives as a JSON object whose values are joined
 * into one line. Anything that cannot be shown hides the spec view instead of failing the bind.
 */
package app.order.confirm;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;

import java.util.Iterator;

import org.json.JSONObject;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderPreviewEntity.OrderGoodsVo, BaseViewHolder> {

    public interface GoodsItemListener {
        void onPositionChecked(int position);
        void onItemClick(int position);
    }
    public int mode;
    
    public OrderGoodsAdapter(int mode) {
        super(R.layout.adapter_confirm_order_item);
        this.mode = mode;
    }

    /**
     * Each optional view is explicitly shown or hidden in every branch, since rows are recycled
     * and may still carry the previous item's visibility.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderPreviewEntity.OrderGoodsVo orderGoodsVo) {
        // 商品名称
        helper.setText(R.id.tv_goods_name, orderGoodsVo.getGoodsName());
        
        // 商品图片
        ImageLoadUtils.loadImage(getContext(), orderGoodsVo.getGoodsPic(), (ImageView) helper.getView(R.id.iv_goods_pic));
        
        // 商品规格
        String specName = orderGoodsVo.getGoodsSpecName();
        // "0" is treated like an empty spec and hides the line.
        if (specName != null && !specName.isEmpty() && !"0".equals(specName)) {
            try {
                // goods_spec_name 可能是 JSON 格式的键值对，例如：{"型号":"标准版","颜色":"黑色"}
                JSONObject jsonObject = new JSONObject(specName);
                StringBuilder specBuilder = new StringBuilder();
                
                // 遍历所有键值对，拼接成 "标准版 黑色" 这样的格式
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key, "");
                    // Keys are dropped and empty values skipped, so {"size":"L","color":""} shows
                    // just "L" and {"size":"L","color":"red"} shows "L red".
                    if (!value.isEmpty()) {
                        if (specBuilder.length() > 0) {
                            specBuilder.append(" ");
                        }
                        specBuilder.append(value);
                    }
                }
                
                String displaySpec = specBuilder.toString();
                if (!displaySpec.isEmpty()) {
                    // If every value was empty the builder stays empty and the line is hidden, as
                    // for a missing spec.
                    helper.setVisible(R.id.tv_goods_spec, true);
                    helper.setText(R.id.tv_goods_spec, displaySpec);
                } else {
                    helper.setGone(R.id.tv_goods_spec, true);
                }
            } catch (Exception e) {
                // 如果解析失败，隐藏规格显示
                helper.setGone(R.id.tv_goods_spec, true);
            }
        } else {
            helper.setGone(R.id.tv_goods_spec, true);
        }
        
        // 商品价格
        String priceText = PriceFormatter.formatPrice(orderGoodsVo.getGoodsPrice());
        helper.setText(R.id.tv_goods_price, priceText);
        
        // 积分赠送
        if (orderGoodsVo.getGiftPoints() > 0) {
            helper.setVisible(R.id.ll_points_gift, true);
            // The int cast prints the points as a whole number.
            helper.setText(R.id.tv_points_value, "赠送" + (int)orderGoodsVo.getGiftPoints() + "积分");
        } else {
            helper.setGone(R.id.ll_points_gift, true);
        }
        
        // 商品数量
        helper.setText(R.id.tv_goods_num, "x" + orderGoodsVo.getGoodsNum());
        
    }
}
