/*
 * Shows image search results in a bottom sheet. The sheet holds the searched image and either a
 * two-column staggered grid of matching goods or an empty-state layout when the list is null or
 * empty. The image file passed to show is kept in imageFile and deleted when the sheet is
 * dismissed, whether by the close text, a touch outside or cancelling, because the dismiss
 * listener runs deleteImageFile. Once shown, the sheet is resized and expanded. Tapping a result
 * opens a goods detail screen chosen by shop type and the share flag.
 */
package app.imagesearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.navigation.SyvoRaRouter;
import adapter.GoodsAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class ImageSearchDialog {

    public final AppCompatActivity activity;
    /**
     * Created on each show call and kept so dismissDialog and setupBottomSheet can reach the
     * current sheet.
     */
    public BottomSheetDialog dialog;
    /**
     * Held from show until dismissal; deleteImageFile removes it from disk and clears the field.
     */
    public File imageFile;

    public ImageSearchDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Clearing the field after deletion turns a second call into a no-op, so the close path and
     * the dismiss listener can both reach it.
     */
    public final void deleteImageFile() {
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
        imageFile = null;
    }

    public void dismissDialog() {
        // Dismissing a showing sheet fires onDialogDismissed, which deletes the file, so this
        // branch returns; with no showing sheet the file is deleted directly.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        deleteImageFile();
    }

    public final void setupBottomSheet() {
        // Called from the show listener, since the design_bottom_sheet view is only found once the
        // dialog is shown.
        if (dialog == null) {
            return;
        }
        BottomSheetUtils.postEdgeToEdge(dialog);
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        // The sheet takes 85% of the screen height and opens fully expanded
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // For example, a 2000-pixel-tall display gives a sheet height of 1700 pixels.
        layoutParams.height = Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.85f);
        bottomSheet.requestLayout();
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // With skipCollapsed set, hiding the sheet goes straight from expanded to hidden instead
        // of stopping at the collapsed height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void show(File imageFile, List<SearchGoodsEntity.SearchGoodsItem> goodsList, boolean isFromMyClosetShare) {
        // If the activity is finishing, nothing is shown and imageFile keeps its earlier value.
        if (activity.isFinishing()) {
            return;
        }
        this.imageFile = imageFile;
        // A null list is treated as no results, so the empty layout shows instead of the grid.
        List<SearchGoodsEntity.SearchGoodsItem> items = goodsList == null ? Collections.emptyList() : goodsList;

        View contentView = LayoutInflater.from(activity)
                .inflate(com.renvodex.mi.R.layout.dialog_image_search_result, null);
        ImageView ivSource = contentView.findViewById(com.renvodex.mi.R.id.ivImageSearchSource);
        RecyclerView rvGoods = contentView.findViewById(com.renvodex.mi.R.id.rvImageSearchGoods);
        LinearLayout layoutEmpty = contentView.findViewById(com.renvodex.mi.R.id.layoutImageSearchEmpty);

        Glide.with(activity).load(imageFile).into(ivSource);
        layoutEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        rvGoods.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);

        // Each click forwards the share flag captured by this show call; the position is passed
        // along but plays no part in routing.
        BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, BaseViewHolder> adapter = new GoodsAdapter((position, item) ->
                onResultItemClick(isFromMyClosetShare, position, item));
        rvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvGoods.setAdapter(adapter);
        adapter.setList(items);

        // A new dialog replaces the field on each call; the listeners are registered before show
        // so the shown and dismissed events reach this object.
        dialog = BottomSheetUtils.createBottomSheetDialog(activity, com.renvodex.mi.R.style.BottomSheetDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        contentView.findViewById(com.renvodex.mi.R.id.tvImageSearchClose).setOnClickListener(this::onCloseClick);
        dialog.setOnDismissListener(this::onDialogDismissed);
        dialog.setOnShowListener(this::onDialogShown);
        dialog.show();
    }

    public final void onCloseClick(View view) {
        dismissDialog();
    }

    public final void onDialogDismissed(DialogInterface dialogInterface) {
        deleteImageFile();
    }

    public final void onDialogShown(DialogInterface dialogInterface) {
        setupBottomSheet();
    }

    public final void onResultItemClick(boolean isFromMyClosetShare, int position,
                                   SearchGoodsEntity.SearchGoodsItem goods) {
        openGoodsDetail(goods, isFromMyClosetShare);
    }

    public final void openGoodsDetail(SearchGoodsEntity.SearchGoodsItem goods, boolean isFromMyClosetShare) {
        // Goods of shop type 1, or any goods when the flag is set, open through the router
        if (!isFromMyClosetShare && goods.getShopType() != 1) {
            // Any other goods open the local detail screen with only the numeric id in the "id"
            // extra.
            Intent intent = new Intent(activity, DetailsPageActivity.class);
            intent.putExtra("id", goods.getId());
            activity.startActivity(intent);
            return;
        }
        // The router takes the goods and shop ids as strings, the set-meal flag, a fixed false and
        // the shop type.
        SyvoRaRouter.startGoodsDetail(
                activity,
                String.valueOf(goods.getId()),
                goods.isSetMeal(),
                false,
                String.valueOf(goods.getShopId()),
                goods.getShopType());
    }

}
