/*
 * Shows the rooms the user follows in a two-column grid, filtered by a search name, and joins a
 * room's live stream when one is tapped. Each load asks UserViewModel for the follow-room
 * LiveData. Loads run on resume, pull-to-refresh, a click on the empty view, a search, or
 * refreshData. Each result replaces followRoomList, which both the adapter and the tap handler
 * read. A tap records the room's ids in LiveRoomContextStore and checks login. It then joins
 * through VideoLiveKit inside the host HomeActivity's runAfterLiveLogin callback.
 */
package com.renvodex.mi.live.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.adapter.FollowListOfBroaddcastRoomsAdapter;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import app.shop.listener.ChatListener;
import app.shop.listener.SearchListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowListOfBroadcastRoomsFragment extends Fragment implements ChatListener, SearchListener {

    StatusCode statusCode;
    LinearLayout lay_empty;
    private UserViewModel userViewModel;
    RecyclerView rv_live_recommendation;
    SmartRefreshLayout mRefreshLayout;
    FollowListOfBroaddcastRoomsAdapter followListOfBroaddcastRoomsAdapter;

    /**
     * Shared by the adapter and the tap handler; it is cleared and refilled in place, so both see
     * the same list.
     */
    List<LiveNewEntity> followRoomList = new ArrayList<>();

    /**
     * Last applied search key, reused by every later refresh until applySearch changes it.
     */
    private String currentSearchName = "";

    public static FollowListOfBroadcastRoomsFragment newInstance() {
        Bundle args = new Bundle();
        FollowListOfBroadcastRoomsFragment fragment = new FollowListOfBroadcastRoomsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_list_of_broadcast_rooms, container, false);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Read once per view creation; loadFollowList skips requests while it is null.
        statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        initView(view);
        return view;
    }

    @Override
    public void setChatMessage(Object obj) {

    }

    @Override
    public void deleteChatMessage(String id) {
    }

    private static String echatInit = "echatInit_key";

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        rv_live_recommendation = view.findViewById(R.id.rv_live_recommendation);
        lay_empty = view.findViewById(R.id.lay_empty);

        // The empty view doubles as a retry button.
        lay_empty.setOnClickListener(v -> loadFollowList());

        followListOfBroaddcastRoomsAdapter = new FollowListOfBroaddcastRoomsAdapter(getActivity(), position -> {
            if (followRoomList != null && followRoomList.size() > 0) {
                LiveNewEntity o = followRoomList.get(position);
                // Stores the room's ids before joining, so later lookups by this room id, or by an
                // empty id, find them.
                LiveRoomContextStore.updateSession(o.getRoomId(), o.getId(), o.getCompanyId(), o.getAnchorId());
                enterLiveRoom(o.getRoomId(), o.getGroupId());
            }
        });
        rv_live_recommendation.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_live_recommendation.setAdapter(followListOfBroaddcastRoomsAdapter);

        mRefreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.main_color);
        // Load-more is off because each load replaces the whole list rather than paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadFollowList();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.finishLoadMoreWithNoMoreData();
        });
    }

    private void loadFollowList() {
        // Without cached login data, the refresh animation is ended as failed and no request is
        // made.
        if (statusCode == null) {
            mRefreshLayout.finishRefresh(false);
            return;
        }
        LiveData<ResultListLiveNewEntity> liveData = userViewModel.getRoomListNewFollow(currentSearchName);
        // If the view model hands back the same LiveData on each call, this stops repeated loads
        // from stacking observers that would each redraw the list.
        liveData.removeObservers(getViewLifecycleOwner());
        liveData.observe(getViewLifecycleOwner(), entity -> {
            if (entity == null) {
                mRefreshLayout.finishRefresh(false);
                return;
            }
            List<LiveNewEntity> list = entity.getData();
            // A null or empty result clears the grid and shows the empty view instead of keeping
            // stale rooms.
            if (list == null || list.isEmpty()) {
                followRoomList.clear();
                followListOfBroaddcastRoomsAdapter.setTabData(followRoomList);
                lay_empty.setVisibility(View.VISIBLE);
            } else {
                lay_empty.setVisibility(View.GONE);
                followRoomList.clear();
                followRoomList.addAll(list);
                followListOfBroaddcastRoomsAdapter.setTabData(followRoomList);
            }
            // A refresh that returns no rooms still counts as successful.
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        });
    }
    private void openLiveRoom(String roomId, String groupId) {
        // The fragment may already be detached, e.g. after a quick tab switch, so requireContext
        // would throw.
        if (!isAdded()) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(requireContext())) {
            return;
        }
        // The host is expected to be a HomeActivity, since joining waits on its runAfterLiveLogin.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runAfterLiveLogin(() -> {
            // The callback can run later, after the fragment is detached, so attachment is checked
            // again.
            if (!isAdded()) {
                return;
            }
            // Uses the application context, which outlives this fragment and its activity.
            Context context = requireContext().getApplicationContext();
            VideoLiveKit videoLiveKit = VideoLiveKit.Companion.createInstance(context);
            // A null group id is passed as "".
            videoLiveKit.joinLive(roomId, groupId == null ? "" : groupId);
        });
    }
    private void enterLiveRoom(String roomId, String groupId) {
        openLiveRoom(roomId, groupId);
    }

    @Override
    public void applySearch(String key) {
        // A null key is treated as no filter.
        currentSearchName = key == null ? "" : key;
        loadFollowList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so follows changed elsewhere show up on return.
        loadFollowList();
    }

    public void refreshData() {
        loadFollowList();
    }

}
