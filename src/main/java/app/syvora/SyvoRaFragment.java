/*
 * Loads local shops page by page from SyvoRaViewModel at the last known location into a refresh
 * layout: pull-down reloads page 1 and pull-up asks for the next page. The loading flag lets one
 * request run at a time, and onShopsLoaded clears it, records the page and then replaces or
 * appends rows. Shop taps open detail pages, and the scan button forwards to the home tab.
 */
package app.syvora;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;

import java.util.ArrayList;
import java.util.List;

import adapter.SyvoRaShopAdapter;
import app.navigation.SyvoRaRouter;
import app.ui.binding.FragmentSyvoRaBinding;
import app.zenberex.SyvoRaViewModel;

/**
 * 本地生活首页（底部第二个 Tab）：分页展示本地生活门店，下拉刷新、上拉加载更多，点击门店进入门店详情。
 * The scan button hands over to the home tab's scanner.
 */
public class SyvoRaFragment extends Fragment {

    /**
     * The page size is sent with each request, and a page that returns fewer rows than this is
     * taken as the last one.
     */
    public static final int PAGE_SIZE = 20;

    public FragmentSyvoRaBinding binding;
    public SyvoRaViewModel viewModel;
    public SyvoRaShopAdapter adapter;
    /**
     * The last page loaded; a refresh starts again at page 1.
     */
    public int page = 1;
    /**
     * True while a request is outstanding; loadPage ignores calls until onShopsLoaded or
     * onDestroyView clears it.
     */
    public boolean loading;

    public static SyvoRaFragment newInstance() {
        return new SyvoRaFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentSyvoRaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SyvoRaViewModel.class);
        adapter = new SyvoRaShopAdapter(requireContext(),
                shop -> SyvoRaRouter.startShopDetail(requireContext(), String.valueOf(shop.shopId), shop.setMeal));
        binding.rvSyvoRaShops.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvSyvoRaShops.setAdapter(adapter);
        binding.srlSyvoRa.setOnRefreshListener(layout -> refreshData());
        // Load more asks for the page after the last one loaded, so with page 3 shown it requests
        // page 4.
        binding.srlSyvoRa.setOnLoadMoreListener(layout -> loadPage(page + 1));
        binding.ivSyvoRaScanFixed.setOnClickListener(this::onScanClick);
        loadPage(1);
    }

    /**
     * Called by HomeActivity each time the tab is shown again.
     */
    public void refreshData() {
        // HomeActivity may call this when the view is gone, and loadPage needs the view lifecycle
        // owner to observe results.
        if (binding == null) {
            return;
        }
        loadPage(1);
    }

    public final void loadPage(int pageNum) {
        if (loading) {
            return;
        }
        loading = true;
        // The shops' distances are from the location the shop pages use (stored, else the default).
        viewModel.searchShops(null, null, null, null, null, null, LocationHelper.getLastLongitude(),
                        LocationHelper.getLastLatitude(), null, pageNum, PAGE_SIZE, null)
                .observe(getViewLifecycleOwner(), entity -> onShopsLoaded(entity, pageNum));
    }

    /**
     * A failed page keeps what is shown. Page 1 replaces the list and later pages append; a page
     * shorter than PAGE_SIZE ends loading more.
     */
    public final void onShopsLoaded(LifeShopSearchEntity entity, int pageNum) {
        // The flag is cleared for every result, failed ones included, so the next refresh or load
        // more can run.
        loading = false;
        if (binding == null) {
            return;
        }
        binding.srlSyvoRa.finishRefresh();
        if (entity == null || entity.rows == null) {
            // A failed load leaves page unchanged, so the next load more retries the same page
            // number.
            binding.srlSyvoRa.finishLoadMore(false);
            return;
        }
        page = pageNum;
        if (pageNum == 1) {
            adapter.setShopData(entity.rows);
        } else {
            List<SyvoRaShopAdapter.ShopItem> items = new ArrayList<>();
            for (LifeShopSearchEntity.ShopInfo shop : entity.rows) {
                items.add(SyvoRaShopAdapter.ShopItem.from(shop));
            }
            adapter.addData(items);
        }
        if (entity.rows.size() < PAGE_SIZE) {
            // With PAGE_SIZE 20, a page of 12 rows turns off load more, while a full page of 20
            // keeps it on.
            binding.srlSyvoRa.finishLoadMoreWithNoMoreData();
        } else {
            binding.srlSyvoRa.finishLoadMore();
            // This resets any no-more-data state left by an earlier short page, for example when a
            // refresh returns a full page.
            binding.srlSyvoRa.setNoMoreData(false);
        }
    }

    public final void onScanClick(View v) {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            // The call is forwarded only when the home fragment exists and is attached; otherwise
            // the tap is ignored.
            if (activity.homeFragment != null && activity.homeFragment.isAdded()) {
                activity.homeFragment.onScanClick(v);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding tells refreshData and onShopsLoaded that the view is gone; loading is
        // reset so a recreated view can load page 1.
        binding = null;
        loading = false;
    }
}
