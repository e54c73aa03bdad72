/*
 * Shows a category-filtered, searchable list of live rooms and opens the chosen room. Live types
 * first come from the kit's cached storage or a string-array fallback, then from the view model's
 * type list, which is also saved back to storage. Each load rebuilds the tab row and keeps the
 * selected type by id. Every fetch reads currentSearchName and currentLiveTypeId, so tab clicks,
 * searches, pull-to-refresh, taps on the empty view and later resumes all share one request path.
 * Tapping a row records the session in LiveRoomContextStore, then joins the room through the kit
 * only after the host activity's live login step.
 */
package com.renvodex.mi.live.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.adapter.ListOfBroadcastRoomsAdapter;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.callanex.uikit.livekit.common.storage.LiveTypeStorage;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import java.util.ArrayList;
import java.util.List;

import app.shop.listener.ChatListener;
import app.shop.listener.SearchListener;

public class ListOfBroadcastRoomsFragment extends Fragment implements ChatListener, SearchListener {

    LinearLayout layoutLiveCategory;
    RecyclerView rv_live_recommendation;
    LinearLayout lay_empty;
    SmartRefreshLayout mRefreshLayout;
    ListOfBroadcastRoomsAdapter listOfBroadcastRoomsAdapter;
    /**
     * Backing list for the adapter and for the item-click lookup; it is replaced whole on each
     * result, so positions reported by the adapter index into it.
     */
    private final List<LiveNewEntity> liveRoomList = new ArrayList<>();
    private static String echatInit="echatInit_key";
    String TAG="ListOfBroadcastRoomsFragment";


