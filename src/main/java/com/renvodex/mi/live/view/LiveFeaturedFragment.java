/*
 * Shows a paged list of recommended live rooms near a chosen location, with pull-to-refresh,
 * paging triggered by scrolling, an empty or error state, and goods loaded for each room.
 * Coordinates come from LocationHelper's cache, from an automatic location request after
 * permission, or from a manual picker. Any location change goes through refreshRoomsForLocation,
 * which resets paging and bumps requestGeneration so late responses from older requests are
 * dropped. Room pages flow from loadRooms into handleRoomsResult or handleRoomsError, then into
 * the adapter and updateEmptyState, and finally into loadGoodsForRooms. Tapping a room stores
 * session context and joins through VideoLiveKit, while previews are switched on and off with
 * resume and pause.
 */
package com.renvodex.mi.live.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.HomeLocationRequest;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LocationPermissionHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.LiveJoinDisplaySeed;
import com.renvodex.mi.live.adapter.LiveFeaturedAdapter;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.syvora.view.LocationPickerActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import io.reactivex.disposables.CompositeDisposable;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * 直播列表 Fragment
 */
public class LiveFeaturedFragment extends Fragment {
    /**
     * Rooms requested per page from getRecommendLiveRooms.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView rvLiveFeatured;
    private View layoutEmptyLive;
    private TextView emptyTitleView;
    private TextView emptyDescriptionView;
    private View emptyRetryView;
    private TextView tvLocation;
    private SmartRefreshLayout swipeRefreshLayout;
    private LiveFeaturedAdapter adapter;
    private ApiRepository userRepository;
    /**
     * Room-list subscriptions live here. They are cleared on a location refresh and on view
     * destruction, so responses from cancelled pages never arrive.
     */
    private final CompositeDisposable roomDisposables = new CompositeDisposable();
    /**
     * Goods subscriptions are kept apart from room subscriptions so that page-1 loads can cancel
     * goods requests alone.
     */
    private final CompositeDisposable goodsDisposables = new CompositeDisposable();

    /**
     * Backing list for all loaded pages: page 1 replaces its contents and later pages append to
     * it. Whether it is empty decides between the list and the empty view.
     */
    private List<LiveRoomEntity.LiveRoomItem> dataList = new ArrayList<>();
    // 当前已加载的页码
    private int currentPage = 1;
    /**
     * Blocks overlapping loadRooms calls. It is reset by the result and error handlers, by
     * refreshRoomsForLocation and by onDestroyView.
     */
    private boolean isLoading = false;
    /**
     * Becomes false once a page returns no rows or the loaded count reaches the server total,
     * which stops scroll paging.
     */
    private boolean hasMore = true;
    /**
     * Each request captures this value and its handlers ignore any response whose captured value
     * differs. Example: a generation-3 request is in flight, a location change bumps the value to
     * 4, and the late generation-3 response is dropped.
     */
    private int requestGeneration = 0;
    /**
     * A value of 0 means unset, and loadRooms then falls back to LocationHelper's stored string.
     */
    private double selectedLatitude;
    private double selectedLongitude;
    /**
     * Decides whether the empty view shows failure text and the retry button. It is set only by
     * page-1 outcomes.
     */
    private boolean emptyStateError = false;

