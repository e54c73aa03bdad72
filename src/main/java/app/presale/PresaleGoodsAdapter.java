/*
 * Lists presale goods below an optional header that holds back, share and rule buttons and a
 * horizontal strip of top cards drawn by GoodsSection. The header is built once in addHeader, and
 * createHeader reads the three click listeners and cardListener at that point. Those listeners
 * must therefore be set before addHeader, or the header keeps the earlier values. setTopCards may
 * run before or after addHeader: before, createHeader picks up the stored list; after, it pushes
 * the list into the existing strip. Each row loads an image, shows up to two tags, prices, gift
 * points and a start or end countdown, and opens the detail screen on click.
 */
package app.presale;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.core.widget.CountDownTimerView;
import com.renvodex.mi.mall.promotion.presale.entity.PresaleGoodsEntity;
import com.renvodex.mi.mall.promotion.presale.view.PresaleDetailActivity;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.network.ApiUrls;
import section.GoodsSection;

/**
 * 预售商品列表适配器
 */
public class PresaleGoodsAdapter extends BaseQuickAdapter<PresaleGoodsEntity, BaseViewHolder> {

    /**
     * These are shared static options, so every row shows the same placeholder until its image
     * loads.
     */
    public static final RequestOptions IMAGE_OPTIONS = new RequestOptions().placeholder(R.drawable.bg_goods_image_placeholder);

    /**
     * The list is final and is reused; setTopCards replaces its contents in place instead of
     * assigning a new list.
     */
    public final List<GoodsSection.GoodsSectionItem> topCards = new ArrayList<>();

    public Context context;

    public View.OnClickListener onBackClickListener;
    public View.OnClickListener onShareClickListener;
    public View.OnClickListener onRuleClickListener;
    public GoodsSection.PresaleCardListener cardListener;

    public PresaleGoodsAdapter(Context context) {
        // The adapter starts with an empty mutable list, which setData later replaces.
        super(R.layout.item_presale_goods, new ArrayList<>());
        this.context = context;
    }

    /**
     * The header is inflated with no parent. Each listener field is read once here, and a null
     * field leaves its button with no click handler.
     */
    private View createHeader() {
        View header = View.inflate(context, R.layout.header_presale, null);
        ImageView ivBack = header.findViewById(R.id.ivBack);
        ImageView ivShare = header.findViewById(R.id.ivShare);
        ImageView ivRule = header.findViewById(R.id.ivRule);
        RecyclerView rvTopCards = header.findViewById(R.id.rvTopCards);

        // Header clicks are forwarded unchanged to the listeners set through setHeaderListeners.
        ivBack.setOnClickListener(onBackClickListener);
        ivShare.setOnClickListener(onShareClickListener);
        ivRule.setOnClickListener(onRuleClickListener);

        // 使用 GoodsSection 适配器渲染顶部商品卡片
        GoodsSection topSectionAdapter = new GoodsSection();
        topSectionAdapter.setCardListener(cardListener);
        topSectionAdapter.setData(topCards);
        rvTopCards.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTopCards.setAdapter(topSectionAdapter);

        return header;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PresaleGoodsEntity item) {
        // 使用Glide加载商品图片
        String imageUrl = ApiUrls.normalizeUrl(item.getGoodsPic());
        Glide.with(context)
                .load(imageUrl)
                .apply(IMAGE_OPTIONS)
                .into((ImageView) holder.getView(R.id.ivGoodsImage));

        holder.setText(R.id.tvGoodsName, item.getGoodsName());

        // 设置商品标签
        List<String> tags = item.getTagList();
        // Both tag views get an explicit visibility on every path because rows are recycled. Tags
        // ["a","b","c"] show "a" and "b" and drop "c"; ["a"] hides tvTag2.
        TextView tvTag1 = holder.getView(R.id.tvTag1);
        TextView tvTag2 = holder.getView(R.id.tvTag2);
        if (tags != null && !tags.isEmpty()) {
            tvTag1.setVisibility(View.VISIBLE);
            tvTag1.setText(tags.get(0));
            if (tags.size() > 1) {
                tvTag2.setVisibility(View.VISIBLE);
                tvTag2.setText(tags.get(1));
            } else {
                tvTag2.setVisibility(View.GONE);
            }
        } else {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }

        // 设置价格相关
        if (item.getGoodsPrice() != null) {
            // Only goodsPrice is checked: when it is present both prices are formatted, and when
            // it is absent both views are cleared.
            holder.setText(R.id.tvPrice, PriceFormatter.formatPrice(item.getGoodsPrice()));
            holder.setText(R.id.tvOriginalPrice, PriceFormatter.formatPrice(item.getGoodsOriginalPrice()));
        } else {
            holder.setText(R.id.tvPrice, "");
            holder.setText(R.id.tvOriginalPrice, "");
        }

        // 设置赠送积分
        LinearLayout llPointsGift = holder.getView(R.id.llPointsGift);
        TextView tvPointsValue = holder.getView(R.id.tvPointsValue);
        // The points are truncated to an int for display, so 12.7 shows as "积分12"; null or
        // non-positive values hide the whole block.
        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            llPointsGift.setVisibility(View.VISIBLE);
            tvPointsValue.setText("积分" + (int) item.getGiftPoints().doubleValue());
        } else {
            llPointsGift.setVisibility(View.GONE);
        }