    private UserViewModel userViewModel;
    private final List<TextView> categoryTabs = new ArrayList<>();
    private final java.util.List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> liveTypeSource = new ArrayList<>();
    private final java.util.List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> displayLiveTypes = new ArrayList<>();
    /**
     * currentLiveTypeIndex is the highlighted tab position and currentLiveTypeId is what the
     * request sends; rebuildDisplayLiveTypes and updateCategorySelection keep the two in step.
     */
    private int currentLiveTypeIndex = 0;
    private long currentLiveTypeId = 0L;
    private String currentSearchName = "";
    /**
     * True while a freshly created view waits for its first onResume; initView already issues the
     * first fetch, so that resume is skipped instead of requesting twice.
     */
    private boolean skipFirstResumeRefresh = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view also skips its first resume, since its initView fetches
        // again.
        skipFirstResumeRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResumeRefresh) {
            skipFirstResumeRefresh = false;
            return;
        }
        // userViewModel is only set in onCreateView, so this avoids a fetch before any view has
        // been created.
        if (userViewModel != null) {
            fetchLiveRoomListNew();
        }
    }

    public void refreshData() {
        if (userViewModel != null) {
            fetchLiveRoomListNew();
        }
    }

    /**
     * 按直播类型 liveTypeId 与名称 name 查询直播间列表
     */
    private void fetchLiveRoomListNew() {
        // Stops before touching the view lifecycle owner when the fragment is not attached to an
        // activity.
        if (!isAdded()) {
            return;
        }
        Log.i(TAG, "fetchLiveRoomListNew name=" + currentSearchName + ", liveTypeId=" + currentLiveTypeId);
        androidx.lifecycle.LiveData<ResultListLiveNewEntity> live = userViewModel.getRoomListNew(currentSearchName, currentLiveTypeId);
        // If the view model hands back the same LiveData instance, dropping earlier observers
        // keeps a single callback, so one result is not rendered several times.
        live.removeObservers(getViewLifecycleOwner());
        live.observe(getViewLifecycleOwner(), result -> {
            // Ends the pull-to-refresh spinner on every result, including null or empty ones, so a
            // failed request does not leave it spinning.
            finishRefreshStates();
            Log.i(TAG, "GET /live/room/list result code=" + (result == null ? "null" : result.getCode())
                    + ", size=" + (result != null && result.getData() != null ? result.getData().size() : 0));
            if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                lay_empty.setVisibility(View.GONE);
                liveRoomList.clear();
                liveRoomList.addAll(result.getData());
                listOfBroadcastRoomsAdapter.setTabData(liveRoomList);
            } else {
                liveRoomList.clear();
                listOfBroadcastRoomsAdapter.setTabData(liveRoomList);
                lay_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_of_broadcast_rooms, container, false);
        // Scoped to this fragment, so the type-list and room-list LiveData live as long as this
        // fragment instance.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        observeLiveTypeList();
        // 须在 initView 之前注册观察者：initView 会请求直播类型列表
        initView(root);
        return root;
    }

    private void observeLiveTypeList() {
        userViewModel.getLiveTypeListLiveData().observe(getViewLifecycleOwner(), beanList -> {
            if (beanList != null && !beanList.isEmpty()) {
                applyLiveTypeSource(convertToStorage(beanList), true);
            }
        });
    }

    private void initView(View root) {
        rv_live_recommendation = root.findViewById(R.id.rv_live_recommendation);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        lay_empty = root.findViewById(R.id.lay_empty);
        // Tapping the empty placeholder retries with the current search name and type id.
        lay_empty.setOnClickListener(v -> fetchLiveRoomListNew());
        layoutLiveCategory = root.findViewById(R.id.layout_live_category);
        listOfBroadcastRoomsAdapter = new ListOfBroadcastRoomsAdapter(getActivity(), new ListOfBroadcastRoomsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.i(TAG, "onItemClick position=" + position);
                // Rejects positions outside the current list, such as -1, before indexing
                // liveRoomList.
                if (position < 0 || position >= liveRoomList.size()) {
                    Log.w(TAG, "onItemClick out of bounds size=" + liveRoomList.size());
                    return;
                }
                RenvodexApplication app = (RenvodexApplication) RenvodexApplication.getApplication();
                LiveNewEntity liveRoom = liveRoomList.get(position);
                long liveid = liveRoom.getId();
                // The session is recorded here with the anchor id and again in enterLiveRoom
                // without it; the room id is passed into enterLiveRoom under the parameter name
                // anchorId.
                LiveRoomContextStore.updateSession(liveRoom.getRoomId(),
                        liveid, liveRoom.getCompanyId(), liveRoom.getAnchorId());
                enterLiveRoom(liveRoom.getCompanyId(),
                        liveRoom.getRoomId(), 0,
                        liveid, liveRoom.getGroupId());
            }
        });
        rv_live_recommendation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_live_recommendation.setAdapter(listOfBroadcastRoomsAdapter);
        // Gives each row a type label. A null item or a liveTypeId of 0 or less shows no label;
        // otherwise the name comes from the live package's own LiveTypeStorage, with null turned
        // into "".
        listOfBroadcastRoomsAdapter.setLiveTypeProvider(item -> {
            if (item == null) {
                return "";
            }
            long liveTypeId = item.getLiveTypeId();
            if (liveTypeId <= 0L) {
                return "";
            }
            String name = com.renvodex.mi.live.LiveTypeStorage.getTypeName(requireContext(), liveTypeId);
            return name == null ? "" : name;
        });
        // 刷新头背景透明，强调色为主色；关闭上拉加载
        mRefreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.main_color);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchLiveRoomListNew();
            }
        });
        // Cached or default tabs render right away, so tabs appear before fetchLiveTypeList
        // returns; its result then replaces them through observeLiveTypeList.
        loadCachedLiveTypes();
        userViewModel.fetchLiveTypeList();
        fetchLiveRoomListNew();
    }

    private void loadCachedLiveTypes() {
        if (!isAdded()) {
            return;
        }
        List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> cached =
                com.callanex.uikit.livekit.common.storage.LiveTypeStorage.load(requireContext());
        // With no cached types, falls back to the bundled tab names.
        if (cached.isEmpty()) {
            cached = createDefaultLiveTypes();
        }
        applyLiveTypeSource(cached, false);
    }

    private List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> createDefaultLiveTypes() {
        List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> types = new ArrayList<>();
        if (!isAdded()) {
            return types;
        }
        String[] names = getResources().getStringArray(R.array.live_category_tabs);
        // Ids come from array positions, and blank entries are skipped without renumbering, so
        // names ["A", "", "B"] become ids 0 and 2. The first entry's id 0 is the same value that
        // rebuildDisplayLiveTypes treats as no selection.
        for (int i = 0; i < names.length; i++) {
            if (TextUtils.isEmpty(names[i])) {
                continue;
            }
            types.add(new com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo(i, names[i]));
        }
        return types;
    }

    private void applyLiveTypeSource(List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> types,
                                     boolean saveToStorage) {
        liveTypeSource.clear();
        if (types != null) {
            liveTypeSource.addAll(types);
        }
        // Only server-sourced lists are persisted (saveToStorage is true only from
        // observeLiveTypeList); cached or default lists are just shown.
        if (saveToStorage && isAdded()) {
            com.callanex.uikit.livekit.common.storage.LiveTypeStorage.save(
                    requireContext(), liveTypeSource);
        }
        rebuildDisplayLiveTypes();
    }

    private List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> convertToStorage(
            List<com.renvodex.mi.live.entity.LiveTypeListEntity.Data> typeArrayList) {
        List<com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo> result =
                new ArrayList<>();
        if (typeArrayList == null) {
            return result;
        }
        for (com.renvodex.mi.live.entity.LiveTypeListEntity.Data item : typeArrayList) {
            // Entries without a type name are dropped because the name is the tab's only text.
            if (item == null || TextUtils.isEmpty(item.getTypeName())) {
                continue;
            }
            result.add(new com.callanex.uikit.livekit.common.storage.LiveTypeStorage.LiveTypeInfo(
                    item.getId(), item.getTypeName(), item.getDescription()));
        }
        return result;
    }

    private void rebuildDisplayLiveTypes() {
        displayLiveTypes.clear();
        displayLiveTypes.addAll(liveTypeSource);
        // Keeps the selection across reloads by id, not by position. If type 7 sat at index 2 in
        // the cached list and at index 0 in the server list, the index moves to 0. An id that is
        // no longer present falls back to the first tab.
        if (currentLiveTypeId == 0L) {
            currentLiveTypeIndex = 0;
        } else {
            int index = findDisplayIndexById(currentLiveTypeId);
            if (index >= 0) {
                currentLiveTypeIndex = index;
            } else {
                currentLiveTypeIndex = 0;
                currentLiveTypeId = 0L;
            }
        }
        // Skipped before initView has found the tab container; the tabs are then drawn by the next
        // rebuild.
        if (layoutLiveCategory != null) {
            renderCategoryTabs();
        }
    }

    private int findDisplayIndexById(long typeId) {
        for (int i = 0; i < displayLiveTypes.size(); i++) {
            if (displayLiveTypes.get(i).getId() == typeId) {
                return i;
            }
        }
        return -1;
    }

    private void renderCategoryTabs() {
        layoutLiveCategory.removeAllViews();
        categoryTabs.clear();
        for (int i = 0; i < displayLiveTypes.size(); i++) {
            final int tabIndex = i;
            TextView tabView = createCategoryTab(displayLiveTypes.get(i).getTypeName());
            tabView.setOnClickListener(v -> {
                // Tapping the already selected tab neither restyles the tabs nor fetches again.
                if (currentLiveTypeIndex == tabIndex) {
                    return;
                }
                currentLiveTypeIndex = tabIndex;
                currentLiveTypeId = displayLiveTypes.get(tabIndex).getId();
                updateCategorySelection();
                fetchLiveRoomListNew();
            });
            layoutLiveCategory.addView(tabView);
            categoryTabs.add(tabView);
        }
        updateCategorySelection();
    }

    private TextView createCategoryTab(String title) {
        TextView tabView = new TextView(getContext());
        tabView.setText(title);
        tabView.setTextSize(14);
        // Sizes are in dp and scaled by screen density. At density 2.0 the padding is 36 by 16
        // pixels and the right-hand gap is 24 pixels.
        float density = getResources().getDisplayMetrics().density;
        int horizontalPadding = (int) (18 * density);
        int verticalPadding = (int) (8 * density);
        tabView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) (12 * density), 0);
        tabView.setLayoutParams(params);
        tabView.setBackgroundResource(R.drawable.bg_live_category_default);
        tabView.setTextColor(Color.parseColor("#AA6F30"));
        return tabView;
    }

    private void updateCategorySelection() {
        for (int i = 0; i < categoryTabs.size(); i++) {
            TextView tabView = categoryTabs.get(i);
            boolean selected = i == currentLiveTypeIndex;
            tabView.setBackgroundResource(selected
                    ? R.drawable.bg_live_category_selected
                    : R.drawable.bg_live_category_default);
            tabView.setTextColor(Color.parseColor(selected ? "#B3571E" : "#AA6F30"));
        }
        // Also syncs currentLiveTypeId to the highlighted tab. After a rebuild that reset the id
        // to 0, this picks up the first tab's real id, e.g. 5 if the server list starts with type
        // 5. The index check avoids reading past an empty or shorter list.
        if (!displayLiveTypes.isEmpty() && currentLiveTypeIndex < displayLiveTypes.size()) {
            currentLiveTypeId = displayLiveTypes.get(currentLiveTypeIndex).getId();
        }
    }

    @Override
    public void applySearch(String keyword) {
        // Null and empty keywords both become "", so the request always receives a non-null name.
        currentSearchName = TextUtils.isEmpty(keyword) ? "" : keyword;
        fetchLiveRoomListNew();
    }

    @Override
    public void setChatMessage(Object chatBean) {

    }

    @Override
    public void deleteChatMessage(String userid) {

    }

    private void enterLiveRoom(long companyId, String anchorId, int openType, long liveid, String groupId) {
        Log.i(TAG, "skip postliveroomenables, open live directly roomId=" + anchorId);
        LiveRoomContextStore.updateSession(anchorId, liveid, companyId);
        openLiveRoom(anchorId, groupId);
    }

    private void openLiveRoom(String anchorId, String encryptedRoomPassword) {
        if (!isAdded()) {
            return;
        }
        // Returns without opening the room when the login check fails.
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            return;
        }
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity == null) {
            Log.w(TAG, "openLiveRoom activity null");
            return;
        }
        // Joining waits for the host activity's live login step. The fragment may be detached by
        // the time the callback runs, hence the second isAdded check.
        homeActivity.runAfterLiveLogin(() -> {
            if (!isAdded()) {
                Log.w(TAG, "openLiveRoom runAfter not added");
                return;
            }
            // The application context is handed to the kit, so it receives no reference to this
            // fragment's activity.
            Context context = requireContext().getApplicationContext();
            Log.i(TAG, "openLiveRoom joinLive roomId=" + anchorId);
            // The group id passed in as encryptedRoomPassword is sent as the room password, with
            // null replaced by "".
            VideoLiveKit.Companion.createInstance(context)
                    .joinLive(anchorId, encryptedRoomPassword != null ? encryptedRoomPassword : "");
        });
    }

    private void finishRefreshStates() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    public static ListOfBroadcastRoomsFragment newInstance() {
        // The arguments bundle is empty, and nothing in this fragment reads it.
        Bundle args = new Bundle();
        ListOfBroadcastRoomsFragment fragment = new ListOfBroadcastRoomsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
