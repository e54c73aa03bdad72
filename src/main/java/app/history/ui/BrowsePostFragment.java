/*
 * Shows the user's post browsing history as a two-column card list grouped under date headers,
 * with an optional single-day filter picked from a calendar dialog. Data flows from the view model
 * through `loadData` into `onEntityLoaded`, which replaces `dateGroups` and calls `renderPosts` to
 * rebuild every view in code. `selectedDate` is shared state: the date picker sets it and each
 * load passes it on. Tapping a card opens the short-video feed for post type 2 and the image-text
 * detail screen for any other type.
 */
package app.history.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.ShortVideoFeedActivity;
import com.renvodex.mi.profile.entity.BrowseHistoryPostEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.community.CommunityViewModel;

import app.network.ImageLoadUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Builds all post rows and cards by hand inside `postContainer` rather than through an adapter, so
 * every reload discards and recreates the views.
 */
public class BrowsePostFragment extends Fragment {

    public LinearLayout postContainer;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public TextView dateFilterText;
    public View dateFilterView;

    /**
     * Obtained through `ViewModelProvider` in `onViewCreated`, so it is scoped to this fragment.
     */
    public CommunityViewModel viewModel;
    /**
     * Rows from the last non-empty result. It is cleared on every load and is the only input
     * `renderPosts` reads.
     */
    public List<BrowseHistoryPostEntity.DateGroup> dateGroups = new ArrayList<>();
    /**
     * Null until the user picks a date, so the first load and any later pull-to-refresh pass null.
     * After a pick it holds a zero-padded year-month-day string.
     */
    public String selectedDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_footmark_post, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        postContainer = view.findViewById(R.id.llPostContainer);
        refreshLayout = view.findViewById(R.id.srlPost);
        emptyView = view.findViewById(R.id.ivEmptyText);
        dateFilterView = view.findViewById(R.id.llDateFilter);
        // The label is looked up inside the filter view, so it must be a child of `llDateFilter`
        // in the layout.
        dateFilterText = dateFilterView.findViewById(R.id.tvFilterDate);

        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);

        dateFilterView.setOnClickListener(v -> showDatePicker());

        // The refresh indicator is stopped right after the request starts. The data arrives later
        // through the observer.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
        // Load-more is ended at once because there is no paging; the full history comes back in
        // one result.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> finishLoadMore(refreshLayout));

        // Runs only after the views and the view model are assigned above, because
        // `onEntityLoaded` uses them.
        loadData();
    }

    private void refreshData(RefreshLayout refreshLayout) {
        loadData();
        refreshLayout.finishRefresh();
    }

    private static void finishLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    /**
     * Opens on today's date, and `setMaxDate` below blocks any future day.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                requireContext(),
                (view, y, m, d) -> onDateSet(view, y, m, d),
                year, month, day
        );

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * `DatePicker` months are zero-based, hence `month + 1`. For example, month 2 and day 5 give
     * "yyyy-03-05" for the query and "3月5日" for the label, and that triggers a fresh load for that
     * day.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        dateFilterText.setText(String.format(Locale.getDefault(), "%d月%d日", month + 1, dayOfMonth));
        loadData();
    }

    /**
     * Observes with the view lifecycle owner, so the callback stops once the view is destroyed
     * even if the fragment lives on.
     */
    private void loadData() {
        viewModel.getBrowseHistory(selectedDate).observe(getViewLifecycleOwner(), entity -> onEntityLoaded(entity));
    }

    /**
     * A non-empty `rows` list replaces `dateGroups` and shows the list. A null entity, null rows
     * or empty rows clear both the data and the views, then swap the list for the empty view.
     */
    public final void onEntityLoaded(BrowseHistoryPostEntity entity) {
        if (entity != null && entity.getRows() != null && !entity.getRows().isEmpty()) {
            dateGroups.clear();
            dateGroups.addAll(entity.getRows());
            renderPosts();
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            dateGroups.clear();
            postContainer.removeAllViews();
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each group adds a date header and then one horizontal row per pair of posts. Example: 3
     * posts give rows [post 0, post 1] and [post 2, spacer].
     */
    private void renderPosts() {
        postContainer.removeAllViews();
        // Multiplying dp values by this gives pixels; at density 3, 16 dp becomes 48 px.
        float density = getResources().getDisplayMetrics().density;

        for (BrowseHistoryPostEntity.DateGroup group : dateGroups) {
            TextView dateHeader = createDateHeader(group.getHistoryDate(), density);
            postContainer.addView(dateHeader);

            List<BrowseHistoryPostEntity.PostItem> posts = group.getPostResList();
            // A group with no posts still keeps its date header.
            if (posts == null || posts.isEmpty()) continue;

            LinearLayout rowLayout = null;
            for (int i = 0; i < posts.size(); i++) {
                // An even index starts a new row, so `rowLayout` is always set before the odd
                // index that follows it uses it.
                if (i % 2 == 0) {
                    rowLayout = new LinearLayout(requireContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    rowParams.setMargins(0, (int) (10 * density), 0, 0);
                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
                    postContainer.addView(rowLayout);
                }

                // The left card gets a 3 dp right margin and the right card a 2 dp left margin,
                // which together form the gap between them.
                View card = createPostCard(posts.get(i), density, i % 2 == 0);
                rowLayout.addView(card);
            }

            // A weight-1 spacer fills the empty right slot, so a lone last card stays half width
            // instead of stretching across the row.
            if (posts.size() % 2 != 0 && rowLayout != null) {
                View spacer = new View(requireContext());
                spacer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                rowLayout.addView(spacer);
            }
        }
    }

    /**
     * Grey 14 sp text, indented 16 dp to line up with the rows' 16 dp padding.
     */
    private TextView createDateHeader(String date, float density) {
        TextView dateText = new TextView(requireContext());
        dateText.setText(formatDate(date));
        dateText.setTextColor(0xFF999999);
        dateText.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins((int) (16 * density), (int) (8 * density), 0, 0);
        dateText.setLayoutParams(params);
        return dateText;
    }

    /**
     * Stacks the cover, a bold title of at most two lines and an avatar-plus-nickname row in a
     * white rounded card with weight 1, so two cards split a row equally.
     */
    public final View createPostCard(BrowseHistoryPostEntity.PostItem item, float density, boolean isLeft) {
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        );
        cardParams.setMargins(
                isLeft ? 0 : (int) (2 * density),
                0,
                isLeft ? (int) (3 * density) : 0,
                0
        );
        card.setLayoutParams(cardParams);

        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(0xFFFFFFFF);
        cardBg.setCornerRadius(10 * density);
        card.setBackground(cardBg);
        // Clips children to the rounded background outline, so the cover image's top corners
        // follow the card's 10 dp radius.
        card.setClipToOutline(true);

        ImageView coverImage = new ImageView(requireContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Two cards per row; the cover keeps a 169:136 width-to-height ratio
        int totalPad = (int) (37 * density);
        // 37 dp is the row's 16 + 16 dp padding plus the 3 + 2 dp card margins. At 1080 px and
        // density 3: pad 111, card width (1080 − 111) / 2 = 484, cover height round(484 × 136 /
        // 169) = 389.
        int cardWidth = (getResources().getDisplayMetrics().widthPixels - totalPad) / 2;
        int coverHeight = Math.round(cardWidth * 136f / 169f);
        coverImage.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                coverHeight
        ));
        // The placeholder stays if no URL is found below.
        coverImage.setImageResource(R.drawable.bg_goods_image_placeholder);
        card.addView(coverImage);

        // Cover source order: `coverImage`, then the first entry of `imageList`, then
        // `videoCover`. Each later source is used only when the earlier result is null or empty.
        String coverUrl = item.getCoverImage();
        if (TextUtils.isEmpty(coverUrl) && item.getImageList() != null && !item.getImageList().isEmpty()) {
            coverUrl = item.getImageList().get(0);
        }
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = item.getVideoCover();
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoadUtils.loadImage(requireContext(), coverUrl, coverImage);
        }

        TextView titleText = new TextView(requireContext());
        titleText.setText(item.getTitle());
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(14);
        titleText.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int p5 = (int) (5 * density);
        titleParams.setMargins(p5, p5, p5, (int) (6 * density));
        titleText.setLayoutParams(titleParams);
        card.addView(titleText);

        LinearLayout infoRow = new LinearLayout(requireContext());
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        // The info row is exactly avatar height, so the 24 dp avatar sets the row height.
        int avatarSize = (int) (24 * density);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                avatarSize
        );
        infoParams.setMargins(p5, 0, p5, (int) (12 * density));
        infoRow.setLayoutParams(infoParams);

        ImageView userAvatar = new ImageView(requireContext());
        userAvatar.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
        userAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable avatarBg = new GradientDrawable();
        avatarBg.setColor(0xFFf2f2f2);
        // A radius of half the side makes the square avatar background a circle, and the clip
        // below applies that shape to the image.
        avatarBg.setCornerRadius(avatarSize / 2f);
        userAvatar.setBackground(avatarBg);
        userAvatar.setClipToOutline(true);
        userAvatar.setImageResource(R.drawable.ic_default);
        infoRow.addView(userAvatar);
        ImageLoadUtils.loadImage(requireContext(), item.getUserProfilePhoto(), userAvatar);

        TextView userName = new TextView(requireContext());
        userName.setText(item.getUserNickName());
        userName.setTextColor(0xFF333333);
        userName.setTextSize(12);
        userName.setSingleLine(true);
        userName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        );
        // The weight-1, zero-width name takes the rest of the row and ends with an ellipsis when
        // too long.
        nameParams.setMarginStart((int) (4 * density));
        userName.setLayoutParams(nameParams);
        infoRow.addView(userName);

        card.addView(infoRow);

        card.setOnClickListener(v -> onPostClick(item, v));

        return card;
    }

    /**
     * A null `postType` fails the `equals` check, so it opens the image-text screen and sends a
     * `postType` extra of 1.
     */
    public final void onPostClick(BrowseHistoryPostEntity.PostItem item, View view) {
        Intent intent;
        if (Integer.valueOf(2).equals(item.getPostType())) {
            intent = new Intent(requireContext(), ShortVideoFeedActivity.class);
        } else {
            intent = new Intent(requireContext(), ImageTextPostDetailActivity.class);
        }
        intent.putExtra("postId", resolvePostId(item));
        intent.putExtra("postType", item.getPostType() != null ? item.getPostType() : 1);
        if (Integer.valueOf(2).equals(item.getPostType())) {
            // Only short-video posts get the preloaded display fields.
            putPostExtras(intent, item);
        }
        startActivity(intent);
    }

    /**
     * Uses `postId` when positive, otherwise falls back to `id`. Example: postId 0 and id 42 give
     * 42.
     */
    public final long resolvePostId(BrowseHistoryPostEntity.PostItem item) {
        return item.getPostId() > 0 ? item.getPostId() : item.getId();
    }

    /**
     * Copies the card's fields into extras under "initial…" keys so the video screen gets title,
     * author, counts and media URLs with the intent.
     */
    public final void putPostExtras(Intent intent, BrowseHistoryPostEntity.PostItem item) {
        intent.putExtra("initialVideoUrl", item.getVideoUrl());
        // Falls back to `videoCover` only when `coverImage` is null. An empty string is passed as
        // is, unlike the card's cover lookup, which also skips empty values.
        intent.putExtra("initialCoverImage", item.getCoverImage() != null ? item.getCoverImage() : item.getVideoCover());
        intent.putExtra("initialTitle", item.getTitle());
        intent.putExtra("initialContent", item.getContent());
        intent.putExtra("initialUserId", item.getUserId());
        intent.putExtra("initialUserName", item.getUserNickName());
        intent.putExtra("initialUserAvatar", item.getUserProfilePhoto());
        intent.putExtra("initialLikeCount", item.getLikeCount());
        intent.putExtra("initialCollectCount", item.getCollectCount());
        intent.putExtra("initialCommentCount", item.getCommentCount());
        intent.putExtra("initialBrowseCount", item.getBrowseCount());
        intent.putExtra("initialPostHeat", item.getPostHeat());
    }

    /**
     * Reads the first 10 characters as year-month-day and returns "M月d日" without leading zeros.
     * Example: a "03" month and "05" day give "3月5日".
     */
    private String formatDate(String dateStr) {
        // Null or shorter input is returned unchanged.
        if (dateStr == null || dateStr.length() < 10) return dateStr;
        // Fewer than three dash parts or non-numeric digits throw, and the catch returns the input
        // unchanged.
        try {
            String ymd = dateStr.substring(0, 10);
            String[] parts = ymd.split("-");
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return month + "月" + day + "日";
        } catch (Exception e) {
            return dateStr;
        }
    }
}
