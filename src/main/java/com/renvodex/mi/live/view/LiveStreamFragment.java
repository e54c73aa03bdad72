/*
 * Shows recommended live rooms in a two-column grid, loaded page by page from the repository using
 * the last known location, and lets the user join a room or start broadcasting. onCreateView binds
 * the views, wires the grid, pull-to-refresh and start button, then loads page 1. Scrolling near
 * the end loads the next page. Every response passes through handleRoomsResult, which drops
 * results whose captured generation no longer matches requestGeneration. refreshData bumps that
 * generation and disposes pending requests before reloading. Video previews are enabled in
 * onResume, disabled in onPause and stopped in onDestroyView.
 */
package com.renvodex.mi.live.view;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.live.LiveJoinDisplaySeed;
import com.renvodex.mi.live.LivePipAutoSizeGuard;
import com.renvodex.mi.live.adapter.LiveStreamAdapter;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import io.reactivex.disposables.CompositeDisposable;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * 直播间列表
 */
public class LiveStreamFragment extends Fragment {

    private static final String TAG = "LiveStreamFragment";
    private static final int PAGE_SIZE = 10;
    private static final int ROOM_TYPE = 2;

    private UserViewModel userViewModel;

    // UI
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView rvLiveStreams;
    private LiveStreamAdapter adapter;

    private View layoutEmptyLive;
    private TextView emptyTitleView;
    private TextView emptyDescriptionView;
    private View emptyRetryView;

    private View startLiveBtn;

    // Data
    private final List<LiveRoomEntity.LiveRoomItem> dataList = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last page whose rows were applied; the scroll listener asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Keeps at most one request started by loadRooms at a time; it is cleared by both result
     * callbacks, refreshData and onDestroyView.
     */
    private boolean isLoading = false;
    /**
     * Turns false when a page brings no rows, when dataList reaches the reported total, or when
     * page 1 fails, which stops scroll paging until refreshData.
     */
    private boolean hasMore = true;
    /**
     * Makes updateEmptyState pick the failure texts and retry button instead of the plain empty
     * message.
     */
    private boolean emptyStateError = false;
    // Bumped on refresh so that results of older requests are ignored
    private int requestGeneration = 0;

    private StaggeredGridLayoutManager layoutManager;
    private ApiRepository userRepository;

