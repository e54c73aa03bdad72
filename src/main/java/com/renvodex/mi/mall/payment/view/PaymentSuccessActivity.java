/*
 * Shows the payment-success screen. It reads the total price, order number and shop type from the
 * launching Intent and shows the paid amount. It offers view-order and go-home buttons above a
 * two-column grid of recommended goods. initView fills the fields and creates viewModel and
 * goodsAdapter, which loadRecommendations in initData then uses, so initData relies on initView
 * having run first.
 */
package com.renvodex.mi.mall.payment.view;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.IntentUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.order.view.SyvoRaViewOrderActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import app.profile.adapter.GoodsRecommendAdapter;
import app.ui.binding.PaymentSuccessBinding;

@Route(path = "/extra/paymentsuccess")
public class PaymentSuccessActivity extends ActivityBase<PaymentSuccessBinding> {
    public String totalPrice;
    public long orderMainId;
    public String orderNo;
    public int shopType;
    public UserViewModel viewModel;
    public GoodsRecommendAdapter goodsAdapter;

    @Override
    public PaymentSuccessBinding initBinding() {
        return PaymentSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        loadRecommendations();
    }

    @Override
    public void initView() {
        applyStatusBarHeight(findViewById(R.id.vStatusBarPlaceholder));
        getBinding().back.setOnClickListener(v -> finish());

        totalPrice = getIntent().getStringExtra("totalPrice");
        orderMainId = IntentUtils.getLongExtra(getIntent(), "orderMainId", 0L);
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing shopType becomes 0, which sends view-order to ViewOrderActivity.
        shopType = getIntent().getIntExtra("shopType", 0);

        // Without a totalPrice extra the amount view keeps its layout text.
        if (totalPrice != null) {
            getBinding().paidAmount.setText("实付：" + formatPrice(totalPrice));
        }

        getBinding().viewOrder.setOnClickListener(v -> {
            // A shopType of 1 opens SyvoRaViewOrderActivity and any other value opens
            // ViewOrderActivity. orderNo is passed as read and is null when the extra was absent.
            Intent intent = new Intent(this, shopType == 1
                    ? SyvoRaViewOrderActivity.class
                    : ViewOrderActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        });
        getBinding().goHome.setOnClickListener(
                v -> startActivity(new Intent(this, HomeActivity.class)));

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        goodsAdapter = new GoodsRecommendAdapter(this);

        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        getBinding().recommend.setLayoutManager(layoutManager);
        getBinding().recommend.setAdapter(goodsAdapter);

        goodsAdapter.setGoodsClickListener(this::onRowClick);
    }

    public final String formatPrice(String price) {
        // A null or empty price gives "¥0.00". Any other price is trimmed and kept as it is when
        // it already starts with a half-width or full-width yen sign; otherwise "¥" is prefixed.
        // For example " 12.5 " becomes "¥12.5" and "￥8" stays "￥8". No rounding or decimal
        // formatting is applied.
        if (TextUtils.isEmpty(price)) return "¥0.00";
        String p = price.trim();
        if (p.startsWith("¥") || p.startsWith("￥")) return p;
        return "¥" + p;
    }

    @Override
    public boolean isStatusBarDarkFont() { return false; }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    public final void onRowClick(int position, BottomGoodsListEntity.Row row) {
        // Same rule as on the failure screen: a null or non-positive id does nothing, and the null
        // check comes first so the comparison never unboxes null.
        if (row.getId() != null && row.getId() > 0) {
            startActivity(new Intent(this, DetailsPageActivity.class)
                    .putExtra("id", row.getId().longValue()));
        }
    }

    private void loadRecommendations() {
        viewModel.getRecommendGoods(1, 20).observe(this, this::onRecommendLoaded);
    }

    public final void onRecommendLoaded(BottomGoodsListEntity data) {
        // A non-200 code or null rows is ignored. Any exception thrown while handing rows to the
        // adapter is printed and swallowed, so the observer callback does not crash the screen.
        try {
            if (data != null && data.getCode() == 200
                    && data.getRows() != null) {
                goodsAdapter.setGoods(data.getRows());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
