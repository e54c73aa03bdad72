/*
 * Lists the sessions of one live room, with the room id and title taken from the intent extras
 * "liveRoomId" and "name". initView reads the extras and sets up the adapter and refresh layout.
 * initData subscribes to the view model's session-list LiveData, and each emission replaces the
 * list and ends the refresh animation. observeLiveRoomSessionList needs userViewModel, which only
 * initView creates. Tapping a row opens LiveStreamingListDataActivity with that session's id.
 */
package com.renvodex.mi.live.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.LiveStreamingListBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.live.adapter.LiveStreamingListAdapter;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamingListActivity extends ActivityBase<LiveStreamingListBinding> {

    long liveRoomId;
    /**
     * Holds the rows shown and is used to look up the tapped session; the adapter gets a separate
     * copy.
     */
    List<LiveroomsessionlistEntity.data> dataLiveData = new ArrayList<>();
    private UserViewModel userViewModel;
    LiveStreamingListAdapter liveStreamingListAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    String name;
    /**
     * Set once by observeLiveRoomSessionList; refresh requests depend on it being set.
     */
    private LiveData<LiveroomsessionlistEntity> sessionListLiveData;

    private void observeLiveRoomSessionList() {
        sessionListLiveData = userViewModel.postliveroomsessionlist(String.valueOf(liveRoomId));
        sessionListLiveData.observe(this, this::renderLiveRoomSessionList);
    }

    /**
     * A null response or null data produces an empty list rather than keeping the old rows.
     */
    private void renderLiveRoomSessionList(LiveroomsessionlistEntity data) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefresh();
        }
        dataLiveData.clear();
        if (data != null && data.getData() != null) {
            dataLiveData.addAll(data.getData());
        }
        liveStreamingListAdapter.setTabData(new ArrayList<>(dataLiveData));
    }

    /**
     * Does nothing until the first observation is set up. The LiveData returned here is discarded,
     * so the screen only updates through sessionListLiveData.
     */
    private void requestLiveRoomSessionList() {
        if (sessionListLiveData != null) {
            userViewModel.postliveroomsessionlist(String.valueOf(liveRoomId));
        }
    }

    @Override
    public void initData() {

        observeLiveRoomSessionList();
    }

    @Override
    public void initView() {
        // Reads a long extra and falls back to an int extra under the same key, then to 0.
        // Example: a caller that put the int 42 gets no long match, so the int default 42 is used.
        liveRoomId = getIntent().getLongExtra("liveRoomId", getIntent().getIntExtra("liveRoomId", 0));
        name = getIntent().getStringExtra("name");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        liveStreamingListAdapter = new LiveStreamingListAdapter(this, new LiveStreamingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes dataLiveData, which holds the same rows, in the same order,
                // as the adapter's copy.
                startActivity(new Intent(LiveStreamingListActivity.this,LiveStreamingListDataActivity.class).putExtra("liveRoomPlayId",dataLiveData.get(position).getId()));
            }
        });
        getBinding().rvList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvList.setAdapter(liveStreamingListAdapter);

        swipeRefreshLayout = getBinding().swipeRefreshLayout;
        swipeRefreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.main_color);
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> requestLiveRoomSessionList());

        getBinding().tvTitle.setText(name);
        getBinding().ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public LiveStreamingListBinding initBinding() {
        return LiveStreamingListBinding.inflate(getLayoutInflater());
    }
}
