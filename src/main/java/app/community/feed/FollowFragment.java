package app.community.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.community.view.CommunityNotificationActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.adapter.FollowAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

import app.community.CommunityViewModel;
import app.community.adapter.CommunityPostAdapter;
import app.community.presenter.CommunityActionController;
import app.community.presenter.LoadMoreHelper;
import app.community.presenter.TopicPostsNavigator;
import app.ui.binding.FollowBinding;

/**
 * 关注 Tab：已关注用户头像条 + 关注的人发布的帖子（瀑布流，上滑分页）。
 */
public class FollowFragment extends Fragment {

    public static final int PAGE_SIZE = 10;

    public FollowBinding binding;
    public CommunityViewModel communityViewModel;
    public UserViewModel userViewModel;
    public CommunityPostAdapter postAdapter;
    public FollowAvatarAdapter avatarAdapter;
    public CommunityActionController actionController;
    public LoadMoreHelper loadMoreHelper;
    public int currentPage = 1;
    public boolean isLoading;
    public boolean hasMore = true;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FollowBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        communityViewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        actionController = new CommunityActionController(this, communityViewModel);

        avatarAdapter = new FollowAvatarAdapter();
        binding.followAvatarList.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.followAvatarList.setAdapter(avatarAdapter);

        postAdapter = new CommunityPostAdapter();
        binding.followPostList.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.followPostList.setNestedScrollingEnabled(false);
        binding.followPostList.setAdapter(postAdapter);
        postAdapter.setOnLikeListener(this::toggleLike);

        binding.followRefreshLayout.setEnableLoadMore(false);
        binding.followRefreshLayout.setOnRefreshListener(rl -> {
            refreshData();
            rl.finishRefresh(1000);
        });
        loadMoreHelper = new LoadMoreHelper(binding.followContentScroll, new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                loadPosts();
            }

            @Override
            public boolean canLoadMore() {
                return !isLoading && hasMore;
            }
        });
        loadMoreHelper.start();

        binding.searchContainer.setOnClickListener(v -> TopicPostsNavigator.openPostSearch(requireContext()));
        binding.messageIconLayout.setOnClickListener(v ->
                startActivity(new Intent(requireContext(), CommunityNotificationActivity.class)));
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (postAdapter != null) postAdapter.refreshAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        isLoading = false;
    }

    /** 重新加载关注列表与第一页帖子；未登录时只显示空态。 */
    public void refreshData() {
        if (binding == null) return;
        currentPage = 1;
        hasMore = true;
        if (!LoginUtils.isLoggedIn()) {
            avatarAdapter.setData(null, null, null);
            postAdapter.setData(new ArrayList<>());
            showEmpty(true);
            return;
        }
        loadFollowUsers();
        loadPosts();
        loadUnreadCount();
    }

    public final void loadFollowUsers() {
        userViewModel.getCommunityFollowList().observe(getViewLifecycleOwner(), this::onFollowUsersLoaded);
    }

    public final void onFollowUsersLoaded(StarLeaderEntity data) {
        if (binding == null || data == null || data.getRows() == null) return;
        List<String> names = new ArrayList<>();
        List<String> avatars = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        for (StarLeaderEntity.StarLeaderVo user : data.getRows()) {
            names.add(user.getNickName());
            avatars.add(user.getProfilePhoto());
            userIds.add(user.getUserId());
        }
        avatarAdapter.setData(names, avatars, userIds);
        binding.followAvatarList.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void loadPosts() {
        if (isLoading) return;
        isLoading = true;
        final int requestPage = currentPage;
        binding.loadMoreLayout.setVisibility(requestPage > 1 ? View.VISIBLE : View.GONE);
        communityViewModel.getPostList(requestPage, PAGE_SIZE)
                .observe(getViewLifecycleOwner(), data -> onPostsLoaded(requestPage, data));
    }

    public final void onPostsLoaded(int requestPage, CommunityPostListEntity data) {
        isLoading = false;
        if (binding == null) return;
        binding.loadMoreLayout.setVisibility(View.GONE);
        if (data != null && data.getCode() == 200 && data.getRows() != null) {
            if (requestPage == 1) {
                postAdapter.setData(data.getRows());
            } else {
                postAdapter.addData(data.getRows());
            }
            hasMore = data.getRows().size() >= PAGE_SIZE;
            showEmpty(postAdapter.getItemCount() == 0);
            if (requestPage > 1) loadMoreHelper.finishLoading();
        } else {
            if (requestPage > 1) currentPage = requestPage - 1;
            if (requestPage == 1) showEmpty(postAdapter.getItemCount() == 0);
        }
    }

    public final void loadUnreadCount() {
        communityViewModel.getUnreadCount().observe(getViewLifecycleOwner(), data -> {
            if (binding == null || data == null || data.getCode() != 200) return;
            long count = data.getData();
            binding.unreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            binding.unreadBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        });
    }

    public final void showEmpty(boolean empty) {
        binding.emptyFollowIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.followPostList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void toggleLike(CommunityPostListEntity.PostVo post) {
        actionController.toggleFeedLike(post, new CommunityActionController.ActionListener() {
            @Override
            public void onSuccess(long postId) {
                postAdapter.refreshPost(postId);
            }

            @Override
            public void onFailure(String msg) {
                if (isAdded()) Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
