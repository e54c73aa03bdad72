/*
 * Shows a flash-sale screen with a row of up to four time-slot tabs above a horizontal card strip
 * and a vertically paged goods list. A reload fetches the started activity through UserViewModel
 * and picks the first active slot. It lays out the tab window around that slot and starts the
 * countdown from the first visible slot. It then requests the card strip and page 1 of the list
 * for the selected slot's time, and tab clicks and near-end scrolls issue further requests. Every
 * request carries a round id from pagingHelper: callbacks from an older round are dropped, and the
 * pull-to-refresh spinner finishes only when pagingHelper.countDown reports true for the round.
 */
package com.renvodex.mi.mall.promotion.seckill.view;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.RoundTracker;
import com.renvodex.mi.core.widget.FlashSaleCountDownView;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillActivityStartedEntity;
import com.renvodex.mi.mall.promotion.seckill.entity.SeckillGoodsListEntity;

import app.ui.binding.FlashSaleBinding;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

@Route(path = "/promotion/flashSale")
public class FlashSaleActivity extends ActivityBase<FlashSaleBinding> {


    /**
     * Number of tab slots always built in the bar; slots past the end of activityTimes are filled
     * with invisible placeholders.
     */
    public static final int VISIBLE_TAB_COUNT = 4;
    /**
     * Page size used both for the card-strip request and for each goods-list page.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Time slots of the loaded activity; replaced only when a response carries a non-empty slot
     * list.
     */
    public List<SeckillActivityStartedEntity.SeckillActivityTimeRes> activityTimes = new ArrayList<>();
    /**
     * Visible index of the selected tab, so the selected slot in activityTimes is startOffset +
     * selectedOffset.
     */
    public int selectedOffset = 0;
    /**
     * Index in activityTimes that the first visible tab shows.
     */
    public int startOffset = 0;

    public UserViewModel seckillViewModel;
    public flashsale.FlashSaleGoodsAdapter goodsAdapter;
    public LinearLayout tabBar;
    public FlashSaleCountDownView countDownView;
    public TextView countDownTimeLabel;
    public Long activityId;
    /**
     * Time string of the selected slot, sent with every goods request; both goods loads are
     * skipped while it or activityId is null.
     */
    public String selectedTime;
    public float density;

    public List<ActivityGoodsListEntity> goodsList = new ArrayList<>();
    /**
     * Last goods page applied to the list; it only moves when a page response carries rows.
     */
    public int currentPage = 1;
    /**
     * Blocks a second page request while one is outstanding; cleared by the page callback and by
     * every reset.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Page that the next loadGoodsPage call requests; the scroll listener sets it to currentPage +
     * 1, and resets put it back to 1.
     */
    public int nextPage = 1;
    /**
     * Issues round ids: each reset starts a new round, so callbacks from earlier rounds are
     * ignored, and it also decides when the refresh spinner may finish.
     */
    public final RoundTracker pagingHelper =
            new RoundTracker();

    /**
     * Tab views in visible order, with index i matching visible offset i; updateTabStyles walks
     * this list.
     */
    public List<View> tabViews = new ArrayList<>();

    @Override
    public void initData() {
        reloadActivity();
    }

