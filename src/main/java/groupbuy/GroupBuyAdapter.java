/*
 * Drives a group-buy page list with two parts. Each body row shows one GroupBuyGoodsEntity, and a
 * single header holds a title bar, a horizontal strip of inviteable goods and a horizontal strip
 * of recommendation cards. Header data lives in goodsList and cardList. createHeader reads them
 * when it builds the header, and setInviteGoods and setRecommendCards refresh them later by taking
 * the header layout's first child and pushing the lists into its nested adapters. Header listeners
 * must be set before addHeader, because createHeader copies them into the views only once. Tapping
 * a body row opens GroupBuyDetailActivity with the item's id.
 */
package groupbuy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsEntity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyDetailActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;
import section.GoodsSection;

public class GroupBuyAdapter extends BaseQuickAdapter<GroupBuyGoodsEntity, BaseViewHolder> {

    public final Context context;
    /**
     * One shared options object, so every body image shows the same placeholder while it loads.
     */
    public static final RequestOptions PLACEHOLDER_OPTIONS =
            new RequestOptions()
                    .placeholder(R.drawable.bg_goods_image_placeholder);

    // 头部：可邀请组队商品数据
    public final List<GroupBuyGoodsEntity> goodsList = new ArrayList<>();
    // 头部：推荐卡片数据
    public final List<GoodsSection.GoodsSectionItem> cardList = new ArrayList<>();

    // 头部点击回调
    public View.OnClickListener onBackClick;
    /**
     * These click fields, like onBackClick, are read only inside createHeader. Assigning them
     * after the header exists does not reach its views.
     */
    public View.OnClickListener onShareClick;
    public View.OnClickListener onRuleClick;
    public View.OnClickListener onMoreClick;
    /**
     * inviteListener and cardListener are handed to the nested strip adapters only when
     * createHeader runs; changing them later affects only a header created afterwards.
     */
    public RecommendAdapter.ItemClickListener inviteListener;
    public GoodsSection.PresaleCardListener cardListener;

    public GroupBuyAdapter(Context context) {
        // Starts with an empty mutable list; body rows appear once setData is called.
        super(R.layout.item_group_buy_goods, new ArrayList<>());
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GroupBuyGoodsEntity item) {
        // 设置商品图片
        String imageUrl = ApiUrls.normalizeUrl(item.getGoodsPic());
        // The goods picture URL is normalized by ApiUrls before loading.
        Glide.with(context)
                .load(imageUrl)
                .apply(PLACEHOLDER_OPTIONS)
                .into((ImageView) helper.getView(R.id.ivGoodsImage));

        // 设置商品名称
        helper.setText(R.id.tvGoodsName, item.getGoodsName());

        // 设置标签
        List<String> tagList = item.getTagList();
        TextView tvTag1 = helper.getView(R.id.tvTag1);
        TextView tvTag2 = helper.getView(R.id.tvTag2);
        // Tags fill at most two slots. A null or empty list hides both, a single tag hides the
        // second slot, and any tags past the second are dropped. For example, ["A","B","C"] shows
        // A and B. Every branch sets visibility explicitly because views are recycled.
        if (tagList != null && !tagList.isEmpty()) {
            tvTag1.setVisibility(View.VISIBLE);
            tvTag1.setText(tagList.get(0));
            if (tagList.size() > 1) {
                tvTag2.setVisibility(View.VISIBLE);
                tvTag2.setText(tagList.get(1));
            } else {
                tvTag2.setVisibility(View.GONE);
            }
        } else {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }

        // 设置原价
        if (item.getGoodsOriginalPrice() != null) {
            helper.setText(R.id.tvOriginalPrice, PriceFormatter.formatPrice(item.getGoodsOriginalPrice()));
        } else {
            // Blank text is set instead of skipping the call, so a recycled row never keeps the
            // previous item's price.
            helper.setText(R.id.tvOriginalPrice, "");
        }

        // 设置积分赠送
        LinearLayout llPointsGift = helper.getView(R.id.llPointsGift);
        TextView tvPointsValue = helper.getView(R.id.tvPointsValue);
        // The points block shows only for a non-null positive value; null, zero or negative hide
        // it. The label uses the value's intValue.
        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            llPointsGift.setVisibility(View.VISIBLE);
            tvPointsValue.setText("积分" + item.getGiftPoints().intValue());
        } else {
            llPointsGift.setVisibility(View.GONE);
        }

