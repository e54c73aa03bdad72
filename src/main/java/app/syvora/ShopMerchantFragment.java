/*
 * Shows a shop's detailed address and its advertising photos, and opens map navigation when the
 * address is tapped. The shop id comes from the fragment arguments and the shop info from a
 * LiveData on the activity-scoped view model. Each result is bound to the views and remembered in
 * shopInfo. The address click reads that remembered value, so it does nothing until the first
 * result with data has arrived.
 */
package app.syvora;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.ShopDetailAdapter;
import app.zenberex.SyvoRaViewModel;
import app.navigation.MapNavigator;

public class ShopMerchantFragment extends Fragment {
    public String shopId;
    public SyvoRaViewModel viewModel;
    /**
     * The latest shop info bound by bindShopInfo; it stays null until a result with data arrives.
     */
    public SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo;

    public static ShopMerchantFragment newInstance(String shopId) {
        ShopMerchantFragment fragment = new ShopMerchantFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_merchant, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取shopId参数
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }

        // Scoped to the activity, so other fragments in that activity share the same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(SyvoRaViewModel.class);
        // The last known location is read once here and sent with the request.
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        TextView tvAddress = view.findViewById(R.id.tvMerchantAddress);
        LinearLayout llPhotos = view.findViewById(R.id.llMerchantPhotos);
        RecyclerView rvPhotos = view.findViewById(R.id.rvMerchantPhotos);
        // Observed with the view lifecycle owner, so results stop arriving after the view is
        // destroyed and the captured views are not touched then.
        viewModel.fetchShopHomeInfo(shopId, lat, lng).observe(getViewLifecycleOwner(), shopInfoEntity -> {
            // 展示店铺详细信息
            bindShopInfo(tvAddress, llPhotos, rvPhotos, shopInfoEntity);
        });
        // 点击address则导航到店铺位置
        tvAddress.setOnClickListener(v -> {
            onAddressClick(v);
        });
    }

    // 展示店铺详细信息
    public final void bindShopInfo(TextView tvAddress,
                              LinearLayout llPhotos,
                              RecyclerView rvPhotos,
                              SyvoRaShopInfoEntity shopInfoEntity) {
        // A null response, or one without data, leaves the views and the stored shopInfo as they
        // were.
        if (shopInfoEntity == null || shopInfoEntity.getData() == null) {
            return;
        }
        SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo = shopInfoEntity.getData();
        this.shopInfo = shopInfo;
        // A missing address shows as empty text rather than "null".
        tvAddress.setText(shopInfo.getShopDetailedAddress() != null ? shopInfo.getShopDetailedAddress() : "");
        // The photo container is shown only for a non-empty ad list, and a later result with no
        // ads hides it again.
        if (shopInfo.getShopAdList() != null && !shopInfo.getShopAdList().isEmpty()) {
            llPhotos.setVisibility(android.view.View.VISIBLE);
            rvPhotos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvPhotos.setAdapter(new ShopDetailAdapter.AdBannerAdapter(shopInfo.getShopAdList()));
        } else {
            llPhotos.setVisibility(android.view.View.GONE);
        }
    }

    public final void onAddressClick(View view) {
        // Taps made before the data arrives are ignored.
        if (shopInfo == null) return;
        // The shop's own coordinates and name go to MapNavigator, not the user's location sent
        // with the request.
        MapNavigator.navigateToLocation(
                requireContext(),
                shopInfo.getShopLatitude(),
                shopInfo.getShopLongitude(),
                shopInfo.getShopName()
        );
    }
}