    /**
     * A failed later page only shows a toast and keeps the rows already loaded. A failed first
     * page clears the list, ends paging and shows the empty layout.
     */
    private void handleEmptyOrFailedPage(int page, boolean error) {
        if (page > 1) {
            if (isAdded()) {
                Toast.makeText(requireContext(), "加载更多失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        emptyStateError = error;
        dataList.clear();
        adapter.setData(dataList);
        hasMore = false;
        updateEmptyState();
    }

    /**
     * Returns early when the fragment is detached or a refresh happened after the request began,
     * so an old page cannot overwrite newer data.
     */
    private void handleRoomsResult(int generation, int page, LiveRoomEntity result) {
        if (!isAdded() || generation != requestGeneration) {
            return;
        }
        isLoading = false;
        stopRefreshingIfNeeded(page);
        // A null result, an unsuccessful response and missing rows are all handled as failures.
        if (result == null || !result.isSuccess() || result.getRows() == null) {
            handleEmptyOrFailedPage(page, true);
            return;
        }
        List<LiveRoomEntity.LiveRoomItem> rows = result.getRows();
        emptyStateError = false;
        // Page 1 replaces the whole list and resets currentPage; later pages append to it.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(rows);
            currentPage = 1;
            adapter.setData(dataList);
            updateEmptyState();
            if (rvLiveStreams != null) {
                // Posted so the previews are refreshed after the RecyclerView has laid out the new
                // rows.
                rvLiveStreams.post(() -> adapter.refreshVisiblePreviews(rvLiveStreams));
            }
        } else {
            // An empty later page ends paging without moving currentPage.
            if (rows.isEmpty()) {
                hasMore = false;
                return;
            }
            dataList.addAll(rows);
            currentPage = page;
            adapter.addData(rows);
        }
        if (rvLiveStreams != null) {
            rvLiveStreams.post(() -> adapter.refreshVisiblePreviews(rvLiveStreams));
        }
        // Example: with a total of 25 and pages of 10, after page 2 the list holds 20 < 25, so
        // hasMore stays true. Page 3 brings 5 rows, the list holds 25, and hasMore becomes false.
        hasMore = !rows.isEmpty() && dataList.size() < result.getTotal();
    }

    /**
     * Needs both camera and microphone grants, and returns false when the fragment is detached.
     */
    private boolean hasLivePermissions() {
        if (!isAdded()) {
            return false;
        }
        return ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Captures the generation before subscribing, so both callbacks can tell whether refreshData
     * ran in the meantime. The first repository argument is null, so no room type is sent;
     * longitude and latitude come from LocationHelper's last stored values.
     */
    private void loadRooms(int page) {
        if (isLoading || userRepository == null) {
            return;
        }
        isLoading = true;
        final int generation = requestGeneration;
        String latitude = LocationHelper.getLastLatitude();
        String longitude = LocationHelper.getLastLongitude();
        Log.i(TAG, "load rooms (no roomType) page=" + page + " lon=" + longitude + " lat=" + latitude);

        disposables.add(
                userRepository.getRecommendLiveRooms(null, longitude, latitude, page, PAGE_SIZE)
                        .subscribe(
                                result -> handleRoomsResult(generation, page, result),
                                throwable -> {
                                    // A failure from a superseded request is dropped; otherwise it
                                    // ends loading and goes through the same path as an
                                    // unsuccessful response.
                                    if (generation != requestGeneration) {
                                        return;
                                    }
                                    isLoading = false;
                                    stopRefreshingIfNeeded(page);
                                    Log.e(TAG, "load rooms failed page=" + page, throwable);
                                    handleEmptyOrFailedPage(page, true);
                                }
                        )
        );
    }

    /**
     * Created in a field initializer because registerForActivityResult must be called before the
     * fragment is created. The callback continues to openLiveBroadcast only when both permissions
     * come back granted.
     */
    private final ActivityResultLauncher<String[]> livePermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        boolean cameraGranted = Boolean.TRUE.equals(result.get(android.Manifest.permission.CAMERA));
                        boolean micGranted = Boolean.TRUE.equals(result.get(android.Manifest.permission.RECORD_AUDIO));
                        if (cameraGranted && micGranted) {
                            openLiveBroadcast();
                        } else if (isAdded()) {
                            Toast.makeText(requireContext(), "需要相机和麦克风权限才能开播", Toast.LENGTH_SHORT).show();
                        }
                    }
            );

    public static LiveStreamFragment newInstance() {
        return new LiveStreamFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            LivePipAutoSizeGuard.restoreIfNeeded(getActivity());
        }
        View root = inflater.inflate(R.layout.fragment_live_stream, container, false);

        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        rvLiveStreams = root.findViewById(R.id.rvLiveStreams);
        layoutEmptyLive = root.findViewById(R.id.layoutEmptyLive);
        if (layoutEmptyLive != null) {
            emptyTitleView = layoutEmptyLive.findViewById(R.id.tvLiveEmptyTitle);
            emptyDescriptionView = layoutEmptyLive.findViewById(R.id.tvLiveEmptyDescription);
            emptyRetryView = layoutEmptyLive.findViewById(R.id.tvLiveEmptyRetry);
        }
        // Hidden until observeLivePermission sees a user whose data reports a live room.
        startLiveBtn = root.findViewById(R.id.llStartLive);
        if (startLiveBtn != null) {
            startLiveBtn.setVisibility(View.GONE);
        }

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userRepository = SessionHolder.getInstance().getStore();

        setupRecyclerView();
        setupSwipeRefresh();
        setupStartLiveButton();

        if (emptyRetryView != null) {
            emptyRetryView.setOnClickListener(v -> refreshData());
        }

        // Requests the first page right away; a later refreshData restarts from page 1.
        loadRooms(1);
        return root;
    }