    @Override
    public void initView() {
        // Every request in this screen goes through this view model.
        seckillViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Scale factor that turns dp values into pixels for tab padding and margins.
        density = getResources().getDisplayMetrics().density;

        applyStatusBarMargin(getBinding().rlTitleBar);
        getBinding().ivBack.setOnClickListener(v -> finish());

        tabBar = findViewById(R.id.llTabBar);

        goodsAdapter = new flashsale.FlashSaleGoodsAdapter();
        getBinding().rvFlashSaleList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvFlashSaleList.setItemAnimator(null);
        getBinding().rvFlashSaleList.setItemViewCacheSize(6);
        getBinding().rvFlashSaleList.setAdapter(goodsAdapter);

        // Pull-down refresh reloads everything, starting from the activity request.
        getBinding().srlRefresh.setOnRefreshListener(refreshLayout -> {
            reloadActivity();
        });

        RecyclerView rvCards = findViewById(R.id.rvFlashSaleCards);
        rvCards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCards.setItemAnimator(null);
        rvCards.setItemViewCacheSize(6);
        rvCards.setAdapter(new flashsale.FlashSaleCardAdapter());

        getBinding().rvFlashSaleList.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can bring the list end into view, so other scroll events
                // are ignored.
                if (dy <= 0) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;

                int totalCount = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();

                // Load the next page once the list is scrolled close to its end
                if (!loading && hasMore) {
                    // Example: with 10 items loaded and last visible position 8, 8 meets 10 - 2,
                    // so page currentPage + 1 is requested.
                    if (lastVisible >= totalCount - 2) {
                        nextPage = currentPage + 1;
                        // Uses the current round id so the response passes the round check;
                        // isPullDown false keeps this request out of the spinner accounting.
                        loadGoodsPage(pagingHelper.getRound(), false);
                    }
                }
            }
        });
    }

    @Override
    public FlashSaleBinding initBinding() {
        return FlashSaleBinding.inflate(getLayoutInflater());
    }

    private void reloadActivity() {
        // Resets paging so the first list request after the activity loads asks for page 1.
        currentPage = 1;
        nextPage = 1;
        hasMore = true;
        loading = false;
        // The round starts with one expected hideRefreshing call, the one onActivityLoaded always
        // makes; onActivityLoaded adds two more when it starts the card and page loads.
        int requestId = pagingHelper.startRound(1);
        observeActivity(requestId);
    }

    /**
     * Applies selected and unselected backgrounds and text colors to each tab, with newOffset as
     * the visible index of the selection.
     */
    private void updateTabStyles(int newOffset) {
        int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            View tab = tabViews.get(i);
            boolean isVisible = tab.getVisibility() == View.VISIBLE;
            boolean isSelected = (i == newOffset);

            // Placeholder tabs get no background, and their text is left alone.
            if (!isVisible) {
                tab.setBackgroundResource(0);
                continue;
            }

            // The selected background depends on position: the first and last slots get
            // edge-shaped drawables and inner slots the middle one.
            if (isSelected) {
                if (i == 0) {
                    tab.setBackgroundResource(R.drawable.bg_seckill_tab_white_left);
                } else if (i == count - 1) {
                    tab.setBackgroundResource(R.drawable.bg_seckill_tab_white_right);
                } else {
                    tab.setBackgroundResource(R.drawable.bg_seckill_tab_white_mid);
                }
            } else {
                tab.setBackgroundResource(0);
            }

            // The first tab's label sits in a nested layout, so it is colored directly
            if (i == 0 && countDownTimeLabel != null) {
                countDownTimeLabel.setTextColor(isSelected ? 0xFFFF1A1A : 0xFFFFFFFF);
            } else {
                // Other tabs are LinearLayouts with TextView children; an empty first tab also
                // lands here and has no children to color.
                LinearLayout ll = (LinearLayout) tab;
                for (int j = 0; j < ll.getChildCount(); j++) {
                    View child = ll.getChildAt(j);
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        tv.setTextColor(isSelected ? 0xFF333333 : 0xFFFFFFFF);
                    }
                }
            }
        }
    }

    public final void applyTabWeight(View tabView, int visIdx) {
        // The first visible tab gets weight 2 and the rest weight 1 over a zero width, so with
        // four tabs the first takes two fifths of the bar.
        float weight = (visIdx == 0) ? 2.0f : 1.0f;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        tabView.setLayoutParams(lp);
    }

    /**
     * countDownView and countDownTimeLabel are cleared first and only recreated when the first slot
     * exists, so otherwise they stay null.
     */
    public final void rebuildTabs(int newStart) {
        tabBar.removeAllViews();
        tabViews.clear();
        countDownView = null;
        countDownTimeLabel = null;

        // Example: with 5 slots and newStart 2, visible offsets 0 to 2 show slots 2 to 4, and
        // offset 3 becomes an empty placeholder.
        for (int i = 0; i < VISIBLE_TAB_COUNT; i++) {
            int realIdx = newStart + i;
            boolean exists = realIdx < activityTimes.size();
            View tab;

            if (!exists) {
                tab = createEmptyTab(i);
            } else if (i == 0) {
                tab = createCountDownTab(activityTimes.get(realIdx), realIdx);
            } else {
                tab = createTimeTab(activityTimes.get(realIdx), realIdx);
            }

            applyTabWeight(tab, i);
            // Only real slots react to clicks; placeholders get no listener.
            if (exists) {
                final int vIdx = i;
                tab.setOnClickListener(v -> onTabClicked(vIdx, v));
            }
            tabBar.addView(tab);
            tabViews.add(tab);
        }

        // Styles are applied after all tabs exist, because updateTabStyles walks the whole
        // tabViews list.
        updateTabStyles(selectedOffset);
    }

    public final void onTabClicked(int visIdx, View v) {
        // The clicked view is not used; selection goes by visible index only.
        selectTab(visIdx);
    }

    public final View createEmptyTab(int visIdx) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(visIdx == 0 ? Gravity.START : Gravity.CENTER);
        // Matches the 12dp padding of createCountDownTab, so an empty first slot lines up the same
        // way.
        int padH = visIdx == 0 ? (int) (12 * density) : 0;
        ll.setPadding(padH, padH, 0, 0);
        // INVISIBLE keeps the slot's weighted space in the bar while hiding it, so real tabs do
        // not widen.
        ll.setVisibility(View.INVISIBLE);
        ll.setEnabled(false);
        return ll;
    }

    public final View createCountDownTab(SeckillActivityStartedEntity.SeckillActivityTimeRes item, int realIdx) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.START);
        ll.setPadding((int) (12 * density), (int) (12 * density), 0, 0);
        // The tag stores the slot's index in activityTimes.
        ll.setTag(realIdx);

        LinearLayout countDownColumn = new LinearLayout(this);
        countDownColumn.setOrientation(LinearLayout.VERTICAL);
        countDownColumn.setGravity(Gravity.CENTER_HORIZONTAL);

        // Kept in a field so onActivityLoaded and selectTab can restart the timer.
        countDownView = new FlashSaleCountDownView(this);
        countDownColumn.addView(countDownView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        countDownTimeLabel = new TextView(this);
        countDownTimeLabel.setText(formatTabTime(item.getActivityTime()));
        // Size unit 2 is scaled pixels (sp).
        countDownTimeLabel.setTextSize(2, 11f);
        countDownTimeLabel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (5 * density);
        countDownColumn.addView(countDownTimeLabel, labelParams);

        ll.addView(countDownColumn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ll;
    }

    public final View createTimeTab(SeckillActivityStartedEntity.SeckillActivityTimeRes item, int realIdx) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(0, 0, 0, 0);
        ll.setTag(realIdx);

        TextView tvTime = new TextView(this);
        // Shows the raw time string above the hour label.
        tvTime.setText(item.getActivityTime());
        tvTime.setTextSize(2, 14f);
        tvTime.setTypeface(Typeface.DEFAULT_BOLD);
        ll.addView(tvTime, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvLabel = new TextView(this);
        tvLabel.setText(formatTabTime(item.getActivityTime()));
        tvLabel.setTextSize(2, 11f);
        tvLabel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLp.setMargins(0, (int) (1 * density), 0, 0);
        ll.addView(tvLabel, labelLp);
        return ll;
    }

    public final String formatTabTime(String activityTime) {
        // Takes the text before the first colon and appends the slot suffix, so "10:00" gives
        // "10点场". A null time gives an empty string, and the input comes back unchanged only when
        // split yields no parts, as for ":".
        if (activityTime == null) return "";
        String[] parts = activityTime.split(":");
        return parts.length > 0 ? parts[0] + "点场" : activityTime;
    }

    public final void observeActivity(int requestId) {
        // Observed with this activity as lifecycle owner; each emission goes to onActivityLoaded
        // with the round id captured at this call.
        seckillViewModel.getSeckillActivityStarted().observe(this, entity -> {
            onActivityLoaded(requestId, entity);
        });
    }

    public final void onActivityLoaded(int requestId, SeckillActivityStartedEntity entity) {
        // Responses from a replaced round are dropped without touching the spinner.
        if (!pagingHelper.isCurrentRound(requestId)) return;

        // Without an activity id nothing is rebuilt and earlier tabs and goods stay; only the
        // spinner call at the end runs.
        if (entity != null && entity.getData() != null && entity.getData().getActivityId() != null) {
            SeckillActivityStartedEntity.Data data = entity.getData();
            activityId = data.getActivityId();

            List<SeckillActivityStartedEntity.SeckillActivityTimeRes> times = data.getSeckillActivityTimeList();
            // A missing or empty slot list also keeps the previous state and skips the goods
            // loads.
            if (times != null && !times.isEmpty()) {
                activityTimes.clear();
                activityTimes.addAll(times);

                // Picks the first slot whose isActive is TRUE; if none is active, the first slot
                // is selected.
                int selectedIdx = 0;
                for (int i = 0; i < activityTimes.size(); i++) {
                    if (Boolean.TRUE.equals(activityTimes.get(i).getIsActive())) {
                        selectedIdx = i;
                        break;
                    }
                }

                int visCount = Math.min(activityTimes.size(), VISIBLE_TAB_COUNT);
                // Starts the window at the selected slot but slides it back so it stays full.
                // Example: 6 slots with active index 4 give visCount 4, newStart min(4, 2) = 2 and
                // selectedOffset 2.
                int newStart = Math.max(0, Math.min(selectedIdx, activityTimes.size() - visCount));

                startOffset = newStart;
                selectedOffset = selectedIdx - newStart;

                rebuildTabs(newStart);

                int realIdx = startOffset + selectedOffset;
                selectedTime = activityTimes.get(realIdx).getActivityTime();
                if (countDownTimeLabel != null) {
                    countDownTimeLabel.setText(formatTabTime(activityTimes.get(startOffset).getActivityTime()));
                }

                // The timer follows the first visible slot, which need not be the selected one; a
                // null or non-positive countdown leaves it unstarted.
                Long countDown = activityTimes.get(startOffset).getCountDown();
                if (countDown != null && countDown > 0 && countDownView != null) {
                    countDownView.startTimer(countDown);
                }

                // Adds two expected hideRefreshing calls to the round, one for each load below.
                pagingHelper.addProgress(requestId, 2);
                loadGoodsCards(requestId, true);
                currentPage = 1;
                // loadGoodsPage requests nextPage, which reloadActivity reset to 1.
                loadGoodsPage(requestId, true);
            }
        }
        // Runs for every current-round response, valid or not, matching the one call that
        // startRound(1) was given.
        hideRefreshing(requestId);
    }

    public final void loadGoodsCards(int requestId, boolean isPullDown) {
        // Without an activity or a time, nothing is fetched, but a pull-down caller still calls
        // hideRefreshing so the round's count is met.
        if (activityId == null || selectedTime == null) {
            if (isPullDown) hideRefreshing(requestId);
            return;
        }

        // Card strip request: page 1 of PAGE_SIZE goods for the selected time, with the third
        // argument true.
        seckillViewModel.fetchSeckillGoods(
                activityId, selectedTime, true, 1, PAGE_SIZE
        ).observe(this, entity -> {
            onGoodsCardsLoaded(requestId, isPullDown, entity);
        });
    }

    public final void onGoodsCardsLoaded(int requestId, boolean isPullDown, SeckillGoodsListEntity entity) {
        if (!pagingHelper.isCurrentRound(requestId)) return;

        // Cards are shown only for code 200 with at least one row; any other response empties the
        // strip.
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null
                && !entity.getRows().isEmpty()) {
            androidx.recyclerview.widget.RecyclerView rvCards = findViewById(R.id.rvFlashSaleCards);
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = rvCards.getAdapter();
            if (adapter instanceof flashsale.FlashSaleCardAdapter) {
                ((flashsale.FlashSaleCardAdapter) adapter).setNewInstance(entity.getRows());
            }
        } else {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = getBinding().rvFlashSaleCards.getAdapter();
            if (adapter instanceof flashsale.FlashSaleCardAdapter) {
                ((flashsale.FlashSaleCardAdapter) adapter).setNewInstance(new java.util.ArrayList<>());
            }
        }
        // Each current-round card response made on pull-down counts once toward the spinner.
        if (isPullDown) hideRefreshing(requestId);
    }

    public final void loadGoodsPage(int requestId, boolean isPullDown) {
        // Skips while a page is in flight or before an activity and time are known; a pull-down
        // caller still reports to hideRefreshing.
        if (loading || activityId == null || selectedTime == null) {
            if (isPullDown) hideRefreshing(requestId);
            return;
        }

        loading = true;
        // Captured so the callback knows which page it received, even if nextPage changes
        // meanwhile.
        int targetPage = nextPage;

        seckillViewModel.fetchSeckillGoods(
                activityId, selectedTime, null, targetPage, PAGE_SIZE
        ).observe(this, entity -> {
            onGoodsPageLoaded(requestId, targetPage, isPullDown, entity);
        });
    }

    public final void onGoodsPageLoaded(int requestId, int loadedPage, boolean isPullDown, SeckillGoodsListEntity entity) {
        if (!pagingHelper.isCurrentRound(requestId)) return;

        // Cleared before any check, so a failed response does not leave paging blocked.
        loading = false;

        if (entity != null && entity.getCode() == 200) {
            List<ActivityGoodsListEntity> rows = entity.getRows();
            if (rows != null) {
                // Computed before page 1 clears goodsList, so page 1 counts no held items. Example:
                // 10 items held, page 2 returns 10, total 35: 20 < 35, so paging continues.
                hasMore = (loadedPage == 1 ? 0 : goodsList.size()) + rows.size() < entity.getTotal();
                if (loadedPage == 1) goodsList.clear();
                goodsList.addAll(rows);
                if (loadedPage == 1) {
                    goodsAdapter.setList(goodsList);
                } else {
                    // Later pages add only the new rows to the adapter, while goodsList keeps the
                    // full list.
                    goodsAdapter.addData(rows);
                }
                currentPage = loadedPage;
            } else {
                // A 200 response without rows ends paging; on page 1 it also empties the list.
                hasMore = false;
                if (loadedPage == 1) {
                    goodsList.clear();
                    goodsAdapter.setList(goodsList);
                }
            }
        } else {
            // Any failed or non-200 response ends paging until the next reset; on page 1 the list
            // is emptied.
            hasMore = false;
            if (loadedPage == 1) {
                goodsList.clear();
                goodsAdapter.setList(goodsList);
            }
        }

        if (isPullDown) hideRefreshing(requestId);
    }

    /**
     * Switches the selected slot by visible offset and reloads the cards and the list for its
     * time.
     */
    public final void selectTab(int visOffset) {
        int realIdx = startOffset + visOffset;
        // Ignores offsets outside the built tabs or past the end of the slot list.
        if (visOffset < 0 || visOffset >= tabViews.size() || realIdx < 0 || realIdx >= activityTimes.size()) return;
        // Reselecting the current tab does nothing, so no reload is issued.
        if (visOffset == selectedOffset) return;

        selectedOffset = visOffset;
        SeckillActivityStartedEntity.SeckillActivityTimeRes item = activityTimes.get(realIdx);
        selectedTime = item.getActivityTime();

        // Only the first visible tab shows the countdown, so only its selection restarts the timer
        // and relabels it.
        if (visOffset == 0) {
            if (countDownView != null) {
                Long countDown = item.getCountDown();
                if (countDown != null && countDown > 0) {
                    countDownView.startTimer(countDown);
                }
            }
            if (countDownTimeLabel != null) {
                countDownTimeLabel.setText(formatTabTime(selectedTime));
            }
        }

        updateTabStyles(selectedOffset);

        currentPage = 1;
        nextPage = 1;
        hasMore = true;
        loading = false;
        // The list is emptied at once so old goods do not show while the new time's page 1 loads.
        goodsList.clear();
        goodsAdapter.setList(goodsList);

        // New round expecting two hideRefreshing calls, one from each load below; callbacks from
        // older rounds are now dropped.
        int requestId = pagingHelper.startRound(2);
        loadGoodsCards(requestId, true);
        loadGoodsPage(requestId, true);
    }

    private void hideRefreshing(int requestId) {
        // Finishes the pull-to-refresh animation only when countDown returns true for this round.
        if (pagingHelper.countDown(requestId))
            getBinding().srlRefresh.finishRefresh();
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }
}
