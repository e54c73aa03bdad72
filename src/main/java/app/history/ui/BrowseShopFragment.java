/*
 * Shows the user's shop browsing history as full-width shop cards grouped under date headers,
 * filterable to one day via a calendar dialog. `loadData` passes `selectedDate` to the view model,
 * `onEntityLoaded` stores the date groups, and `renderShops` rebuilds the container, inflating one
 * card per shop with `createShopCard`. Each card shows the logo, name, an optional rating,
 * optional monthly sales, tags and up to four goods, and opens the shop detail screen when tapped.
 */
package app.history.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.profile.entity.BrowseHistoryShopEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.network.ImageLoadUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Rebuilds every header and card in `shopContainer` on each load, with no adapter or view reuse.
 */
public class BrowseShopFragment extends Fragment {

    public LinearLayout shopContainer;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public TextView dateFilterText;
    public View dateFilterView;

    public UserViewModel viewModel;
    /**
     * Holds the last non-empty result's groups. It is cleared on each load and read by
     * `renderShops`.
     */
    public List<BrowseHistoryShopEntity.DateGroup> dateGroups = new ArrayList<>();
    /**
     * Null until a date is picked, so the initial load and refreshes pass null to the view model.
     */
    public String selectedDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_footmark_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shopContainer = view.findViewById(R.id.llShopContainer);
        refreshLayout = view.findViewById(R.id.srlShop);
        emptyView = view.findViewById(R.id.ivEmptyText);
        dateFilterView = view.findViewById(R.id.llDateFilter);
        dateFilterText = dateFilterView.findViewById(R.id.tvFilterDate);

        // Created directly rather than through `ViewModelProvider`, so a new instance is made each
        // time the view is created.
        viewModel = new UserViewModel();

        dateFilterView.setOnClickListener(v -> showDatePicker());

        // Stops the refresh indicator right away; results are delivered later to the observer.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> finishLoadMore(refreshLayout));

