/*
 * Lists the stores that apply to a shop id, fetched with the shop id and coordinates through the
 * view model. onCreate reads shopId and the coordinates from the intent before calling
 * super.onCreate, and falls back to LocationHelper's last location for any coordinate that is
 * empty. initView binds the RecyclerView and starts loadData, whose observer hands each response
 * to showShops. Each row shows the name, the open status with hours, the distance with the
 * address, and buttons that open map navigation or the phone dialer.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaUsableShopListEntity;
import com.renvodex.mi.syvora.entity.SyvoRaUsableShopListEntity.UsableShop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.SyvoRaUsableStoresBinding;

import app.navigation.MapNavigator;

import app.zenberex.SyvoRaViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 适用商家列表（可用门店列表）
 * 标题：门店列表
 */
public class SyvoRaUsableStoresActivity extends SimpleTitleActivity<SyvoRaUsableStoresBinding> {

    public SyvoRaViewModel viewModel;
    public RecyclerView rvStores;
    public ShopAdapter adapter;
    /**
     * Mirrors the adapter's rows; showShops clears and refills it on every response.
     */
    public List<UsableShop> shops = new ArrayList<>();

    public String shopId;
    public String latitude;
    public String longitude;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_local_life_usable_stores;
    }

    @Override
    public String getTitleText() {
        return "门店列表";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Latitude and longitude fall back to LocationHelper separately, so one can come from the
        // intent and the other from the stored location.
        shopId = getIntent().getStringExtra("shopId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // 未传入经纬度时使用 LocationHelper 提供的位置
        if (TextUtils.isEmpty(latitude)) {
            latitude = LocationHelper.getLastLatitude();
        }
        if (TextUtils.isEmpty(longitude)) {
            longitude = LocationHelper.getLastLongitude();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The adapter is created only when the content view contains rvStores.
        rvStores = getContentContainer().findViewById(R.id.rvStores);
        if (rvStores != null) {
            rvStores.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ShopAdapter();
            rvStores.setAdapter(adapter);
        }
        loadData();
    }

    @Override
    public void initData() {}

    /**
     * The view model is created here, after the views, and the result observer follows this
     * activity's lifecycle.
     */
    private void loadData() {
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        viewModel.fetchApplicableShops(shopId, latitude, longitude).observe(this, response -> showShops(response));
    }

    /**
     * A null response or null data clears the list to empty instead of keeping the old rows;
     * otherwise both shops and the adapter take the new data.
     */
    public final void showShops(SyvoRaUsableShopListEntity response) {
        if (response == null || response.getData() == null) {
            shops.clear();
            adapter.setNewData(new ArrayList<>());
            return;
        }
        shops.clear();
        shops.addAll(response.getData());
        adapter.setNewData(response.getData());
    }

    // region adapter
    public class ShopAdapter extends BaseQuickAdapter<UsableShop, BaseViewHolder> {
        public ShopAdapter() {
            super(R.layout.item_local_life_usable_shop);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, UsableShop shop) {
            // 门店名称
            helper.setText(R.id.tvShopName, safeText(shop.getShopName()));

            // 营业状态
            String statusPrefix = shop.isBusinessOpen() ? "营业中" : "休息中";
            String businessTime = safeText(shop.getShopBusinessTime());
            if ("00:00-24:00".equals(businessTime)) {
                businessTime = "24小时营业";
            }
            String statusText = !TextUtils.isEmpty(businessTime)
                    ? (statusPrefix + "：" + businessTime) : statusPrefix;
            TextView tvStatus = helper.getView(R.id.tvBusinessStatus);
            tvStatus.setText(statusText);
            tvStatus.setTextColor(shop.isBusinessOpen() ? 0xFF14AE5C : 0xFFFF0000);

            // 地址（含距离）
            String address = safeText(shop.getShopDetailedAddress());
            // Distance is shown only when above zero, e.g. 850 with address A gives 距您850m ｜ A,
            // while a zero distance gives just the address.
            String addressText = shop.getDistance() > 0
                    ? (TextUtils.isEmpty(address) ? formatDistance(shop.getDistance())
                            : formatDistance(shop.getDistance()) + " ｜ " + address)
                    : address;
            helper.setText(R.id.tvAddress, addressText);

            // 导航按钮
            helper.getView(R.id.llNavigate).setOnClickListener(v -> openNavigation(shop, v));

            // 拨号按钮
            helper.getView(R.id.llPhone).setOnClickListener(v -> callShop(shop, v));
        }

        /**
         * Passes the shop's own coordinates and name to MapNavigator, with the activity as
         * context.
         */
        public final void openNavigation(UsableShop shop, View view) {
            MapNavigator.navigateToLocation(
                    SyvoRaUsableStoresActivity.this,
                    shop.getShopLatitude(), shop.getShopLongitude(), shop.getShopName());
        }

        public final void callShop(UsableShop shop, View view) {
            dialPhone(shop.getShopContactInfo());
        }
    }
    // endregion

    public final String formatDistance(double distance) {
        // 距离单位是米，小于1000米时显示米（整数），大于等于1000米时显示千米（1位小数）
        if (distance < 1000) {
            // The cast truncates rather than rounds, so 999.9 m shows as 999m.
            return "距您" + (long) distance + "m";
        } else {
            // 转换为千米，保留1位小数
            double kilometers = distance / 1000.0;
            // e.g. 1234 m gives 距您1.2km, using the device locale's decimal separator.
            return String.format(Locale.getDefault(), "距您%.1fkm", kilometers);
        }
    }

    /**
     * Turns null into an empty string so callers can join strings and test for emptiness without
     * null checks.
     */
    public final String safeText(String value) {
        return value == null ? "" : value;
    }

    /**
     * Trims the number and encodes it into a tel URI. A blank number, or no app able to handle
     * ACTION_DIAL, shows a toast and starts nothing. ACTION_DIAL opens the dialer with the number
     * filled in and does not place the call.
     */
    public final void dialPhone(String phone) {
        String normalized = safeText(phone).trim();
        if (TextUtils.isEmpty(normalized)) {
            Toast.makeText(this, "暂无门店电话", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(normalized)));
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开拨号页面", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
    }
}
