/*
 * Lists top-ranked community users fetched once from the view model and lets the user follow,
 * unfollow or open a profile from each row. The adapter reports row taps to onFollowClick and
 * openProfile. A follow change is written to the row object and redrawn only after a 200 reply.
 * Follow states are raw numbers matching the profile screen's constants: 1 not followed, 2
 * followed, 3 mutual.
 */
package com.renvodex.mi.community.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.core.utils.AccessGuard;

import app.community.adapter.StarLeaderAdapter;
import app.ui.binding.StarLeaderListBinding;
import app.community.CommunityViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StarLeaderListActivity extends ActivityBase<StarLeaderListBinding> {

    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvUpdateTime;
    public RecyclerView rvStarLeaderList;
    public StarLeaderAdapter adapter;
    public CommunityViewModel viewModel;

    @Override
    public StarLeaderListBinding initBinding() {
        return StarLeaderListBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void initView() {
        // When blocked the activity closes before the view model is created; initData repeats the
        // check so it never uses the missing view model.
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        initImmersionBar();
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Keep the toolbar below the status bar
            toolbar.post(() -> {
                int statusBarHeight = getStatusBarHeight();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
                lp.topMargin = Math.max(statusBarHeight, lp.topMargin);
                toolbar.setLayoutParams(lp);
            });
        }

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvUpdateTime = findViewById(R.id.tvUpdateTime);
        rvStarLeaderList = findViewById(R.id.rvStarLeaderList);

        ivBack.setOnClickListener(v -> finish());

        // The label shows the device's current date when the screen opens, not a time sent by the
        // server.
        SimpleDateFormat sdf = new SimpleDateFormat("更新于 yyyy-MM-dd", Locale.getDefault());
        tvUpdateTime.setText(sdf.format(new Date()));

        rvStarLeaderList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StarLeaderAdapter();
        rvStarLeaderList.setAdapter(adapter);

        adapter.setFollowListener(this::onFollowClick);
        adapter.setProfileListener(this::openProfile);

        // Created here rather than in initData because initData needs it at once to start the
        // load.
        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
    }

    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) {
            return;
        }
        viewModel.getTopStarLeaders().observe(this, entity -> onListLoaded(entity));
    }

    public void onListLoaded(StarLeaderEntity entity) {
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            // Delivered rows are appended to the adapter, not swapped in; a failed reply leaves
            // the list as it was.
            adapter.addData(entity.getRows());
        }
    }

    public void openProfile(StarLeaderEntity.StarLeaderVo leader) {
        // Opened with startActivity, so the follow status the profile returns in finish is not
        // read here.
        Intent intent = new Intent(this, CommunityUserProfileActivity.class);
        intent.putExtra(CommunityUserProfileActivity.EXTRA_USER_ID, leader.getUserId());
        intent.putExtra(CommunityUserProfileActivity.EXTRA_NICK_NAME, leader.getNickName());
        intent.putExtra(CommunityUserProfileActivity.EXTRA_PROFILE_PHOTO, leader.getProfilePhoto());
        startActivity(intent);
    }

    public void onFollowClick(StarLeaderEntity.StarLeaderVo leader, int position) {
        // Status 1 follows at once, 2 or 3 asks before unfollowing, and any other status does
        // nothing.
        if (leader.getFollowedStatus() == 1) {
            viewModel.followUser(leader.getUserId()).observe(this, entity -> onFollowSuccess(leader, position, entity));
        } else if (leader.getFollowedStatus() == 2 || leader.getFollowedStatus() == 3) {
            new AlertDialog.Builder(this)
                    .setMessage("是否确认取消关注？")
                    .setPositiveButton("确认", (dialog, which) -> {
                        viewModel.unfollowUser(leader.getUserId()).observe(this, entity -> onUnfollowSuccess(leader, position, entity));
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public void onFollowSuccess(StarLeaderEntity.StarLeaderVo leader, int position, CommunityFollowEntity entity) {
        if (entity != null && entity.getCode() == 200) {
            // Success always sets 2, so a row that was mutual before is shown as followed; a
            // failure leaves the row unchanged and shows no message.
            leader.setFollowedStatus(2);
            adapter.updateLeader(position, leader);
        }
    }

    public void onUnfollowSuccess(StarLeaderEntity.StarLeaderVo leader, int position, CommunityFollowEntity entity) {
        if (entity != null && entity.getCode() == 200) {
            // After an unfollow the row returns to 1, letting the next tap follow again.
            leader.setFollowedStatus(1);
            adapter.updateLeader(position, leader);
        }
    }
}