        // 设置倒计时
        LinearLayout llCountdown = holder.getView(R.id.llCountdown);
        CountDownTimerView countDownTimer = holder.getView(R.id.countDownTimer);
        TextView tvCountdownLabel = holder.getView(R.id.tvCountdownLabel);
        // A null countDown counts as 0. A positive start countdown takes priority, and only
        // otherwise is the end time parsed.
        long startCountDown = item.getCountDown() != null ? item.getCountDown() : 0;
        if (startCountDown > 0) {
            // 显示开始倒计时
            llCountdown.setVisibility(View.VISIBLE);
            tvCountdownLabel.setText("开始");
            countDownTimer.startTimer(startCountDown);
        } else {
            // 显示结束倒计时
            long endCountDown = 0;
            String endDateStr = item.getActivityEndTime();
            if (endDateStr != null && !endDateStr.isEmpty()) {
                try {
                    // 假设endDate是"yyyy-MM-dd HH:mm:ss"格式，计算剩余时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date endDate = sdf.parse(endDateStr);
                    if (endDate != null) {
                        long now = System.currentTimeMillis();
                        endCountDown = endDate.getTime() - now;
                    }
                } catch (Exception e) {
                    // A string that cannot be parsed gives 0, which hides the countdown instead of
                    // failing the bind.
                    endCountDown = 0;
                }
            }

            if (endCountDown > 0) {
                llCountdown.setVisibility(View.VISIBLE);
                tvCountdownLabel.setText("结束");
                countDownTimer.startTimer(endCountDown);
            } else {
                // The countdown is also hidden when the end time has already passed, because the
                // difference is then zero or negative.
                llCountdown.setVisibility(View.GONE);
            }
        }


        // The lambda captures the item bound here, so a recycled view opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(v -> openDetail(item, v));
    }

    public final void openDetail(PresaleGoodsEntity item, View v) {
        Intent intent = new Intent(context, PresaleDetailActivity.class);
        // The detail screen gets only the goods id, under the key "id".
        intent.putExtra("id", item.getId());
        context.startActivity(intent);
    }

    public void setHeaderListeners(View.OnClickListener back, View.OnClickListener share, View.OnClickListener rule) {
        this.onBackClickListener = back;
        this.onShareClickListener = share;
        this.onRuleClickListener = rule;
    }

    public void setCardListener(GoodsSection.PresaleCardListener listener) {
        this.cardListener = listener;
    }

    /**
     * A null list clears the top cards instead of being ignored.
     */
    public void setTopCards(List<GoodsSection.GoodsSectionItem> items) {
        topCards.clear();
        if (items != null) {
            topCards.addAll(items);
        }
        // The header is taken to be child 0 of the header layout, which addHeader guarantees by
        // adding only one. If no header exists yet, the stored list is used later by createHeader.
        if (getHeaderLayout() != null && getHeaderLayout().getChildCount() > 0) {
            View header = getHeaderLayout().getChildAt(0);
            RecyclerView rvTopCards = header.findViewById(R.id.rvTopCards);
            // The strip is refreshed only when it is found and its adapter is a GoodsSection.
            if (rvTopCards != null && rvTopCards.getAdapter() instanceof GoodsSection) {
                ((GoodsSection) rvTopCards.getAdapter()).setData(topCards);
                // 强制重新测量和布局
                rvTopCards.requestLayout();
                header.requestLayout();
            }
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<PresaleGoodsEntity> items) {
        // The whole row list is replaced; the header and the top cards are left untouched.
        setList(items);
    }

    /**
     * 添加Header头部
     */
    public void addHeader() {
        // This guard makes repeated calls harmless by keeping a second header from being added.
        if (getHeaderLayout() != null && getHeaderLayout().getChildCount() > 0) {
            return;
        }
        addHeaderView(createHeader());
    }
}