    /**
     * The button is shown only for a non-null response with code 0 or 200 whose data has
     * isLiveRoom set; any other emission hides it. The observer is bound to the view lifecycle.
     */
    private void observeLivePermission() {
        if (userViewModel == null) {
            return;
        }
        userViewModel.getFreshUserInfo().observe(getViewLifecycleOwner(), baseEntity -> {
            boolean visible = baseEntity != null
                    && (baseEntity.getCode() == 0 || baseEntity.getCode() == 200)
                    && baseEntity.getData() != null
                    && baseEntity.getData().isLiveRoom();
            if (startLiveBtn != null) {
                startLiveBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setupStartLiveButton() {
        if (startLiveBtn == null) {
            return;
        }
        startLiveBtn.setOnClickListener(v -> startLiveBroadcast());
    }

    /**
     * Checks run in a fixed order: attachment, then AccessGuard, then permissions. When
     * permissions are missing, an explanation dialog comes before the system request, and the
     * launcher callback resumes the flow.
     */
    private void startLiveBroadcast() {
        if (!isAdded()) {
            return;
        }
        if (AccessGuard.isBlocked()) {
            Toast.makeText(requireContext(), "直播功能暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hasLivePermissions()) {
            openLiveBroadcast();
            return;
        }
        PromptDialogHelper.showPermissionDialog(
                requireActivity(),
                "相机和麦克风权限",
                "用于直播画面和声音，仅在您主动开播时调用。",
                () -> livePermissionLauncher.launch(new String[]{
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.RECORD_AUDIO
                })
        );
    }

    /**
     * Starting the broadcast is handed to the current HomeActivity; with none available, or one
     * that is finishing, only a toast is shown.
     */
    private void openLiveBroadcast() {
        if (!isAdded()) {
            return;
        }
        HomeActivity home = HomeActivity.getInstance();
        if (home == null || home.isFinishing()) {
            Toast.makeText(requireContext(), "请从首页进入后再开播", Toast.LENGTH_SHORT).show();
            return;
        }
        home.requestLiveStartDefault();
    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvLiveStreams.setLayoutManager(layoutManager);

        adapter = new LiveStreamAdapter(
                new LiveStreamAdapter.OnLiveStreamClickListener() {
                    @Override
                    public void onLiveStreamClick(LiveRoomEntity.LiveRoomItem room, int position) {
                        openLiveRoom(room);
                    }

                    @Override
                    public void onFollowClick(LiveRoomEntity.LiveRoomItem room, int position) {
                    }
                },
                this::runWhenLiveKitReady
        );
        rvLiveStreams.setAdapter(adapter);

        rvLiveStreams.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger paging.
                if (dy <= 0) {
                    return;
                }

                // A staggered grid reports one last-visible position per span, and the largest one
                // is used. Example: spans report 17 and 18 with 20 items, so 18 >= 20 - 2 and the
                // next page loads.
                int lastVisibleItem = 0;
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                for (int pos : lastPositions) {
                    if (pos > lastVisibleItem) {
                        lastVisibleItem = pos;
                    }
                }
                int totalItemCount = layoutManager.getItemCount();

                if (!isLoading && hasMore && lastVisibleItem >= totalItemCount - 2) {
                    loadRooms(currentPage + 1);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Previews are refreshed only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.refreshVisiblePreviews(recyclerView);
                }
            }
        });
    }

    /**
     * When a live HomeActivity exists, the action waits for its live login; otherwise it runs at
     * once. A null action or a detached fragment is ignored.
     */
    private void runWhenLiveKitReady(Runnable action) {
        if (!isAdded() || action == null) {
            return;
        }
        HomeActivity home = HomeActivity.getInstance();
        if (home != null && !home.isFinishing()) {
            home.runAfterLiveLogin(action);
        } else {
            action.run();
        }
    }

    /**
     * Gates run in order: login, with a possible redirect, then AccessGuard, then a resolvable
     * room id. The room context is stored before joining, and the join is deferred through
     * HomeActivity the same way runWhenLiveKitReady defers actions.
     */
    private void openLiveRoom(LiveRoomEntity.LiveRoomItem roomItem) {
        if (roomItem == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            return;
        }
        if (AccessGuard.isBlocked()) {
            Toast.makeText(requireContext(), "直播功能暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        String roomIdStr = roomItem.resolveTrtcRoomId();
        if (TextUtils.isEmpty(roomIdStr)) {
            Toast.makeText(requireContext(), "直播间信息异常", Toast.LENGTH_SHORT).show();
            return;
        }
        LiveRoomContextStore.updateSession(
                roomIdStr,
                roomItem.id,
                roomItem.shopId,
                roomItem.anchorId);
        LiveInfo liveInfo = LiveJoinDisplaySeed.fromListItem(roomItem, roomIdStr);
        // Checks attachment again because the join may run later, after the live login finishes.
        Runnable joinRoom = () -> {
            if (!isAdded()) {
                return;
            }
            try {
                // Built with the application context, so the kit instance does not hold this
                // fragment's activity. Any exception from joinLive is logged and shown as a toast.
                VideoLiveKit.Companion
                        .createInstance(requireContext().getApplicationContext())
                        .joinLive(roomIdStr, roomItem.resolveGroupId(), liveInfo);
            } catch (Exception e) {
                Log.e(TAG, "joinLive failed roomId=" + roomIdStr, e);
                Toast.makeText(requireContext(), "进入直播间失败", Toast.LENGTH_SHORT).show();
            }
        };
        HomeActivity home = HomeActivity.getInstance();
        if (home != null && !home.isFinishing()) {
            home.runAfterLiveLogin(joinRoom);
        } else {
            joinRoom.run();
        }
    }

    private void setupSwipeRefresh() {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setPrimaryColorsId(android.R.color.transparent,
                R.color.main_color);
        // The layout's own load-more is turned off because the scroll listener does the paging.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
    }

    /**
     * Only page-1 responses end the pull-to-refresh animation; later pages leave it alone.
     */
    private void stopRefreshingIfNeeded(int page) {
        if (page == 1 && swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    /**
     * When the list is empty, the empty layout replaces the grid. In the error state it shows the
     * failure title, the description and the retry button. In the plain state it shows the default
     * text with the description and retry hidden.
     */
    private void updateEmptyState() {
        boolean empty = dataList.isEmpty();

        if (layoutEmptyLive != null) {
            layoutEmptyLive.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (rvLiveStreams != null) {
            rvLiveStreams.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (empty && emptyTitleView != null) {
            emptyTitleView.setText(emptyStateError ? "加载失败" : getString(R.string.live_list_empty));
        }
        if (empty && emptyDescriptionView != null) {
            emptyDescriptionView.setVisibility(emptyStateError ? View.VISIBLE : View.GONE);
            emptyDescriptionView.setText(emptyStateError ? "网络异常，请检查后重试" : "");
        }
        if (emptyRetryView != null) {
            emptyRetryView.setVisibility(empty && emptyStateError ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing before onCreateView sets the repository. Clearing the disposables disposes
     * in-flight requests, and the bumped generation makes any late callback a no-op. Resetting
     * isLoading keeps the discarded request from blocking loadRooms(1).
     */
    public void refreshData() {
        if (userRepository == null) {
            return;
        }
        requestGeneration++;
        disposables.clear();
        currentPage = 1;
        hasMore = true;
        emptyStateError = false;
        isLoading = false;
        loadRooms(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setPreviewsEnabled(true);
            if (rvLiveStreams != null) {
                // Posted so the refresh runs after any pending layout pass.
                rvLiveStreams.post(() -> adapter.refreshVisiblePreviews(rvLiveStreams));
            }
        }
        observeLivePermission();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Previews are turned off before the superclass pause runs.
            adapter.setPreviewsEnabled(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.stopAllPreviews();
        }
        // clear rather than dispose keeps the CompositeDisposable usable if the view is created
        // again. Resetting isLoading lets the new view's first loadRooms(1) go through.
        disposables.clear();
        isLoading = false;
        super.onDestroyView();
    }
}
