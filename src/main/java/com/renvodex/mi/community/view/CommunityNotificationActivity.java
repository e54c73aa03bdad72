/*
 * Shows the user's community notifications in a paged list. Tapping a row opens the related post,
 * and an unread notification is then marked read on the server. initView sets up the list, a tap
 * detector and a bottom-of-list scroll trigger, and creates the view model. initData then loads
 * page 1, so it depends on initView having created viewModel. Paging runs through loadNextPage,
 * loadPage and onNotificationsLoaded, which share the page, loading and hasMore fields.
 */
package com.renvodex.mi.community.view;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.core.utils.AccessGuard;

import androidx.annotation.NonNull;

import app.ui.binding.CommunityNotificationBinding;

import app.community.CommunityViewModel;

import app.community.adapter.NotificationAdapter;

import java.util.List;

@Route(path = "/extra/communityNotification")
public class CommunityNotificationActivity extends ActivityBase<CommunityNotificationBinding> {

    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private NotificationAdapter adapter;
    private CommunityViewModel viewModel;

    private int page = 1;
    private boolean hasMore = true;
    private boolean loading = false;

    @Override
    public CommunityNotificationBinding initBinding() {
        return CommunityNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
            if (AccessGuard.isBlocked()) return;
            loadPage();
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void initView() {
                    if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        applyStatusBarHeight(findViewById(R.id.vStatusBarPlaceholder));
        recyclerView = findViewById(R.id.rvNotifications);
        emptyImage = findViewById(R.id.ivEmpty);

        getBinding().ivBack.setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Single-tap detection tells a tap apart from a scroll; returning true from
            // onSingleTapUp makes onTouchEvent report the tap when the finger lifts.
            private final GestureDetector gestureDetector = new GestureDetector(
                    CommunityNotificationActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent event) {
                            return true;
                        }
                    }
            );

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child != null) {
                        int position = rv.getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION) {
                            List<CommunityNotificationEntity.NotificationVo> items = adapter.getData();
                            // The position is checked against the data size because the adapter
                            // may have changed since the row was laid out.
                            if (position < items.size()) {
                                openNotification(items.get(position), position);
                            }
                        }
                    }
                }
                // Never claims the event, so the list keeps scrolling and the row views still
                // receive their touches.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false on a downward scroll means the list has
                // reached its bottom edge.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
    }

    /**
     * Advances page only when no load is running and more data is expected; the failure path in
     * onNotificationsLoaded moves it back.
     */
    private void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        page++;
        loadPage();
    }

    /**
     * Does nothing while a request is in flight, so repeated scroll callbacks cannot send the same
     * page twice.
     */
    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.getNotifications(page, PAGE_SIZE)
                .observe(this, this::onNotificationsLoaded);
    }

    private void onNotificationsLoaded(CommunityNotificationEntity entity) {
        loading = false;
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            if (page == 1) {
                adapter.setData(entity.getRows());
            } else {
                // Later pages are appended straight into the adapter's own list and followed by a
                // full refresh; page 1 replaces the list instead.
                adapter.getData().addAll(entity.getRows());
                adapter.notifyDataSetChanged();
            }

            // With a total of 45 and 20 rows per page, page 3 brings the count to 45 and stops
            // paging. With no total, a page shorter than 20 rows ends the list.
            hasMore = !entity.getRows().isEmpty() && (entity.getTotal() > 0
                    ? adapter.getItemCount() < entity.getTotal()
                    : entity.getRows().size() >= PAGE_SIZE);

            if (adapter.getData().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
            return;
        }

        // A failed page moves page back by one, for example from 3 to 2, and stops further scroll
        // loads. The server message is shown when present, otherwise a fixed fallback text. The
        // empty and list visibility is left unchanged.
        if (page > 1) {
            page = Math.max(1, page - 1);
        }
        hasMore = false;
        Toast.makeText(this, entity != null && entity.getMsg() != null ? entity.getMsg() : "加载通知失败", Toast.LENGTH_SHORT).show();
    }

    private void openNotification(CommunityNotificationEntity.NotificationVo item, int position) {
        // postType 2 opens the video detail screen; any other value opens the image-text detail
        // screen. The post id and type are passed to both.
        Intent intent = item.getPostType() == 2
                ? new Intent(this, VideoPostDetailActivity.class)
                : new Intent(this, ImageTextPostDetailActivity.class);
        intent.putExtra("postId", item.getPostId());
        intent.putExtra("postType", item.getPostType());
        startActivity(intent);

        // Only unread items send a read request, and the row changes only after the server
        // confirms it.
        if (!item.isRead()) {
            viewModel.readNotification(item.getId())
                    .observe(this, entity -> onMarkReadResult(item, position, entity));
        }
    }

    /**
     * position is the one captured at tap time, so only that row is redrawn after the item's read
     * flag is set locally.
     */
    private void onMarkReadResult(
            CommunityNotificationEntity.NotificationVo item,
            int position,
            DataEntity entity
    ) {
        if (entity != null && entity.getCode() == 200) {
            item.setRead(true);
            adapter.notifyItemChanged(position);
        }
    }

}
