/*
 * Shows the goods the user has browsed, grouped by date in a three-column grid, and can narrow the
 * list to one day chosen in a date picker. onViewCreated binds the views, wires the date filter
 * and pull-to-refresh, and calls loadData. loadData chooses one of two view-model requests
 * depending on whether selectedDate is set, and both results reach onDataLoaded, which fills
 * dateGroups. renderGoodsGrid then rebuilds the whole container from dateGroups: a date header for
 * each group, followed by rows of three cells built by createGoodsItemView. Each reload replaces
 * the previous groups and views instead of appending to them.
 */
package app.history.ui;

import com.renvodex.mi.core.utils.PriceFormatter;

import android.app.DatePickerDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.profile.entity.BrowseHistoryGoodsEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.network.ImageLoadUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GoodsFootmarkFragment extends Fragment {
    public View dateFilterView;
    public TextView dateText;
    /**
     * Day filter in yyyy-MM-dd form. It stays null until onDateSelected assigns it, and loadData
     * branches on it.
     */
    public String selectedDate;
    public UserViewModel viewModel;
    public LinearLayout goodsContainer;
    public SmartRefreshLayout smartRefreshLayout;
    public View emptyView;
    /**
     * Groups from the latest non-empty response. onDataLoaded clears and refills this list, and
     * renderGoodsGrid reads it.
     */
    public List<BrowseHistoryGoodsEntity.DateGroup> dateGroups = new ArrayList<>();

    /**
     * finishRefresh is called right after the request starts, so the spinner stops before the data
     * arrives; the observer redraws the grid later.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
        refreshLayout.finishRefresh();
    }

    /**
     * Ends the load-more gesture at once without requesting anything, so the list holds only what
     * loadData returned.
     */
    private static void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    /**
     * Opens a picker preset to today. Calendar fields 1, 2 and 5 give the year, the zero-based
     * month and the day of month, which is the form DatePickerDialog expects.
     */
    public final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), (datePicker, y, m, d) -> onDateSelected(datePicker, y, m, d), year, month, day);
        // Capping the picker at the current time keeps future days out of reach.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    // Without a picked date the first page of the whole history is shown.
    private void loadData() {
        // A picked date requests that day's goods, with the result going to onGoodsLoaded; the
        // other branch goes to onListLoaded. Both end in onDataLoaded.
        if (this.selectedDate != null) {
            this.viewModel.getBrowseHistoryGoods(this.selectedDate).observe(getViewLifecycleOwner(), entity -> onGoodsLoaded(entity));
        } else {
            this.viewModel.getBrowseHistory(1, 100).observe(getViewLifecycleOwner(), entity -> onListLoaded(entity));
        }
    }

    // Turns a "yyyy-MM-dd..." date into "M月d日"; anything unparsable is shown as is.
    public final String formatDate(String date) {
        // Null and strings shorter than ten characters skip parsing and come back unchanged.
        if (date != null && date.length() >= 10) {
            try {
                // Only the first ten characters are split on "-", so any time part is dropped, and
                // parseInt turns "03" into 3, removing leading zeros. Too few parts throw an index
                // error and non-digits throw a NumberFormatException; both are caught below.
                String[] split = date.substring(0, 10).split("-");
                return Integer.parseInt(split[1]) + "月" + Integer.parseInt(split[2]) + "日";
            } catch (Exception unused) {
                return date;
            }
        }
        return date;
    }

    /**
     * Only the goods id and the tapped image are passed on; the clicked view is not used.
     */
    public final void openGoodsDetail(BrowseHistoryGoodsEntity.GoodsItem goodsItem, ImageView imageView, View view) {
        GoodsNavigator.openGoodsDetail(requireContext(), goodsItem.getGoodsId(), imageView);
    }

    public final void onListLoaded(BrowseHistoryGoodsEntity browseHistoryGoodsEntity) {
        onDataLoaded(browseHistoryGoodsEntity);
    }

    /**
     * The picker's month is zero-based, so month + 1 goes into both the query and the label. For
     * example, picker month 0 is stored as "01" but shown as "1月". %02d keeps selectedDate in a
     * fixed yyyy-MM-dd layout.
     */
    public final void onDateSelected(DatePicker datePicker, int year, int month, int day) {
        this.selectedDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day));
        this.dateText.setText(String.format(Locale.getDefault(), "%d月%d日", Integer.valueOf(month + 1), Integer.valueOf(day)));
        loadData();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_footmark_goods, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.goodsContainer = view.findViewById(R.id.llGoodsContainer);
        this.smartRefreshLayout = view.findViewById(R.id.srlGoods);
        this.emptyView = view.findViewById(R.id.ivEmptyText);
        this.dateFilterView = view.findViewById(R.id.llDateFilter);
        // The date label is looked up inside the filter view, not the root view.
        this.dateText = this.dateFilterView.findViewById(R.id.tvFilterDate);
        this.viewModel = new UserViewModel();
        this.dateFilterView.setOnClickListener(v -> showDatePicker());
        this.smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        this.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // The first load has no date filter, so the screen opens on the whole history.
        loadData();
    }

    /**
     * Cell width leaves 12dp of padding on each side and two 9dp gaps between the three cells. At
     * 1080px wide and density 3, padding is 36 and gap is 27, so each cell is (1080 − 72 − 54) / 3
     * = 318px.
     */
    public final void renderGoodsGrid() {
        this.goodsContainer.removeAllViews();
        float density = (getResources().getDisplayMetrics().density);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (12.0f * density);
        int gap = (int) (9.0f * density);
        int itemWidth = (screenWidth - padding * 2 - gap * 2) / 3;
        for (BrowseHistoryGoodsEntity.DateGroup dateGroup : this.dateGroups) {
            this.goodsContainer.addView(createDateHeader(dateGroup.getHistoryDate(), density));
            List<BrowseHistoryGoodsEntity.GoodsItem> goodsResList = dateGroup.getGoodsResList();
            if (goodsResList != null && !goodsResList.isEmpty()) {
                LinearLayout rowLayout = null;
                for (int position = 0; position < goodsResList.size(); position++) {
                    // Every third item starts a new row. Position 0 always takes this branch, so
                    // rowLayout is set before the first addView below.
                    if (position % 3 == 0) {
                        LinearLayout linearLayout = new LinearLayout(requireContext());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                        rowParams.setMargins(padding, (int) (8.0f * density), padding, 0);
                        linearLayout.setLayoutParams(rowParams);
                        this.goodsContainer.addView(linearLayout);
                        rowLayout = linearLayout;
                    }
                    View itemView = createGoodsItemView(goodsResList.get(position), density, itemWidth);
                    android.widget.LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, -2);
                    // Only the third cell of a row (position % 3 == 2) has no end margin, so a
                    // full row spans exactly the width computed above.
                    if (position % 3 != 2) {
                        itemParams.setMarginEnd(gap);
                    }
                    itemView.setLayoutParams(itemParams);
                    rowLayout.addView(itemView);
                }
                // Pad an incomplete last row with blank cells so the items keep their width.
                if (goodsResList.size() % 3 != 0 && rowLayout != null) {
                    int remainder = goodsResList.size() % 3;
                    for (int fill = 0; fill < 3 - remainder; fill++) {
                        View emptyView = new View(requireContext());
                        android.widget.LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(itemWidth, -2);
                        // Blank cells follow the same margin rule as items. With remainder 1, the
                        // first blank (fill 0) gets a gap and the second, in the last column, does
                        // not. With remainder 2, the single blank is in the last column and gets
                        // no gap.
                        if (fill < 2 - remainder) {
                            emptyParams.setMarginEnd(gap);
                        }
                        emptyView.setLayoutParams(emptyParams);
                        rowLayout.addView(emptyView);
                    }
                }
            }
        }
    }

    /**
     * The 12dp left margin matches the grid's side padding, and the 8dp top margin separates the
     * header from the row above.
     */
    public final TextView createDateHeader(String date, float density) {
        TextView textView = new TextView(requireContext());
        textView.setText(formatDate(date));
        textView.setTextColor(-6710887);
        textView.setTextSize(14.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins((int) (12.0f * density), (int) (8.0f * density), 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Builds a vertical card: a square image itemWidth pixels on each side, then a one-line bold
     * price that is cut with an ellipsis. Tapping the card opens the goods detail.
     */
    public final View createGoodsItemView(BrowseHistoryGoodsEntity.GoodsItem goodsItem, float density, int itemWidth) {
        LinearLayout linearLayout = new LinearLayout(requireContext());
        // The square image sits above the price.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, -2));
        ImageView imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        // The placeholder stays visible until ImageLoadUtils replaces it with the goods picture.
        imageView.setImageResource(R.drawable.bg_goods_image_placeholder);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(density * 8.0f);
        imageView.setBackground(gradientDrawable);
        // Clipping to the outline of the rounded background gives the image its 8dp corners.
        imageView.setClipToOutline(true);
        linearLayout.addView(imageView);
        ImageLoadUtils.loadImage(requireContext(), goodsItem.getGoodsPic(), imageView);
        TextView textView = new TextView(requireContext());
        textView.setTextSize(16.0f);
        textView.setTextColor(-50630);
        textView.setTypeface(null, android.graphics.Typeface.BOLD);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, (int) (8.0f * density), 0, (int) (density * 4.0f));
        textView.setLayoutParams(layoutParams);
        // The currency sign is added before the string is passed to PriceFormatter.format.
        textView.setText(PriceFormatter.format("¥" + goodsItem.getGoodsPrice()));
        linearLayout.addView(textView);
        linearLayout.setOnClickListener(view -> openGoodsDetail(goodsItem, imageView, view));
        return linearLayout;
    }

    public final void onGoodsLoaded(BrowseHistoryGoodsEntity browseHistoryGoodsEntity) {
        onDataLoaded(browseHistoryGoodsEntity);
    }

    /**
     * A non-empty response replaces dateGroups entirely, redraws the grid, and shows the refresh
     * layout in place of the empty view.
     */
    public final void onDataLoaded(BrowseHistoryGoodsEntity browseHistoryGoodsEntity) {
        // A null or empty response clears the old results and shows the empty view.
        if (browseHistoryGoodsEntity != null && browseHistoryGoodsEntity.getRows() != null && !browseHistoryGoodsEntity.getRows().isEmpty()) {
            this.dateGroups.clear();
            this.dateGroups.addAll(browseHistoryGoodsEntity.getRows());
            renderGoodsGrid();
            this.emptyView.setVisibility(View.GONE);
            this.smartRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.dateGroups.clear();
        this.goodsContainer.removeAllViews();
        this.emptyView.setVisibility(View.VISIBLE);
        this.smartRefreshLayout.setVisibility(View.GONE);
    }
}