        loadData();
    }

    private void refreshData(RefreshLayout refreshLayout) {
        loadData();
        refreshLayout.finishRefresh();
    }

    private static void finishLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                requireContext(),
                (view, y, m, d) -> onDateSet(view, y, m, d),
                year, month, day
        );

        // Prevents picking a future day; the dialog opens on today.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Adds 1 to the zero-based picker month. Month 2 and day 5 give "yyyy-03-05" for the query and
     * "3月5日" for the label.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        dateFilterText.setText(String.format(Locale.getDefault(), "%d月%d日", month + 1, dayOfMonth));
        loadData();
    }

    private void loadData() {
        viewModel.loadBrowseShops(selectedDate).observe(getViewLifecycleOwner(), entity -> onEntityLoaded(entity));
    }

    /**
     * Non-empty rows replace `dateGroups` and show the list. A null entity or null or empty rows
     * clear both the data and the views and show the empty view instead.
     */
    public final void onEntityLoaded(BrowseHistoryShopEntity entity) {
        if (entity != null && entity.getRows() != null && !entity.getRows().isEmpty()) {
            dateGroups.clear();
            dateGroups.addAll(entity.getRows());
            renderShops();
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            dateGroups.clear();
            shopContainer.removeAllViews();
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each date group gets a grey header, then one card per shop with 16 dp side margins and 8 dp
     * top spacing.
     */
    private void renderShops() {
        shopContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;

        for (BrowseHistoryShopEntity.DateGroup group : dateGroups) {
            TextView dateHeader = new TextView(requireContext());
            dateHeader.setText(formatDate(group.getHistoryDate()));
            dateHeader.setTextColor(0xFF999999);
            dateHeader.setTextSize(14);
            LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dateParams.setMargins((int) (16 * density), (int) (8 * density), 0, 0);
            dateHeader.setLayoutParams(dateParams);
            shopContainer.addView(dateHeader);

            List<BrowseHistoryShopEntity.ShopInfo> shops = group.getShopResList();
            // A null shop list skips to the next group, but an empty one simply adds no cards; in
            // both cases the header is kept.
            if (shops == null) continue;

            for (BrowseHistoryShopEntity.ShopInfo shop : shops) {
                View shopCard = createShopCard(shop);
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                cardParams.setMargins((int) (16 * density), (int) (8 * density), (int) (16 * density), 0);
                // Set here because the card was inflated without a parent, so the margins come
                // only from these params.
                shopCard.setLayoutParams(cardParams);
                shopContainer.addView(shopCard);
            }
        }
    }

    /**
     * Fills one freshly inflated card. Since nothing is reused, tags and goods slots never carry
     * over from an earlier shop.
     */
    public final View createShopCard(BrowseHistoryShopEntity.ShopInfo shop) {
        // Inflating with a null root drops the layout's root layout params, which is why
        // `renderShops` assigns new ones.
        View card = LayoutInflater.from(requireContext()).inflate(R.layout.item_footmark_shop, null);

        ImageView shopLogo = card.findViewById(R.id.ivShopLogo);
        ImageLoadUtils.loadImage(requireContext(), shop.getShopLogo(), shopLogo);

        TextView shopName = card.findViewById(R.id.tvShopName);
        shopName.setText(shop.getShopName());

        TextView tvRating = card.findViewById(R.id.tvRating);
        // Shown only for a rating above zero, to one decimal. For example, 4.56 displays as
        // "4.6分".
        if (shop.getShopRating() > 0) {
            tvRating.setText(String.format("%.1f分", shop.getShopRating()));
            tvRating.setVisibility(View.VISIBLE);
        } else {
            tvRating.setVisibility(View.GONE);
        }

        TextView tvSales = card.findViewById(R.id.tvSales);
        String monthlySales = shop.getMonthlySales();
        // Hidden for null, empty or "0". For example, "120" displays as "月售120".
        if (monthlySales != null && !monthlySales.isEmpty() && !monthlySales.equals("0")) {
            tvSales.setText("月售" + monthlySales);
            tvSales.setVisibility(View.VISIBLE);
        } else {
            tvSales.setVisibility(View.GONE);
        }

        FlexboxLayout flexTags = card.findViewById(R.id.flexTags);
        List<String> tagList = shop.getShopTagList();
        if (tagList != null && !tagList.isEmpty()) {
            flexTags.setVisibility(View.VISIBLE);
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < tagList.size(); i++) {
                String tag = tagList.get(i);
                TextView tagView = new TextView(requireContext());
                tagView.setText(tag);
                tagView.setTextColor(0xFF999999);
                tagView.setTextSize(10);
                tagView.setBackgroundResource(R.drawable.bg_shop_tag);
                tagView.setPadding((int) (5 * density), (int) (2 * density), (int) (5 * density), (int) (2 * density));
                FlexboxLayout.LayoutParams tagParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Only tags after the first get a 6 dp left gap, so the first tag lines up with
                // the card's left edge.
                tagParams.setMargins(i == 0 ? 0 : (int) (6 * density), 0, 0, 0);
                tagView.setLayoutParams(tagParams);
                flexTags.addView(tagView);
            }
        } else {
            flexTags.setVisibility(View.GONE);
        }

        List<BrowseHistoryShopEntity.GoodsItem> goodsList = shop.getGoodsResList();
        // Capped at the four fixed slots in the layout. Six goods show the first four; a null list
        // gives 0 and hides every slot.
        int goodsCount = goodsList != null ? Math.min(goodsList.size(), 4) : 0;

        // Per goods slot: container, image, name, price, price-start view ids
        int[][] goodsIds = {
                {R.id.llGoods1, R.id.ivGoods1, R.id.tvGoodsName1, R.id.tvPrice1, R.id.tvPriceStart1},
                {R.id.llGoods2, R.id.ivGoods2, R.id.tvGoodsName2, R.id.tvPrice2, R.id.tvPriceStart2},
                {R.id.llGoods3, R.id.ivGoods3, R.id.tvGoodsName3, R.id.tvPrice3, R.id.tvPriceStart3},
                {R.id.llGoods4, R.id.ivGoods4, R.id.tvGoodsName4, R.id.tvPrice4, R.id.tvPriceStart4}
        };

        // Each slot is shown or hidden every time, so a shop with two goods shows slots 1–2 and
        // hides slots 3–4.
        for (int i = 0; i < 4; i++) {
            LinearLayout llGoods = card.findViewById(goodsIds[i][0]);
            if (i < goodsCount) {
                llGoods.setVisibility(View.VISIBLE);
                // Reached only when i < goodsCount, which is 0 for a null list, so `goodsList` is
                // never null here.
                BrowseHistoryShopEntity.GoodsItem goods = goodsList.get(i);

                ImageView ivGoods = card.findViewById(goodsIds[i][1]);
                ImageLoadUtils.loadImage(requireContext(), goods.getGoodsPic(), ivGoods);

                TextView tvGoodsName = card.findViewById(goodsIds[i][2]);
                tvGoodsName.setText(goods.getGoodsName());

                TextView tvPrice = card.findViewById(goodsIds[i][3]);
                tvPrice.setText(PriceFormatter.formatPrice(goods.getGoodsPrice()));
            } else {
                llGoods.setVisibility(View.GONE);
            }
        }

        card.setOnClickListener(v -> onShopClick(shop, v));

        return card;
    }

    public final void onShopClick(BrowseHistoryShopEntity.ShopInfo shop, View view) {
        Intent intent = new Intent(requireContext(), ShopDetailsActivity.class);
        // The shop id is sent under the "companyId" key.
        intent.putExtra("companyId", shop.getShopId());
        startActivity(intent);
    }

    /**
     * Returns "M月d日" from the first 10 characters, such as "3月5日" for a "03" month and "05" day.
     * Null, short or unparsable input comes back unchanged.
     */
    private String formatDate(String dateStr) {
        if (dateStr == null || dateStr.length() < 10) return dateStr;
        try {
            String ymd = dateStr.substring(0, 10);
            String[] parts = ymd.split("-");
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return month + "月" + day + "日";
        } catch (Exception e) {
            return dateStr;
        }
    }

    /**
     * Values of 10000 or more are shown in units of 万 with no decimals plus "+"; for example,
     * 12000 gives 1.2, which prints as "1万+". Smaller counts print as plain digits.
     */
    private String formatSalesCount(int count) {
        if (count >= 10000) {
            return String.format(Locale.getDefault(), "%.0f万+", count / 10000.0);
        }
        return String.valueOf(count);
    }
}
