/*
 * Shows the users the viewer has browsed, grouped by date in a vertical list of header and row
 * views, and can narrow the list to one picked day. onViewCreated binds the views, gets the view
 * model from ViewModelProvider and calls loadData. Every load, whether the first one, one from the
 * date picker or one from pull-to-refresh, calls loadBrowseUsers with the current selectedDate.
 * onDataLoaded stores the groups, and renderHistory rebuilds the container from scratch, so
 * nothing builds up between loads. Tapping a row opens the community profile screen with that
 * user's id, nickname and photo.
 */
package app.history.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.BrowseHistoryUserEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.network.ImageLoadUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class UserFootmarkFragment extends Fragment {
    public View dateFilterView;
    public TextView dateText;
    /**
     * Null until a day is picked; onDateSelected is the only place that assigns it.
     */
    public String selectedDate;
    public UserViewModel viewModel;
    public LinearLayout userContainer;
    public SmartRefreshLayout smartRefreshLayout;
    public View emptyView;
    /**
     * Groups from the most recent non-empty response, read by renderHistory.
     */
    public List<BrowseHistoryUserEntity.DateGroup> dateGroups = new ArrayList<>();

    /**
     * finishRefresh runs right after the request starts; the list updates later, when the observer
     * fires.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
        refreshLayout.finishRefresh();
    }

    /**
     * Closes the load-more gesture immediately without making a request.
     */
    private static void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    /**
     * DatePicker months start at zero, hence month + 1. %02d padding keeps the query in a fixed
     * yyyy-MM-dd form, while the label drops leading zeros: picker month 2 is stored as "03" but
     * shown as "3月".
     */
    private void onDateSelected(DatePicker datePicker, int year, int month, int day) {
        this.selectedDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day));
        this.dateText.setText(String.format(Locale.getDefault(), "%d月%d日", Integer.valueOf(month + 1), Integer.valueOf(day)));
        loadData();
    }

    /**
     * Calendar fields 1, 2 and 5 are the year, the zero-based month and the day, so the picker
     * opens on today. The max date blocks future days.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), (datePicker, y, m, d) -> onDateSelected(datePicker, y, m, d), year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void loadData() {
        // selectedDate is passed as it is, so it is null before any day is picked. Every result
        // goes to onDataLoaded.
        this.viewModel.loadBrowseUsers(this.selectedDate).observe(getViewLifecycleOwner(), entity -> onDataLoaded(entity));
    }

    /**
     * Each group adds its header and then one row per user, in list order. A group with a null or
     * empty user list adds only its header.
     */
    private void renderHistory() {
        this.userContainer.removeAllViews();
        float f = getResources().getDisplayMetrics().density;
        for (BrowseHistoryUserEntity.DateGroup dateGroup : this.dateGroups) {
            this.userContainer.addView(createDateHeader(dateGroup.getHistoryDate(), f));
            List<BrowseHistoryUserEntity.UserItem> userResList = dateGroup.getUserResList();
            if (userResList != null && !userResList.isEmpty()) {
                for (BrowseHistoryUserEntity.UserItem userItem : userResList) {
                    this.userContainer.addView(createUserItemView(userItem, f));
                }
            }
        }
    }

    /**
     * The header is indented 12dp on the left with no top margin; its text comes from formatDate.
     */
    private TextView createDateHeader(String date, float density) {
        TextView textView = new TextView(requireContext());
        textView.setText(formatDate(date));
        textView.setTextColor(-6710887);
        textView.setTextSize(14.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins((int) (12.0f * density), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    // Turns a "yyyy-MM-dd..." date into "M月d日"; anything unparsable is shown as is.
    private String formatDate(String date) {
        // Null and strings shorter than ten characters are returned unchanged.
        if (date != null && date.length() >= 10) {
            try {
                // Only the first ten characters are split on "-". Missing parts or non-numeric
                // pieces throw and are caught, and parseInt drops leading zeros, so "05" shows as
                // 5.
                String[] split = date.substring(0, 10).split("-");
                return Integer.parseInt(split[1]) + "月" + Integer.parseInt(split[2]) + "日";
            } catch (Exception unused) {
                return date;
            }
        }
        return date;
    }

    /**
     * Builds a 60dp-high horizontal card with 16dp side margins and 5dp above and below, so
     * neighbouring cards sit 10dp apart.
     */
    public final View createUserItemView(BrowseHistoryUserEntity.UserItem userItem, float density) {
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        linearLayout.setPadding((int) (10.0f * density), 0, (int) (10.0f * density), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (60.0f * density));
        layoutParams.setMargins((int) (16.0f * density), (int) (5.0f * density), (int) (16.0f * density), (int) (5.0f * density));
        linearLayout.setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(density * 10.0f);
        linearLayout.setBackground(gradientDrawable);
        ImageView imageView = new ImageView(requireContext());
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams((int) (density * 36.0f), (int) (density * 36.0f));
        avatarParams.setMarginEnd((int) (10.0f * density));
        avatarParams.gravity = android.view.Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(avatarParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable avatarBackground = new GradientDrawable();
        avatarBackground.setColor(-855310);
        // Using half the avatar's pixel size as the corner radius makes it round. At density 3 the
        // side is 108px and the radius is 54.
        avatarBackground.setCornerRadius(((int) (density * 36.0f)) / 2.0f);
        imageView.setBackground(avatarBackground);
        // Clipping to that outline crops the loaded photo to the circle; ic_default shows until
        // ImageLoadUtils replaces it.
        imageView.setClipToOutline(true);
        imageView.setImageResource(R.drawable.ic_default);
        linearLayout.addView(imageView);
        ImageLoadUtils.loadImage(requireContext(), userItem.getProfilePhoto(), imageView);
        TextView textView = new TextView(requireContext());
        textView.setText(userItem.getNickName());
        textView.setTextColor(-13421773);
        textView.setTextSize(14.0f);
        textView.setSingleLine(true);
        // Zero width with weight 1 lets the nickname take all the space left after the avatar.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(textView);
        linearLayout.setOnClickListener(view -> openUserProfile(userItem, view));
        return linearLayout;
    }

    public final void openUserProfile(BrowseHistoryUserEntity.UserItem userItem, View view) {
        Intent intent = new Intent(requireContext(), CommunityUserProfileActivity.class);
        // String.valueOf sends the id as a String; the nickname and photo go under their own keys.
        intent.putExtra("userId", String.valueOf(userItem.getUserId()));
        intent.putExtra("nickName", userItem.getNickName());
        intent.putExtra("profilePhoto", userItem.getProfilePhoto());
        startActivity(intent);
    }

    /**
     * A non-empty response replaces dateGroups, redraws the list, and shows the refresh layout in
     * place of the empty view.
     */
    public final void onDataLoaded(BrowseHistoryUserEntity browseHistoryUserEntity) {
        // A null or empty response clears the old results and shows the empty view.
        if (browseHistoryUserEntity != null && browseHistoryUserEntity.getRows() != null && !browseHistoryUserEntity.getRows().isEmpty()) {
            this.dateGroups.clear();
            this.dateGroups.addAll(browseHistoryUserEntity.getRows());
            renderHistory();
            this.emptyView.setVisibility(View.GONE);
            this.smartRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.dateGroups.clear();
        this.userContainer.removeAllViews();
        this.emptyView.setVisibility(View.VISIBLE);
        this.smartRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_footmark_user, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.userContainer = view.findViewById(R.id.llUserContainer);
        this.smartRefreshLayout = view.findViewById(R.id.srlUser);
        this.emptyView = view.findViewById(R.id.ivEmptyText);
        this.dateFilterView = view.findViewById(R.id.llDateFilter);
        this.dateText = this.dateFilterView.findViewById(R.id.tvFilterDate);
        // ViewModelProvider scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        this.dateFilterView.setOnClickListener(v -> showDatePicker());
        this.smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        this.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        loadData();
    }
}