        // 设置团购人数
        helper.setText(R.id.tvGroupSize, item.getGroupSize() + "人团");

        // 设置拼团价格
        if (item.getGoodsPrice() != null) {
            // A null group price is blanked below for the same recycling reason as the original
            // price.
            helper.setText(R.id.tvGroupPrice, PriceFormatter.formatPrice(item.getGoodsPrice()));
        } else {
            helper.setText(R.id.tvGroupPrice, "");
        }

        // 设置点击事件
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * Starts the detail screen from the adapter's context and passes the item's id under the key
     * "id"; the clicked view is unused.
     */
    public final void onItemClick(GroupBuyGoodsEntity item, View view) {
        // 直接在Adapter中处理跳转
        android.content.Intent intent = new android.content.Intent(context, GroupBuyDetailActivity.class);
        intent.putExtra("id", item.getId());
        context.startActivity(intent);
    }

    // 设置头部点击回调
    public void setHeaderClickListeners(View.OnClickListener onBackClick, View.OnClickListener onShareClick, View.OnClickListener onRuleClick) {
        // Only stores the three callbacks; they take effect when createHeader next runs.
        this.onBackClick = onBackClick;
        this.onShareClick = onShareClick;
        this.onRuleClick = onRuleClick;
    }

    // 设置邀请组队点击回调
    public void setInviteListener(RecommendAdapter.ItemClickListener listener) {
        // Like the header callbacks, this is used only by a header created after this call.
        this.inviteListener = listener;
    }

    // 设置商品数据
    public void setData(List<GroupBuyGoodsEntity> items) {
        // Replaces the body rows as a whole; the header lists are untouched.
        setNewData(items);
    }

    // 头部：设置邀请组队商品
    public void setInviteGoods(List<GroupBuyGoodsEntity> items) {
        // The caller's items are copied into goodsList, so later changes to the caller's list are
        // not seen here; null simply clears it.
        goodsList.clear();
        if (items != null) {
            goodsList.addAll(items);
        }
        // The update reaches the screen only if a header already exists; otherwise the stored list
        // waits for createHeader. The header is taken to be the header layout's first child, which
        // is what addHeader adds.
        if (getHeaderLayout() != null && getHeaderLayout().getChildCount() > 0) {
            View root = getHeaderLayout().getChildAt(0);
            View llInvite = root.findViewById(R.id.llInviteGroup);
            RecyclerView rvInviteSmall = root.findViewById(R.id.rvInviteCards);
            if (llInvite != null) {
                llInvite.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
            }
            updateTopGoodsLayout(root, !goodsList.isEmpty());
            // The instanceof check skips the push when the strip has no RecommendAdapter attached.
            if (rvInviteSmall != null && rvInviteSmall.getAdapter() instanceof RecommendAdapter) {
                ((RecommendAdapter) rvInviteSmall.getAdapter()).setData(goodsList);
            }
        }
    }

    // 头部：设置尾部“更多”按钮点击
    public void setMoreClickListener(View.OnClickListener onMoreClick) { this.onMoreClick = onMoreClick; }

    // 头部：设置推荐卡片点击回调
    public void setCardListener(GoodsSection.PresaleCardListener listener) {
        this.cardListener = listener;
    }

