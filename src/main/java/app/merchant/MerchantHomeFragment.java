/*
 * Builds a merchant home screen with a banner area and a paged list of live sessions inside a
 * scroll view. The list pages through the UserViewModel. Refresh and scroll-to-bottom call
 * requestLiveList, which checks loading and hasMore, records requestedPage and posts the request.
 * Results come back through the LiveData observed in onViewCreated, and handleLiveListResult
 * merges them and sets hasMore and the next pageNum. Banners are requested once with the view:
 * several fill an auto-playing BannerView, while a single one loads into handImage.
 */
package app.merchant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banner.BannerAdapter;
import app.banner.BannerPageTransformer;
import app.banner.MultiBannerPageTransformer;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.StatusBarHelper;
import com.renvodex.mi.core.widget.banner.BannerView;
import com.renvodex.mi.core.widget.banner.BannerViewPager;
import com.renvodex.mi.live.adapter.MerchantHomeAdapter;
import com.renvodex.mi.live.entity.IPageLiveNewEntity;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.renvodex.mi.syvora.entity.CompanybannergetlistEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class MerchantHomeFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    public static final int REQUEST_FIRST = 1;
    public static final int REQUEST_SECOND = 2;
    public static final int PAGE_SIZE = 10;
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public SwipeRefreshLayout refreshLayout;

    /**
     * Nested scrolling is turned off below, so the list moves with the outer NestedScrollView,
     * whose scroll listener drives paging.
     */
    public RecyclerView recyclerView;

    public NestedScrollView scrollContainer;

    public MerchantHomeAdapter adapter;

    /**
     * Next page to request; refresh resets it to 1 and only handleLiveListResult advances it.
     */
    public int pageNum = 1;
    /**
     * Page of the request in flight, kept apart from pageNum so the result handler knows whether
     * to replace or append.
     */
    public int requestedPage = 0;
    public long lastRefreshTime;
    /**
     * Set while a request is in flight so repeated scroll events post nothing more; any result
     * clears it.
     */
    public boolean loading = false;
    /**
     * False once the last page has arrived or a result had no data; only refresh sets it back to
     * true.
     */
    public boolean hasMore = true;
    public String status = "1";

    public TextView tvLiveUv;
    public TextView tvFlowNum;
    public TextView tvOrderNum;
    public TextView tvPrice;
    public List<String> mImages= new ArrayList<>();
    /**
     * Records gathered across all loaded pages; the adapter is given a copy each time it changes.
     */
    public List<LiveNewEntity> liveList= new ArrayList<>();


    public UserViewModel viewModel;


    public static MerchantHomeFragment newInstance() {
        Bundle args = new Bundle();
        MerchantHomeFragment fragment = new MerchantHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BannerView bannerView;
    public ImageView handImage;
    public List<CompanybannergetlistEntity.data> banners= new ArrayList<>();
    public BannerViewPager bannerViewPager;

    @Override
    @SuppressLint("MissingInflatedId")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.fragment_merchanthome, container, false);
        StatusBarHelper.setStatusBarFullscreen(getActivity(), true);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        recyclerView = frame.findViewById(R.id.rv_list_live);
        recyclerView.setNestedScrollingEnabled(false);
        scrollContainer = frame.findViewById(R.id.scroll_container);
        handImage = frame.findViewById(R.id.iv_hand);

        tvLiveUv = frame.findViewById(R.id.tv_liveUv);
        tvFlowNum = frame.findViewById(R.id.tv_flowNum);
        tvOrderNum = frame.findViewById(R.id.tv_orderNum);
        tvPrice = frame.findViewById(R.id.tv_price);

        adapter=new MerchantHomeAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (scrollContainer != null) {
            // The cast picks NestedScrollView's own listener type, whose callback passes the
            // NestedScrollView that onScrollChanged needs, rather than View's version.
            scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        }
        bannerView = frame.findViewById(R.id.bannerView);
        initData();
        return frame;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FIRST:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            case REQUEST_SECOND:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1; if the request posted from onCreateView is still
        // loading, the loading check drops this one.
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ResultPageLiveNewEntity replayed = viewModel.getMerchantLiveListLiveData().getValue();
        viewModel.getMerchantLiveListLiveData().observe(getViewLifecycleOwner(), result -> {
            // A value held from before this view was created does not answer the current request.
            if (replayed != null && result == replayed) {
                return;
            }
            handleLiveListResult(result);
        });
    }


    private void loadNextPage() {
        if (!hasMore) {
            return;
        }
        requestLiveList();
    }
    public final void refresh() {
        hasMore = true;
        pageNum = 1;
        requestLiveList();
    }

    public final void requestLiveList() {
        if (loading) {
            return;
        }
        // Page 1 always passes this check, so a refresh can restart a list that was already
        // exhausted.
        if (!hasMore && pageNum != 1) {
            return;
        }
        loading = true;
        // The page is recorded before posting so the result handler can tell which page this
        // response answers.
        requestedPage = pageNum;
        viewModel.postMerchantLiveRoomGetLiveList(requestedPage, PAGE_SIZE);
    }


    public final void onScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the list has been scrolled down to its end
        if (scrollY > oldScrollY && !nestedScrollView.canScrollVertically(1)) {
            loadNextPage();
        }
    }

    public final void handleLiveListResult(ResultPageLiveNewEntity result) {
        // loading is cleared before the isAdded check, so a result that arrives after detaching
        // still lets later requests through.
        loading = false;
        if (!isAdded()) {
            return;
        }
        if (result != null && result.getData() != null) {
            IPageLiveNewEntity page = result.getData();
            List<LiveNewEntity> list = page.getRecords();
            // A first-page result replaces earlier records; later pages append to them.
            if (requestedPage == 1) {
                liveList.clear();
            }
            if (list != null && !list.isEmpty()) {
                liveList.addAll(list);
                // A fresh copy is passed, so the adapter never holds liveList itself.
                adapter.setTabData(new ArrayList<>(liveList));
            } else if (requestedPage == 1) {
                adapter.setTabData(new ArrayList<>());
            }
            // Zero pages means nothing to load. Otherwise, current 2 of 5 pages gives hasMore true
            // and pageNum 3, while current 5 of 5 gives hasMore false and leaves pageNum at 5.
            if (page.getPages() == 0) {
                hasMore = false;
            } else {
                hasMore = page.getCurrent() < page.getPages();
                if (hasMore) {
                    pageNum = (int) (page.getCurrent() + 1);
                }
            }
            return;
        }
        // A null or data-less result stops paging, and on page 1 it also clears what was shown.
        if (requestedPage == 1) {
            liveList.clear();
            adapter.setTabData(new ArrayList<>());
        }
        hasMore = false;
    }


    public final void initData() {
        refresh();
        requestBanners();
    }


    public final void requestBanners() {
        // Cleared before the request because handleBannerResult only appends to this list.
        banners.clear();
        //请求广告位数据
        viewModel.getCompanyBanners("", "1", "15", "").observe(getViewLifecycleOwner(), result -> {
            handleBannerResult(result);
        });
    }

    public final void handleBannerResult(CompanybannergetlistEntity result) {
        if (result == null || result.getData() == null) {
            return;
        }
        banners.addAll(result.getData());
        // More than one banner switches to the carousel and hides handImage; exactly one loads
        // into handImage with the app logo as placeholder and error image; an empty list changes
        // nothing.
        if (result.getData().size() > 1) {
            handImage.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            setupBanner();
            bannerView.setDotGravity(0);
            // This replaces the BannerPageTransformer that setupBanner has just set on the same
            // pager.
            bannerViewPager.setPageTransformer(false, new MultiBannerPageTransformer());
        } else {
            if (result.getData().isEmpty()) {
                return;
            }
            Glide.with(handImage)
                    .load(ApiUrls.normalizeUrl(result.getData().get(0).getBannerUrl()))
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .into(handImage);
        }
    }

    public final void setupBanner() {
        // The pager is taken from the view here, and handleBannerResult reads it right after this
        // call.
        bannerViewPager = bannerView.getBannerViewPager();
        bannerViewPager.setPageTransformer(false, new BannerPageTransformer());
        bannerView.setAdapter(bannerAdapter);
        bannerView.setScrollerDuration(1288);
        // Auto-play needs at least two pages to cycle through, so a single banner stays still.
        if (banners.size() > 1) {
            bannerView.startAutoPlay();
        } else {
            bannerView.stopAutoPlay();
        }
    }

    public final void resetBanner() {
    }


    /**
     * Reads the banners field on each call, so the page count follows whatever handleBannerResult
     * has appended.
     */
    public BannerAdapter bannerAdapter = new BannerAdapter() {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public View getView(int position, View view) {
            ImageView imageView = null;
            // A recycled view is reused as an ImageView, and only its image and click listener are
            // replaced.
            if (view == null) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) view;
            }

            Glide.with(getActivity())
                    .load(ApiUrls.normalizeUrl(banners.get(position).getBannerUrl()))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("JFOEJFIJE", "postClientUserGetBanner  position " + position);
                }
            });
            return imageView;
        }
    };

}
