/*
 * Shows the payment-failure screen with back and go-home buttons above a two-column grid of
 * recommended goods. initView creates viewModel and goodsAdapter. loadRecommendations and
 * onRecommendLoaded then use them, so initData relies on initView having run first, or viewModel
 * is still null.
 */
package com.renvodex.mi.mall.payment.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import app.profile.adapter.GoodsRecommendAdapter;
import app.ui.binding.PaymentFailureBinding;

@Route(path = "/extra/paymentfailure")
public class PaymentFailureActivity extends ActivityBase<PaymentFailureBinding> {
    public UserViewModel viewModel;
    public GoodsRecommendAdapter goodsAdapter;

    @Override
    public PaymentFailureBinding initBinding() {
        return PaymentFailureBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        loadRecommendations();
    }

    @Override
    public void initView() {
        // The placeholder is looked up by id and null-checked, so a layout without it is skipped.
        // When present, it is sized to the status bar height, because useImmersiveMode returns
        // true.
        View vStatusBarPlaceholder = findViewById(R.id.vStatusBarPlaceholder);
        if (vStatusBarPlaceholder != null) {
            vStatusBarPlaceholder.setVisibility(View.VISIBLE);
            vStatusBarPlaceholder.getLayoutParams().height = getStatusBarHeight();
            // Changing the LayoutParams height alone does not re-measure the view; requestLayout
            // makes the new height take effect.
            vStatusBarPlaceholder.requestLayout();
        }
        getBinding().ivBack.setOnClickListener(v -> finish());
        // Opens HomeActivity without finishing this screen, so back returns here.
        getBinding().btnGoHome.setOnClickListener(
                v -> startActivity(new Intent(this, HomeActivity.class)));

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        goodsAdapter = new GoodsRecommendAdapter(this);

        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        getBinding().rvRecommend.setLayoutManager(layoutManager);
        getBinding().rvRecommend.setAdapter(goodsAdapter);
        goodsAdapter.setGoodsClickListener(this::onRowClick);
    }

    @Override
    public boolean isStatusBarDarkFont() { return false; }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    private void onRowClick(int position, BottomGoodsListEntity.Row item) {
        // Rows whose id is null or not positive are ignored. Checking null first keeps the
        // comparison from unboxing a null Long. A valid id is sent as a long extra named "id".
        if (item.getId() != null && item.getId() > 0) {
            startActivity(new Intent(this, DetailsPageActivity.class)
                    .putExtra("id", item.getId().longValue()));
        }
    }

    private void loadRecommendations() {
        // Asks for page 1 with 20 items. The observer is bound to this activity's lifecycle, so
        // results stop arriving once it is destroyed.
        viewModel.getRecommendGoods(1, 20).observe(this, this::onRecommendLoaded);
    }

    public final void onRecommendLoaded(BottomGoodsListEntity data) {
        // On a non-200 code or null rows the adapter is left untouched, so the grid keeps what it
        // already showed, which is nothing on the first load.
        if (data != null && data.getCode() == 200
                && data.getRows() != null) {
            goodsAdapter.setGoods(data.getRows());
        }
    }
}