    // 头部：设置推荐卡片数据
    public void setRecommendCards(List<GoodsSection.GoodsSectionItem> items) {
        // Same copy-and-clear handling as setInviteGoods: null items leave cardList empty.
        cardList.clear();
        if (items != null) {
            cardList.addAll(items);
        }
        if (getHeaderLayout() != null && getHeaderLayout().getChildCount() != 0) {
            View root = getHeaderLayout().getChildAt(0);
            RecyclerView rvRecommend = root.findViewById(R.id.rvRecommendCards);
            TextView tvEmpty = root.findViewById(R.id.tvRecommendEmpty);
            if (rvRecommend != null && rvRecommend.getAdapter() instanceof GoodsSection) {
                ((GoodsSection) rvRecommend.getAdapter()).setData(cardList);
            }
            if (tvEmpty != null) {
                // The empty hint is the inverse of the card list: it is visible exactly when
                // cardList is empty.
                tvEmpty.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    // 头部：创建头部视图（inflate R.layout.header_group_buy & 绑定交互&初始数据）
    public final View createHeader() {
        View headerView = View.inflate(context, R.layout.header_group_buy, null);
        // 获取头部控件
        ImageView ivBack = headerView.findViewById(R.id.ivBack);
        ImageView ivShare = headerView.findViewById(R.id.ivShare);
        ImageView ivRule = headerView.findViewById(R.id.ivRule);
        TextView tvInviteMore = headerView.findViewById(R.id.tvInviteMore);
        View llInvite = headerView.findViewById(R.id.llInviteGroup);
        RecyclerView rvInvite = headerView.findViewById(R.id.rvInviteCards);
        RecyclerView rvRecommend = headerView.findViewById(R.id.rvRecommendCards);
        TextView tvEmpty = headerView.findViewById(R.id.tvRecommendEmpty);

        // 绑定点击事件
        ivBack.setOnClickListener(onBackClick);
        // A listener that is still null here leaves that icon without a click handler.
        ivShare.setOnClickListener(onShareClick);
        ivRule.setOnClickListener(onRuleClick);
        tvInviteMore.setOnClickListener(onMoreClick);
        // 根据邀请队数据是否为空决定是否显示“邀请组队”
        llInvite.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
        // 根据邀请队数据动态调整下方商品区的顶部间距
        updateTopGoodsLayout(headerView, !goodsList.isEmpty());

        // 初始化可邀请商品 RecyclerView
        RecommendAdapter inviteAdapter = new RecommendAdapter();
        // The invite strip gets its own RecommendAdapter fed from goodsList; setInviteGoods later
        // finds it again through the rvInviteCards adapter.
        inviteAdapter.setListener(inviteListener);
        inviteAdapter.setData(goodsList);
        // Both strips scroll horizontally in normal, non-reversed order.
        rvInvite.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvInvite.setAdapter(inviteAdapter);

        // 初始化推荐商品 RecyclerView
        GoodsSection cardAdapter = new GoodsSection();
        // The card strip's GoodsSection is found again by setRecommendCards through the
        // rvRecommendCards adapter.
        cardAdapter.setCardListener(cardListener);
        cardAdapter.setData(cardList);
        rvRecommend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.setAdapter(cardAdapter);
        // Sets the initial empty-hint state so a header built with no cards already shows it.
        tvEmpty.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
        return headerView;
    }

    // 头部：根据是否有可邀请商品调整下方商品区的顶部间距（在创建头部时也要使用）
    public final void updateTopGoodsLayout(View headerView, boolean hasInvite) {
        // The goods block is moved only when its layout params are RelativeLayout params;
        // otherwise nothing changes.
        View topGoods = headerView.findViewById(R.id.llTopGoods);
        if (topGoods != null && topGoods.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topGoods.getLayoutParams();
            // 有可邀请商品时位于邀请组队下方，否则位于标题栏下方
            int anchorId = hasInvite ? R.id.llInviteGroup : R.id.rlTitleBar;
            // addRule with BELOW overwrites any previous BELOW anchor, so switching between the
            // two states does not stack rules.
            lp.addRule(RelativeLayout.BELOW, anchorId);
            // With invites, the block sits 10dp below the invite row; without them, it sits 105dp
            // below the title bar. setLayoutParams then applies the change.
            lp.topMargin = hasInvite ? dpToPx(10) : dpToPx(105);
            topGoods.setLayoutParams(lp);
        }
    }

    private int dpToPx(int dp) {
        // Multiplies by the screen density and rounds to the nearest pixel. For example, 10dp at
        // density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // 头部：添加头部视图（通过 createHeader 创建）
    public void addHeader() {
        // The guard counts any child of the header layout, so a header added by other means also
        // blocks this one.
        if (getHeaderLayout() != null && getHeaderLayout().getChildCount() > 0) {return;} // 防止重复添加
        addHeaderView(createHeader());
    }
}