    /**
     * Registered in a field initializer because the activity result API requires registration
     * before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> locationPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled picker, missing data or a detached fragment leaves the location
                // unchanged.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || !isAdded()) {
                    return;
                }
                Intent data = result.getData();
                String selectedName = data.getStringExtra("location_name");
                String selectedAddress = data.getStringExtra("location_address");
                // Missing extras default to 0, which loadRooms treats as unset.
                selectedLatitude = data.getDoubleExtra("latitude", 0D);
                selectedLongitude = data.getDoubleExtra("longitude", 0D);
                // The address is preferred over the name; when both are empty the current label
                // stays.
                String displayName = !TextUtils.isEmpty(selectedAddress) ? selectedAddress : selectedName;
                if (!TextUtils.isEmpty(displayName) && tvLocation != null) {
                    tvLocation.setText(displayName);
                }
                // 手动选点后写回缓存
                LocationHelper.saveLocation(
                        selectedLatitude,
                        selectedLongitude,
                        TextUtils.isEmpty(displayName) ? "" : displayName);
                refreshRoomsForLocation();
            });

    /**
     * Either fine or coarse permission is enough. The outcome is recorded before locating, and a
     * denial only records it.
     */
    private final ActivityResultLauncher<String[]> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), grantResults -> {
                if (!isAdded()) {
                    return;
                }
                // A key missing from the map yields null, which Boolean.TRUE.equals treats as
                // denied.
                boolean fineGranted = Boolean.TRUE.equals(grantResults.get(Manifest.permission.ACCESS_FINE_LOCATION));
                boolean coarseGranted = Boolean.TRUE.equals(grantResults.get(Manifest.permission.ACCESS_COARSE_LOCATION));
                boolean granted = fineGranted || coarseGranted;
                // 记录本次授权结果
                LocationPermissionHelper.onLocationRequestFinished(granted);
                if (granted) {
                    requestCurrentLocation();
                }
            });

    public static LiveFeaturedFragment newInstance() {
        return new LiveFeaturedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_live_featured, container, false);
        initView(view);
        return view;
    }

    /**
     * The adapter must be set before showPreviewDataIfEnabled runs, since that method calls
     * adapter.setData. Page 1 is requested last, after location and listeners are wired.
     */
    private void initView(View view) {
        View statusBarPlaceholder = view.findViewById(R.id.vStatusBarPlaceholder);
        applyStatusBarPlaceholderHeight(statusBarPlaceholder);

        rvLiveFeatured = view.findViewById(R.id.rvLiveFeatured);
        layoutEmptyLive = view.findViewById(R.id.layoutEmptyLive);
        emptyTitleView = view.findViewById(R.id.tvLiveEmptyTitle);
        emptyDescriptionView = view.findViewById(R.id.tvLiveEmptyDescription);
        emptyRetryView = view.findViewById(R.id.tvLiveEmptyRetry);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rvLiveFeatured.setLayoutManager(new LinearLayoutManager(requireContext()));

        tvLocation = view.findViewById(R.id.tvLocation);

        // If no repository is available, loadRooms and loadGoodsForRooms return without requesting
        // anything.
        userRepository = SessionHolder.getInstance().getStore();

        // The first callback opens the tapped room. The second gates the adapter's tasks behind
        // runWhenLiveKitReady.
        adapter = new LiveFeaturedAdapter(
                requireContext(),
                (index, item) -> openLiveRoom(item),
                task -> runWhenLiveKitReady(task)
        );
        rvLiveFeatured.setAdapter(adapter);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.main_color);
            // Loading more is driven by the scroll listener below, not by the refresh layout.
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refreshRoomsForLocation());
        }
        if (emptyRetryView != null) {
            emptyRetryView.setOnClickListener(v -> refreshRoomsForLocation());
        }

        View ivBack = view.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        View llLocation = view.findViewById(R.id.llLocation);
        if (llLocation != null) {
            llLocation.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), LocationPickerActivity.class);
                locationPickerLauncher.launch(intent);
            });
        }
        // Cached coordinates are applied first so that loadRooms(1) below can use them while
        // automatic location is still running.
        syncLocationFromHelper();
        ensureLocationReady();

        rvLiveFeatured.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Previews are refreshed only once scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisiblePreviews();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Prefetches when within the last two items. Example: with 10 items, a last
                // visible position of 8 or more requests page currentPage + 1.
                if (!isLoading && hasMore && lastVisibleItemPosition >= itemCount - 2) {
                    loadRooms(currentPage + 1);
                }
            }
        });

        // 先占位，再请求
        showPreviewDataIfEnabled();

        // 拉取直播间列表
        loadRooms(1);
    }

    private void applyStatusBarPlaceholderHeight(@Nullable View statusBarPlaceholder) {
        if (statusBarPlaceholder == null) {
            return;
        }
        // Looks up the platform status_bar_height dimension by name and falls back to 0 when it is
        // absent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        android.view.ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
        // Skips the relayout when the height already matches.
        if (params == null || params.height == statusBarHeight) {
            return;
        }
        params.height = statusBarHeight;
        statusBarPlaceholder.setLayoutParams(params);
    }

    /**
     * With permission granted, it locates only when shouldAutoLocate allows. Without permission,
     * it shows a rationale through LocationPermissionHelper, which then calls
     * requestAutomaticLocationPermission.
     */
    private void ensureLocationReady() {
        if (!isAdded()) {
            return;
        }
        if (hasLocationPermission()) {
            if (LocationHelper.shouldAutoLocate()) {
                LocationHelper.markLocationDisabled();
                requestCurrentLocation();
            }
            return;
        }
        if (!LocationHelper.shouldAutoLocate()) {
            return;
        }
        LocationPermissionHelper.checkAndRequestLocation(
                requireContext(),
                "展示当前位置和附近直播；您也可以点击位置手动选择地点。",
                this::requestAutomaticLocationPermission
        );
    }

    /**
     * Permission is checked again because it may have been granted while the rationale was
     * showing. tryAcquireRequest decides whether the system prompt may appear at all.
     */
    private void requestAutomaticLocationPermission() {
        if (!isAdded()) {
            return;
        }
        if (hasLocationPermission()) {
            LocationHelper.markLocationDisabled();
            requestCurrentLocation();
            return;
        }
        // 仅在允许自动申请时弹出系统授权
        if (!LocationPermissionHelper.tryAcquireRequest()) {
            return;
        }
        LocationHelper.markLocationDisabled();
        locationPermissionLauncher.launch(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
    }

    /**
     * Either permission counts, which matches the launcher callback's rule.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The placeholder label appears only when nothing is cached, so a cached place name is not
     * overwritten while locating.
     */
    private void requestCurrentLocation() {
        if (tvLocation != null && !LocationHelper.hasStoredCoordinates()) {
            tvLocation.setText("正在定位...");
        }
        LocationHelper.requestLocation(
                requireContext(),
                new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationChanged(HomeLocationRequest.LocationEntity location) {
                        if (!isAdded()) {
                            return;
                        }
                        // A null location or a non-zero error code is ignored. On success,
                        // coordinates are read back from LocationHelper's cache rather than from
                        // the callback argument.
                        if (location == null || location.getErrorCode() != 0) {
                            return;
                        }
                        syncLocationFromHelper();
                        refreshRoomsForLocation();
                    }

                    @Override
                    public void onLocationFailed(int errorCode, String errorMessage) {
                        // On failure the label is reset only when no coordinates are cached.
                        if (tvLocation != null && !LocationHelper.hasStoredCoordinates()) {
                            tvLocation.setText("定位");
                        }
                    }
                }
        );
    }

    /**
     * Overwrites both selected coordinates with cached values, and unparsable values become 0. The
     * label uses the cached name; without one it shows "杭州" when no coordinates are stored and
     * "定位" when coordinates exist.
     */
    private void syncLocationFromHelper() {
        selectedLatitude = parseDouble(LocationHelper.getLastLatitude());
        selectedLongitude = parseDouble(LocationHelper.getLastLongitude());
        String displayName = LocationHelper.getLastLocationName();
        if (tvLocation != null) {
            tvLocation.setText(
                    TextUtils.isEmpty(displayName)
                            ? (!LocationHelper.hasStoredCoordinates() ? "杭州" : "定位")
                            : displayName);
        }
    }

    /**
     * Empty or malformed input yields 0. Example: "30.27" gives 30.27 and "abc" gives 0.
     */
    private double parseDouble(@Nullable String value) {
        try {
            return TextUtils.isEmpty(value) ? 0D : Double.parseDouble(value);
        } catch (NumberFormatException error) {
            return 0D;
        }
    }

    /**
     * Only clears the adapter and recomputes the empty state; real rows arrive through
     * handleRoomsResult.
     */
    private void showPreviewDataIfEnabled() {
        adapter.setData(new ArrayList<>());
        updateEmptyState();
    }

    /**
     * isLoading is cleared after the old subscriptions are dropped, so the new page-1 load is not
     * blocked by the cancelled request.
     */
    private void refreshRoomsForLocation() {
        requestGeneration++;
        roomDisposables.clear();
        goodsDisposables.clear();
        currentPage = 1;
        hasMore = true;
        isLoading = false;
        loadRooms(1);
    }

    /**
     * Returns silently while a load is pending. Each coordinate is the nonzero field if set,
     * otherwise the cached string, which may be empty. Note that longitude is passed before
     * latitude, and the variable named location holds the latitude.
     */
    private void loadRooms(final int page) {
        if (isLoading || userRepository == null) {
            return;
        }
        isLoading = true;
        final int generation = requestGeneration;
        final String location = selectedLatitude != 0D
                ? String.valueOf(selectedLatitude)
                : LocationHelper.getLastLatitude();
        final String longitude = selectedLongitude != 0D
                ? String.valueOf(selectedLongitude)
                : LocationHelper.getLastLongitude();
        roomDisposables.add(
                userRepository.getRecommendLiveRooms(0, longitude, location, page, PAGE_SIZE)
                        .subscribe(
                                response -> handleRoomsResult(generation, page, response),
                                throwable -> handleRoomsError(generation, page, throwable)
                        )
        );
    }

    /**
     * Stale or detached responses are dropped before any state changes. A null, unsuccessful or
     * row-less response is handled like a failed page.
     */
    private void handleRoomsResult(int generation, int page, LiveRoomEntity response) {
        if (!isAdded() || generation != requestGeneration) {
            return;
        }
        isLoading = false;
        stopRefreshingIfNeeded(page);
        Log.i("LiveRoomList", "fragment response page=" + page
                + ", code=" + (response == null ? "null" : response.getCode())
                + ", msg=" + (response == null ? "null" : response.getMsg())
                + ", total=" + (response == null ? 0 : response.getTotal())
                + ", rows=" + (response == null || response.getRows() == null ? 0 : response.getRows().size()));
        if (response == null || !response.isSuccess() || response.getRows() == null) {
            handleEmptyOrFailedPage(page, true);
            return;
        }
        emptyStateError = false;

        List<LiveRoomEntity.LiveRoomItem> rows = response.getRows();
        // Page 1 replaces the list, and later pages append and advance currentPage only on
        // success.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(rows);
            currentPage = 1;
            adapter.setData(dataList);
        } else {
            dataList.addAll(rows);
            currentPage = page;
            adapter.addData(rows);
        }
        // Example: with total 25, pages of 10, 10 and 5 bring dataList to 25 and hasMore becomes
        // false. An empty page also stops paging.
        hasMore = !rows.isEmpty() && dataList.size() < response.getTotal();
        updateEmptyState();
        refreshVisiblePreviews();
        // Goods are requested only for this page's rows.
        loadGoodsForRooms(rows);
    }

    /**
     * currentPage is not advanced here, so the next qualifying scroll retries the same page.
     */
    private void handleRoomsError(int generation, int page, Throwable throwable) {
        if (!isAdded() || generation != requestGeneration) {
            return;
        }
        Log.e("LiveRoomList", "fragment request failed page=" + page, throwable);
        isLoading = false;
        stopRefreshingIfNeeded(page);
        handleEmptyOrFailedPage(page, true);
        Log.w("LiveFeaturedFragment", "load live rooms failed, page=" + page, throwable);
    }

    /**
     * On page 1 the list is cleared and the empty or error view is shown. Later pages keep the
     * items already shown and may show a toast.
     */
    private void handleEmptyOrFailedPage(int page, boolean isFailed) {
        if (page == 1) {
            hasMore = false;
            emptyStateError = isFailed;
            dataList.clear();
            showPreviewDataIfEnabled();
            return;
        }
        if (isFailed && isAdded()) {
            Toast.makeText(requireContext(), "加载更多失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only page-1 loads are tied to the pull-to-refresh indicator.
     */
    private void stopRefreshingIfNeeded(int page) {
        if (page != 1 || swipeRefreshLayout == null) {
            return;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    /**
     * The empty view and the list are mutually exclusive. The description and the retry button
     * appear only for an error-empty state.
     */
    private void updateEmptyState() {
        boolean showEmpty = dataList == null || dataList.isEmpty();
        if (layoutEmptyLive != null) {
            layoutEmptyLive.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
        if (rvLiveFeatured != null) {
            rvLiveFeatured.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        }
        if (showEmpty && emptyTitleView != null) {
            emptyTitleView.setText(emptyStateError ? "加载失败" : getString(R.string.live_list_empty));
        }
        if (showEmpty && emptyDescriptionView != null) {
            emptyDescriptionView.setVisibility(emptyStateError ? View.VISIBLE : View.GONE);
            emptyDescriptionView.setText(emptyStateError ? "网络开小差了，请稍后重新加载" : "");
        }
        if (emptyRetryView != null) {
            emptyRetryView.setVisibility(showEmpty && emptyStateError ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs after currentPage has been updated, so a page-1 load cancels earlier goods requests.
     * Rooms that already carry goods or have no room id are skipped.
     */
    private void loadGoodsForRooms(List<LiveRoomEntity.LiveRoomItem> rows) {
        if (rows == null || rows.isEmpty() || userRepository == null) {
            return;
        }
        if (currentPage == 1) {
            goodsDisposables.clear();
        }
        for (LiveRoomEntity.LiveRoomItem room : rows) {
            if (room == null) {
                continue;
            }
            if (room.getGoodsList() != null && !room.getGoodsList().isEmpty()) {
                continue;
            }
            String roomId = resolveRoomId(room);
            if (TextUtils.isEmpty(roomId)) {
                continue;
            }
            goodsDisposables.add(
                    userRepository.getLiveCars(roomId).subscribe(
                            response -> {
                                if (!isAdded()) {
                                    return;
                                }
                                List<LiveRoomEntity.GoodsItem> goodsList = convertGoods(response);
                                if (!goodsList.isEmpty()) {
                                    // Writes into the same room object held in dataList and then
                                    // redraws the whole list.
                                    room.goodsList = goodsList;
                                    adapter.notifyDataSetChanged();
                                }
                            },
                            throwable -> Log.w("LiveFeaturedFragment",
                                    "load live goods failed, roomId=" + roomId,
                                    throwable
                            )
                    )
            );
        }
    }

    /**
     * Accepts codes 0 or 200 and keeps at most the first two entries. Null entries are skipped, so
     * fewer than two may result; 5 entries yield 2.
     */
    private List<LiveRoomEntity.GoodsItem> convertGoods(@Nullable LiveCarListEntity response) {
        List<LiveRoomEntity.GoodsItem> goodsList = new ArrayList<>();
        if (response == null
                || (response.getCode() != 0 && response.getCode() != 200)
                || response.getData() == null) {
            return goodsList;
        }
        int limit = Math.min(response.getData().size(), 2);
        for (int i = 0; i < limit; i++) {
            LiveCarListEntity.Item source = response.getData().get(i);
            if (source == null) {
                continue;
            }
            LiveRoomEntity.GoodsItem target = new LiveRoomEntity.GoodsItem();
            // Both id fields take the goods id.
            target.id = source.getGoodsId();
            target.goodsId = source.getGoodsId();
            target.goodsName = source.getName();
            target.goodsPic = source.getImgUrl();
            target.goodsPrice = source.getMinPrice();
            target.goodsSales = source.getGoodsSales();
            target.goodsHotSales = source.getGoodsHotSales();
            goodsList.add(target);
        }
        return goodsList;
    }

    /**
     * Checks run in order: login, preview item, then room id. Session context is stored before
     * joining. The join is deferred through HomeActivity.runAfterLiveLogin when that activity is
     * alive, and otherwise runs immediately.
     */
    private void openLiveRoom(LiveRoomEntity.LiveRoomItem room) {
        if (room == null || !isAdded()) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            return;
        }
        if (LiveFeaturedAdapter.isPreviewItem(room)) {
            Toast.makeText(requireContext(), "当前为页面预览数据", Toast.LENGTH_SHORT).show();
            return;
        }
        String roomId = resolveRoomId(room);
        if (TextUtils.isEmpty(roomId)) {
            Toast.makeText(requireContext(), "直播间信息异常", Toast.LENGTH_SHORT).show();
            return;
        }
        LiveRoomContextStore.updateSession(roomId, room.id, room.shopId, room.anchorId);
        LiveInfo previewSeed = LiveJoinDisplaySeed.fromListItem(room, roomId);
        Runnable joinTask = () -> {
            if (!isAdded()) {
                return;
            }
            try {
                // Uses the application context for the kit instance. Any exception from creating
                // the kit or joining becomes a toast.
                VideoLiveKit videoLiveKit = VideoLiveKit.Companion.createInstance(requireContext().getApplicationContext());
                videoLiveKit.joinLive(roomId, room.resolveGroupId(), previewSeed);
            } catch (Exception error) {
                Toast.makeText(requireContext(), "进入直播间失败", Toast.LENGTH_SHORT).show();
            }
        };

        HomeActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity != null && !homeActivity.isFinishing()) {
            homeActivity.runAfterLiveLogin(joinTask);
        } else {
            joinTask.run();
        }
    }

    /**
     * Without a live HomeActivity the task runs only if the fragment is resumed. When deferred,
     * the state is checked again at run time because the fragment may have paused meanwhile.
     */
    private void runWhenLiveKitReady(Runnable task) {
        if (task == null || !isAdded()) {
            return;
        }
        HomeActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity == null || homeActivity.isFinishing()) {
            if (isResumed()) {
                task.run();
            }
            return;
        }
        homeActivity.runAfterLiveLogin(() -> {
            if (isAdded() && isResumed()) {
                task.run();
            }
        });
    }

    /**
     * A null room yields an empty id, which callers treat as invalid.
     */
    private static String resolveRoomId(LiveRoomEntity.LiveRoomItem room) {
        return room == null ? "" : room.resolveTrtcRoomId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面重新可见后恢复预览
        if (adapter != null) {
            adapter.setPreviewsEnabled(true);
        }
        refreshVisiblePreviews();
        if (!isAdded()) {
            return;
        }
        // 同步缓存坐标，坐标变化时重新加载列表
        double helperLatitude = parseDouble(LocationHelper.getLastLatitude());
        double helperLongitude = parseDouble(LocationHelper.getLastLongitude());
        double currentLatitude = selectedLatitude;
        double currentLongitude = selectedLongitude;
        syncLocationFromHelper();
        if (helperLatitude != currentLatitude || helperLongitude != currentLongitude) {
            selectedLatitude = helperLatitude;
            selectedLongitude = helperLongitude;
            refreshRoomsForLocation();
        }
    }

    @Override
    public void onPause() {
        // 暂停时关闭预览
        if (adapter != null) {
            // Previews are disabled before super.onPause.
            adapter.setPreviewsEnabled(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Stops previews and cancels pending requests. clear keeps both composites reusable,
            // and resetting isLoading lets a recreated view load again.
            adapter.stopAllPreviews();
        }
        roomDisposables.clear();
        goodsDisposables.clear();
        isLoading = false;
        super.onDestroyView();
    }

    /**
     * Posted so that it runs after the pending layout. Fragment state is checked again when the
     * posted task runs.
     */
    private void refreshVisiblePreviews() {
        if (adapter == null || rvLiveFeatured == null || !isAdded() || !isResumed()) {
            return;
        }
        rvLiveFeatured.post(() -> {
            if (!isAdded() || !isResumed()) {
                return;
            }
            adapter.refreshVisiblePreviews(rvLiveFeatured);
        });
    }
}
