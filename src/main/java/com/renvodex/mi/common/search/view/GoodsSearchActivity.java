/*
 * Runs a goods search screen with three flows that share this activity's state. Typed text is
 * debounced into suggestion queries, and a submitted keyword is stored in a persisted
 * recent-history list before the result screen opens. Image search takes a camera or gallery
 * picture, copies it to a file on a background thread and uploads it. mSearchVersion and
 * mPendingSearch keep suggestion responses matched to the current input, and mImageRequestId lets
 * late image callbacks notice they are stale and delete their files. registerLaunchers must run
 * before any image flow starts, and mHistoryPrefs must be set before loadHistory reads it.
 */
package com.renvodex.mi.common.search.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import home2.HotGoodsAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.search.entity.HotSearchEntity;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.common.search.entity.UnionSearchResponse;
import com.renvodex.mi.core.network.NetworkResult;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.mall.product.entity.HotGoodsGroup;
import com.renvodex.mi.mall.product.entity.HotGoodsItem;
import com.renvodex.mi.mall.product.entity.HotGoodsResponse;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import app.ui.binding.GoodsSearchBinding;

import picker.ImageFileHelper;

import app.imagesearch.ImageSearchDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/** 商品搜索页 - 支持防抖联想搜索 + 历史记录持久化 */
@Route(path = "/extra/goodsSearch")
public class GoodsSearchActivity extends ActivityBase<GoodsSearchBinding> {

    /**
     * Read into mSourceType in initView. 0 is the default; 1 and 2 change the result type and hide
     * tabs in performSearch, 1 also selects the wrapped image endpoint, and only 0 loads hot
     * goods.
     */
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_START_IMAGE_SEARCH = "startImageSearch";
    /**
     * The history list is kept as one JSON array string under KEY_SEARCH_HISTORY in this
     * preferences file.
     */
    public static final String PREFS_NAME = "search_history";
    public static final String KEY_SEARCH_HISTORY = "search_history";
    /**
     * addHistory trims from the tail, so a 21st distinct keyword pushes out the oldest one.
     */
    public static final int MAX_HISTORY_SIZE = 20;
    /**
     * Each text change cancels the pending runnable and posts a new one, so a query runs only
     * after 300 ms without further edits.
     */
    public static final long SEARCH_DELAY_MS = 300L;
    /**
     * showSuggestions stops collecting once this many distinct names are gathered.
     */
    public static final int MAX_SUGGESTIONS = 8;

    public android.content.SharedPreferences mHistoryPrefs;
    public ArrayList<String> mSearchHistory;
    /**
     * True only while applySearchKeyword writes the field itself, so the TextWatcher does not
     * schedule a suggestion query for that text.
     */
    public boolean mIsSettingText = false;
    /**
     * Bumped by every scheduleSearch and clearSuggestions call. A suggestion response renders only
     * if the version it captured is still current.
     */
    public int mSearchVersion;
    /**
     * The debounced runnable that is waiting on mMainHandler, or null once it has run or been
     * cancelled.
     */
    public Runnable mPendingSearch;
    public UserViewModel mViewModel;
    public int mSourceType = 0;
    /**
     * Main-looper handler, so debounced searches run on the UI thread and can touch views.
     */
    public final android.os.Handler mMainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Single thread, so image copies run one at a time off the UI thread. onDestroy shuts it down.
     */
    public final java.util.concurrent.ExecutorService mIoExecutor =
            java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Full-screen preview attached to the content view. Child 0 is the image and child 1 the scan
     * line, and removeScanOverlay relies on that order.
     */
    public android.widget.FrameLayout mScanOverlay;
    /**
     * Incremented for each image picked and again in onDestroy. Callbacks carrying an older id
     * discard their work and delete its files.
     */
    public int mImageRequestId;
    /**
     * Copied image file currently being uploaded. It is cleared when its result arrives and
     * deleted in onDestroy if still set.
     */
    public java.io.File mCurrentImageFile;
    public ActivityResultLauncher<String> mGalleryLauncher;
    public ActivityResultLauncher<android.content.Intent> mCameraLauncher;
    public ActivityResultLauncher<String> mPermissionLauncher;
    /**
     * Set by launchCamera, then read and cleared in onCameraResult. The URI serves as a fallback
     * when the camera screen returns no URI.
     */
    public android.net.Uri mCameraUri;
    public java.io.File mCameraFile;

    public FlexboxLayout mHistoryContainer;
    public LinearLayout mSuggestionContainer;
    public LinearLayout mHotGoodsContainer;

    @Override
    public GoodsSearchBinding initBinding() {
        return GoodsSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public int getStatusBarColorRes() {
        return com.renvodex.mi.R.color.white;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        getWindow().setNavigationBarColor(getResources().getColor(com.renvodex.mi.R.color.white));
    }

    @Override
    public void initView() {
        // Launchers are registered first, before any dialog can launch them. The Activity Result
        // API requires registration before the activity reaches the started state.
        registerLaunchers();
        // Must be assigned before loadHistory, which reads from it.
        mHistoryPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mSearchHistory = loadHistory();

        findViewById(com.renvodex.mi.R.id.ivBack).setOnClickListener(v -> finish());

        mHistoryContainer = findViewById(com.renvodex.mi.R.id.flexHistory);
        FlexboxLayout hotSearchContainer = findViewById(com.renvodex.mi.R.id.flexHotSearch);
        mHotGoodsContainer = findViewById(com.renvodex.mi.R.id.layoutHotGoodsGroups);
        mSuggestionContainer = findViewById(com.renvodex.mi.R.id.layoutSearchSuggestions);

        ImageView ivClearHistory = findViewById(com.renvodex.mi.R.id.ivHistoryDelete);
        TextView tvSearchAction = findViewById(com.renvodex.mi.R.id.tvSearchAction);
        // Scoped to this activity, so the loads below and the later search calls share one
        // instance.
        mViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        findViewById(com.renvodex.mi.R.id.ivCameraSearch).setOnClickListener(v -> showImageSourceDialog());

        EditText etSearch = findViewById(com.renvodex.mi.R.id.etSearch);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Skips text written by applySearchKeyword. Text set by tag clicks still schedules
                // a search, but performSearch then cancels it through clearSuggestions.
                if (mIsSettingText) return;
                // Passes the trimmed text. An empty result clears the suggestion list instead of
                // querying.
                scheduleSearch(s != null ? s.toString().trim() : "");
            }
        });

        tvSearchAction.setOnClickListener(v -> {
            String kw = etSearch.getText().toString().trim();
            // Blank or whitespace-only input is ignored rather than searched.
            if (!kw.isEmpty()) performSearch(kw);
        });

        // Routes both the keyboard's search action and a hardware Enter key-down through the same
        // click handler. Returning true consumes the event; other actions, including Enter key-up,
        // fall through.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean isSearchAction = actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH;
            boolean isEnterKey = event != null
                    && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                    && event.getAction() == android.view.KeyEvent.ACTION_DOWN;
            if (isSearchAction || isEnterKey) {
                tvSearchAction.performClick();
                return true;
            }
            return false;
        });

        ivClearHistory.setOnClickListener(v -> showClearHistoryDialog());

        // Read before the hot-goods decision below, which depends on it.
        mSourceType = getIntent().getIntExtra(EXTRA_SOURCE, 0);

        refreshHistoryView();
        observeHotSearch();

        View hotRecommend = findViewById(com.renvodex.mi.R.id.layoutHotRecommend);
        if (hotRecommend != null) {
            // The section starts hidden, and handleHotGoods shows it only if at least one group
            // has goods. It is never loaded for a non-zero source or when the layout lacks this
            // view.
            hotRecommend.setVisibility(View.GONE);
            if (mSourceType == 0) {
                observeHotGoods();
            }
        }

        if (getIntent().getBooleanExtra(EXTRA_START_IMAGE_SEARCH, false)) {
            // Posted to the content view so the bottom sheet opens after the first layout pass,
            // not during view setup.
            findViewById(android.R.id.content).post(this::showImageSourceDialog);
        }
    }

    public final void observeHotSearch() {
        // Observed with this activity as lifecycle owner. handleHotSearch appends a tag for each
        // keyword in every emission it receives.
        mViewModel.loadHotSearch(0)
                .observe(this, result -> {
                    handleHotSearch(result);
                });
    }

    public final void observeHotGoods() {
        mViewModel.loadHotGoods()
                .observe(this, result -> {
                    handleHotGoods(result);
                });
    }

    public final void handleHotSearch(HotSearchEntity result) {
        // Only a code of 200 with non-null data adds tags. Items whose keyword is null or empty
        // are skipped, and the server's order is kept.
        if (result == null || result.getCode() != 200 || result.getData() == null) {
            return;
        }
        for (HotSearchEntity.HotSearchItem item : result.getData()) {
            if (item.getKeyword() != null && !item.getKeyword().isEmpty()) {
                addHotTag(item.getKeyword());
            }
        }
    }

    public final void handleHotGoods(HotGoodsResponse result) {
        if (result != null && result.getCode() == 200 && result.getData() != null) {
            showHotGroups(result.getData());
        } else {
            // Any failed or empty response hides the whole hot-recommend section.
            setHotRecommendVisible(false);
        }
    }

    public final void showHotGroups(List<HotGoodsGroup> groups) {
        if (mHotGoodsContainer == null) return;
        // The container is rebuilt from scratch on each call, so earlier group cards do not
        // linger.
        mHotGoodsContainer.removeAllViews();
        if (groups == null) {
            setHotRecommendVisible(false);
            return;
        }
        for (HotGoodsGroup group : groups) {
            // Groups that are null or have no goods produce no card.
            if (group == null || group.getGoodsList() == null || group.getGoodsList().isEmpty()) {
                continue;
            }
            View itemView = LayoutInflater.from(this)
                    .inflate(com.renvodex.mi.R.layout.item_search_hot_goods_group, mHotGoodsContainer, false);
            TextView tvTitle = itemView.findViewById(com.renvodex.mi.R.id.tvGroupTitle);
            RecyclerView rvGoods = itemView.findViewById(com.renvodex.mi.R.id.rvGroupGoods);

            // Missing titles fall back to a fixed label. Missing or unparsable colours fall back
            // to dark gray text on a light gray-blue card with 10 dp corners.
            tvTitle.setText(TextUtils.isEmpty(group.getTitle()) ? "热门推荐" : group.getTitle());
            tvTitle.setTextColor(parseColorOrDefault(group.getTitleColor(), Color.rgb(39, 39, 39)));
            GradientDrawable background = new GradientDrawable();
            background.setColor(parseColorOrDefault(group.getBgColor(), Color.rgb(244, 247, 250)));
            background.setCornerRadius(dpToPx(10));
            itemView.setBackground(background);

            // Each group gets its own adapter and vertical list. A tap opens the details screen
            // for the tapped item.
            HotGoodsAdapter adapter = new HotGoodsAdapter();
            adapter.setGoodsClickListener((position, item) -> openGoodsDetail(position, item));
            rvGoods.setLayoutManager(new LinearLayoutManager(GoodsSearchActivity.this));
            rvGoods.setAdapter(adapter);
            adapter.setNewData(group.getGoodsList());
            mHotGoodsContainer.addView(itemView);
        }
        // Shown only when at least one card was added, so an empty list or all-empty groups hide
        // the section.
        setHotRecommendVisible(mHotGoodsContainer.getChildCount() > 0);
    }

    public final void openGoodsDetail(int position, HotGoodsItem item) {
        Intent intent = new Intent(this, DetailsPageActivity.class);
        // Only the item id is passed, under the "id" extra.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    /**
     * Normalises the value into the "#" form that Color.parseColor expects. For example,
     * "0xFF3366" and "FF3366" both become "#FF3366". A value such as "zz" becomes "#zz", makes
     * parseColor throw IllegalArgumentException, and returns the default.
     */
    public final int parseColorOrDefault(String colorValue, int defaultColor) {
        if (TextUtils.isEmpty(colorValue)) return defaultColor;
        try {
            String value = colorValue.trim();
            if (value.startsWith("0x") || value.startsWith("0X")) {
                value = "#" + value.substring(2);
            } else if (!value.startsWith("#")) {
                value = "#" + value;
            }
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5, which rounds to
     * 28 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * A missing key yields an empty list. Malformed stored JSON makes the constructor throw, which
     * is swallowed, so history also starts empty.
     */
    public final ArrayList<String> loadHistory() {
        ArrayList<String> list = new ArrayList<>();
        try {
            String json = mHistoryPrefs.getString(KEY_SEARCH_HISTORY, "");
            if (!json.isEmpty()) {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) list.add(arr.getString(i));
            }
        } catch (Exception ignored) {}
        return list;
    }

    /**
     * Rewrites the whole list each time. apply() commits to memory at once and writes to disk in
     * the background.
     */
    public final void saveHistory() {
        JSONArray arr = new JSONArray();
        for (String s : mSearchHistory) arr.put(s);
        mHistoryPrefs.edit().putString(KEY_SEARCH_HISTORY, arr.toString()).apply();
    }

    /**
     * Moves the keyword to the front, matching the exact string and removing any earlier copy
     * first. For example, searching "a", "b", then "a" leaves [a, b].
     */
    public final void addHistory(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return;
        mSearchHistory.remove(keyword);
        mSearchHistory.add(0, keyword);
        while (mSearchHistory.size() > MAX_HISTORY_SIZE) mSearchHistory.remove(mSearchHistory.size() - 1);
        saveHistory();
        refreshHistoryView();
    }

    /**
     * Rebuilds every history tag and switches between two layouts. Empty history hides the title
     * and list and sets a 10 dp gap above hot search; otherwise both show with a 14 dp gap.
     */
    public final void refreshHistoryView() {
        if (mHistoryContainer == null) return;
        mHistoryContainer.removeAllViews();

        // 获取历史搜索标题和热门搜索标题
        View layoutHistoryTitle = findViewById(com.renvodex.mi.R.id.layoutHistoryTitle);
        View layoutHotSearchTitle = findViewById(com.renvodex.mi.R.id.layoutHotSearchTitle);

        if (mSearchHistory.isEmpty()) {
            // 历史为空：隐藏"历史搜索"标题，热门搜索标题上移
            if (layoutHistoryTitle != null) layoutHistoryTitle.setVisibility(View.GONE);
            mHistoryContainer.setVisibility(View.GONE);
            setTopMargin(layoutHotSearchTitle, 10);
        } else {
            if (layoutHistoryTitle != null) layoutHistoryTitle.setVisibility(View.VISIBLE);
            mHistoryContainer.setVisibility(View.VISIBLE);
            setTopMargin(layoutHotSearchTitle, 14);
            for (String kw : mSearchHistory) addHistoryTag(kw);
        }
    }

    /** 动态设置热门搜索标题的 marginTop（单位 dp） */
    private void setTopMargin(View view, int dpValue) {
        // Only margin layout params are changed, and a new layout pass is requested only when the
        // pixel value actually differs.
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            int pxValue = dpToPx(dpValue);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (mlp.topMargin != pxValue) {
                mlp.topMargin = pxValue;
                view.setLayoutParams(mlp);
            }
        }
    }

    public final void addHotTag(String keyword) {
        // Looks the container up on each call instead of using a field, and returns silently if
        // the layout lacks it.
        FlexboxLayout container = findViewById(com.renvodex.mi.R.id.flexHotSearch);
        if (container == null) return;
        View tagView = LayoutInflater.from(this)
                .inflate(com.renvodex.mi.R.layout.item_search_history_tag, container, false);
        TextView tvKeyword = tagView.findViewById(com.renvodex.mi.R.id.tvSearchKeyword);
        ImageView ivDelete = tagView.findViewById(com.renvodex.mi.R.id.ivDelete);
        tvKeyword.setText(keyword);
        // Hot tags reuse the history tag layout with its delete icon hidden.
        ivDelete.setVisibility(View.GONE);
        tagView.setOnClickListener(v -> {
            ((EditText) findViewById(com.renvodex.mi.R.id.etSearch)).setText(keyword);
            performSearch(keyword);
        });
        container.addView(tagView);
    }

    public final void addHistoryTag(String keyword) {
        if (mHistoryContainer == null) return;
        View tagView = LayoutInflater.from(this)
                .inflate(com.renvodex.mi.R.layout.item_search_history_tag, mHistoryContainer, false);
        TextView tvKeyword = tagView.findViewById(com.renvodex.mi.R.id.tvSearchKeyword);
        ImageView ivDelete = tagView.findViewById(com.renvodex.mi.R.id.ivDelete);
        tvKeyword.setText(keyword);
        // The delete icon is hidden, but its click handler is still wired.
        ivDelete.setVisibility(View.GONE);
        // Removes one keyword from the list, prefs and container. When that was the last one, it
        // applies the same empty-state layout as refreshHistoryView without rebuilding the
        // container.
        ivDelete.setOnClickListener(v -> {
            mSearchHistory.remove(keyword);
            saveHistory();
            mHistoryContainer.removeView(tagView);
            if (mSearchHistory.isEmpty()) {
                // 历史清空后隐藏"历史搜索"标题并将热门搜索上移
                View layoutHistoryTitle = findViewById(com.renvodex.mi.R.id.layoutHistoryTitle);
                if (layoutHistoryTitle != null) {
                    layoutHistoryTitle.setVisibility(View.GONE);
                }
                mHistoryContainer.setVisibility(View.GONE);
                // 热门搜索标题上移
                setTopMargin(findViewById(com.renvodex.mi.R.id.layoutHotSearchTitle), 10);
            }
        });
        tagView.setOnClickListener(v -> {
            ((EditText) findViewById(com.renvodex.mi.R.id.etSearch)).setText(keyword);
            performSearch(keyword);
        });
        mHistoryContainer.addView(tagView);
    }

    /**
     * 防抖触发联想搜索。
     */
    public final void scheduleSearch(String keyword) {
        // Any earlier pending query is cancelled first, so typing "a" then "ab" quickly leaves
        // only the "ab" runnable posted.
        if (mPendingSearch != null) {
            mMainHandler.removeCallbacks(mPendingSearch);
        }

        // Empty input goes through clearSuggestions, which also bumps the version so an in-flight
        // response is dropped.
        if (TextUtils.isEmpty(keyword)) {
            clearSuggestions();
            return;
        }

        // The captured version travels with the runnable and is checked again when the response
        // arrives.
        final int version = ++mSearchVersion;
        mPendingSearch = () -> runDelayedSearch(keyword, version);
        mMainHandler.postDelayed(mPendingSearch, SEARCH_DELAY_MS);
    }

    /**
     * 调 searchUnion 查询联想词，仅当版本号和输入框内容都未变化时才渲染结果。
     */
    public final void runDelayedSearch(String keyword, int version) {
        // The runnable is executing, so the reference is cleared and a later cancel will not
        // target it.
        mPendingSearch = null;
        // Each run observes a fresh LiveData.
        mViewModel.searchUnion(keyword).observe(this, result -> {
            String current = ((EditText) findViewById(com.renvodex.mi.R.id.etSearch))
                    .getText().toString().trim();
            // Drops the response if anything changed after this request was scheduled. For
            // example, a reply for "ab" (version 2) is ignored once the user has typed "abc"
            // (version 3) or the field no longer reads "ab".
            if (version != mSearchVersion || !keyword.equals(current)) return;
            // Error responses hide the list instead of showing stale rows.
            if (result == null || result.getCode() != 200) {
                clearSuggestions();
                return;
            }

            showSuggestions(result.getRows());
        });
    }

    public final void showSuggestions(List<UnionSearchResponse.UnionSearchItem> items) {
        mSuggestionContainer.removeAllViews();
        if (items == null || items.isEmpty()) {
            mSuggestionContainer.setVisibility(View.GONE);
            return;
        }

        // A LinkedHashSet removes duplicate trimmed names while keeping the server's order.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (UnionSearchResponse.UnionSearchItem item : items) {
            if (item == null || TextUtils.isEmpty(item.getName())) {
                continue;
            }
            names.add(item.getName().trim());
            // Checked after each add, so at most 8 rows appear even when more rows come back.
            if (names.size() >= MAX_SUGGESTIONS) {
                break;
            }
        }

        if (names.isEmpty()) {
            mSuggestionContainer.setVisibility(View.GONE);
            return;
        }

        int index = 0;
        for (String name : names) {
            TextView itemView = new TextView(this);
            itemView.setText(name);
            itemView.setTextColor(Color.rgb(51, 51, 51));
            itemView.setTextSize(14f);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setSingleLine(true);
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setPadding(dpToPx(14), 0, dpToPx(14), 0);
            itemView.setBackgroundResource(android.R.drawable.list_selector_background);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(44));
            mSuggestionContainer.addView(itemView, itemParams);
            // Tapping a row writes it into the field without a new query, then searches.
            itemView.setOnClickListener(v -> applySearchKeyword(name));

            index++;
            // Dividers go only between rows. For example, 3 names give 3 rows and 2 dividers.
            if (index < names.size()) {
                View divider = new View(this);
                divider.setBackgroundColor(Color.rgb(240, 240, 240));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(1));
                dividerParams.setMarginStart(dpToPx(14));
                mSuggestionContainer.addView(divider, dividerParams);
            }
        }

        mSuggestionContainer.setVisibility(View.VISIBLE);
    }

    public final void clearSuggestions() {
        // Bumping the version makes any response still in flight fail the check in
        // runDelayedSearch.
        mSearchVersion++;
        if (mPendingSearch != null) {
            mMainHandler.removeCallbacks(mPendingSearch);
            mPendingSearch = null;
        }
        // Null-checked because onDestroy calls this method.
        if (mSuggestionContainer != null) {
            mSuggestionContainer.removeAllViews();
            mSuggestionContainer.setVisibility(View.GONE);
        }
    }

    public final void applySearchKeyword(String keyword) {
        EditText etSearch = findViewById(com.renvodex.mi.R.id.etSearch);
        // The flag is raised only around setText, so the TextWatcher ignores this edit. The cursor
        // is then moved to the end of the new text.
        mIsSettingText = true;
        etSearch.setText(keyword);
        etSearch.setSelection(keyword.length());
        mIsSettingText = false;
        performSearch(keyword);
    }

    /**
     * Order matters: pending suggestions are cancelled, the keyword is saved to history and the
     * keyboard is hidden before the result screen opens.
     */
    public final void performSearch(String keyword) {
        clearSuggestions();
        addHistory(keyword);
        hideKeyboard();
        // Maps source to result type: 0 gives 0, 1 gives 1, 2 gives 3, and any other value gives
        // 0. Any non-zero source also sets hideTabs, so source 2 sends type 3 with tabs hidden.
        int type = 0;
        if (mSourceType == 1) type = 1;
        else if (mSourceType == 2) type = 3;
        startActivity(new Intent(this, SearchResultActivity.class)
                .putExtra("keyword", keyword)
                .putExtra("type", type)
                .putExtra("hideTabs", mSourceType != 0));
    }

    public final void showClearHistoryDialog() {
        // The history is cleared only when the confirm button is pressed; cancel just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示").setMessage("是否清空历史搜索记录？")
                .setPositiveButton("确定", (d, w) -> clearHistory())
                .setNegativeButton("取消", null).show();
    }

    /**
     * Clears the list, persists it as an empty JSON array and rebuilds the view into its empty
     * state.
     */
    private void clearHistory() {
        mSearchHistory.clear();
        saveHistory();
        Toast.makeText(this, "历史搜索已清除", Toast.LENGTH_SHORT).show();
        refreshHistoryView();
    }

    public final void setHotRecommendVisible(boolean visible) {
        View layoutHotRecommend = findViewById(com.renvodex.mi.R.id.layoutHotRecommend);
        if (layoutHotRecommend != null) {
            layoutHotRecommend.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        EditText etSearch = findViewById(com.renvodex.mi.R.id.etSearch);
        if (imm != null && etSearch != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    /**
     * The gallery contract returns a URI or null when cancelled. The camera contract starts the
     * in-app camera screen, and the permission contract returns whether CAMERA was granted.
     */
    public final void registerLaunchers() {
        mGalleryLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(), this::onGalleryResult);
        mCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);
    }

    public final void showImageSourceDialog() {
        // This can run from a post in initView, so it returns if the activity is already
        // finishing.
        if (isFinishing()) return;
        BottomSheetDialog dialog = BottomSheetUtils.createBottomSheetDialog(this, com.renvodex.mi.R.style.BottomSheetDialogStyle);
        View view = getLayoutInflater().inflate(com.renvodex.mi.R.layout.dialog_image_search_source, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(com.renvodex.mi.R.id.actionImageSearchCamera).setOnClickListener(v -> {
            dialog.dismiss();
            checkCameraPermission();
        });
        view.findViewById(com.renvodex.mi.R.id.actionImageSearchAlbum).setOnClickListener(v -> {
            dialog.dismiss();
            // The gallery is limited to image MIME types. Its result goes to onGalleryResult.
            mGalleryLauncher.launch("image/*");
        });
        view.findViewById(com.renvodex.mi.R.id.actionImageSearchCancel).setOnClickListener(v -> dialog.dismiss());
        // The sheet is configured in the show callback, after its view has been created.
        dialog.setOnShowListener(d -> setupBottomSheet(dialog, d));
        dialog.show();
    }

    /**
     * Makes the sheet background transparent and opens it fully expanded. Skipping the collapsed
     * state means a swipe down dismisses it instead of leaving a peek.
     */
    private static void setupBottomSheet(BottomSheetDialog dialog, DialogInterface d) {
        BottomSheetUtils.postEdgeToEdge(dialog);
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) return;
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final void checkCameraPermission() {
        // With permission already granted, the camera opens directly. Otherwise an explanatory
        // prompt appears first, and its callback starts the system request.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
            return;
        }
        PromptDialogHelper.showCameraPermissionDialog(this, "拍照搜索商品", this::requestCameraPermission);
    }

    public final void requestCameraPermission() {
        mPermissionLauncher.launch(android.Manifest.permission.CAMERA);
    }

    public final void onCameraPermissionResult(Boolean granted) {
        // Boolean.TRUE.equals treats a null result as denied.
        if (Boolean.TRUE.equals(granted)) {
            launchCamera();
        } else {
            Toast.makeText(this, "需要相机权限才能拍照搜索", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the output file, wraps it in a FileProvider URI under the package-based authority,
     * and passes both the path and the URI to the camera screen. getUriForFile throws
     * IllegalArgumentException when the file is outside the provider's configured paths, which the
     * catch handles.
     */
    public final void launchCamera() {
        try {
            java.io.File file = ImageFileHelper.createCameraFile(this);
            mCameraFile = file;
            mCameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(this, ImageSearchCameraActivity.class);
            intent.putExtra("outputPath", file.getAbsolutePath());
            intent.putExtra("outputUri", mCameraUri.toString());
            mCameraLauncher.launch(intent);
        } catch (IOException | IllegalArgumentException e) {
            // On failure the camera state is reset and any file is removed, so no orphaned temp
            // file stays behind.
            mCameraUri = null;
            deleteFile(mCameraFile);
            mCameraFile = null;
            Toast.makeText(this, "创建拍照文件失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    public final void onGalleryResult(android.net.Uri uri) {
        handleImageUri(uri, null);
    }

    public final void onCameraResult(ActivityResult result) {
        // The state is read into locals and cleared before anything else, so the next camera
        // launch starts fresh.
        android.net.Uri fallbackUri = mCameraUri;
        java.io.File sourceFile = mCameraFile;
        Intent data = result.getData();
        mCameraUri = null;
        mCameraFile = null;
        if (result.getResultCode() == RESULT_OK && data != null) {
            String uriText = data.getStringExtra("imageUri");
            // Prefers the "imageUri" extra the camera screen returns and falls back to the URI
            // created in launchCamera.
            android.net.Uri uri = TextUtils.isEmpty(uriText) ? fallbackUri : android.net.Uri.parse(uriText);
            if (uri != null) {
                handleImageUri(uri, sourceFile);
                return;
            }
        }
        // Reached when the camera is cancelled or returns no usable URI, and deletes the unused
        // capture file.
        deleteFile(sourceFile);
    }

    public final void handleImageUri(android.net.Uri uri, java.io.File ownedFile) {
        // A null URI, such as a cancelled gallery pick, only cleans up the owned file.
        if (uri == null) {
            deleteFile(ownedFile);
            return;
        }
        // Each new image gets a fresh id, and the preview appears at once while the copy runs on
        // the executor. The callback is posted back to the UI thread.
        final int requestId = ++mImageRequestId;
        showImagePreview(uri);
        mIoExecutor.execute(() -> {
            java.io.File file = ImageFileHelper.uriToFile(getApplicationContext(), uri);
            runOnUiThread(() -> onImageReady(requestId, file, ownedFile, uri));
        });
    }

    public final void onImageReady(int requestId, java.io.File file, java.io.File ownedFile, android.net.Uri uri) {
        // A stale or finishing callback deletes its files. For example, if image A has id 1 and
        // the user picks B (id 2) before A's copy ends, A's files are removed here.
        if (requestId != mImageRequestId || isFinishing()) {
            deleteFile(file);
            deleteFile(ownedFile);
            return;
        }
        // A missing or zero-length copy ends the flow: the overlay is removed and the owned file
        // deleted.
        if (file == null || !file.isFile() || file.length() == 0) {
            removeScanOverlay();
            deleteFile(ownedFile);
            Toast.makeText(this, "读取图片失败，请换一张图片重试", Toast.LENGTH_SHORT).show();
            return;
        }
        mCurrentImageFile = file;
        uploadImage(uri, file, ownedFile, requestId);
    }

    public final void uploadImage(android.net.Uri uri, java.io.File file, java.io.File sourceFile, int requestId) {
        // Sent as a multipart part named "file" with the copied file's name.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // Source 1 uses the wrapped endpoint and every other source the plain one. The same flag
        // is passed on to ImageSearchDialog.
        boolean wrapped = mSourceType == 1;
        LiveData<NetworkResult<SearchGoodsEntity>> liveData = wrapped
                ? mViewModel.searchGoodsImageWrapped(0, part)
                : mViewModel.searchGoodsImageResult(0, part);
        liveData.observe(this, result -> handleImageSearchResult(sourceFile, file, requestId, wrapped, result));
    }

    public final void handleImageSearchResult(java.io.File sourceFile, java.io.File file,
                                              int requestId, boolean wrapped, NetworkResult result) {
        // The camera capture file is deleted first, whatever the outcome, because the upload used
        // the copy.
        deleteFile(sourceFile);
        if (mCurrentImageFile == file) {
            mCurrentImageFile = null;
        }
        // Results for a superseded request, or for a finishing activity, only delete their copy.
        if (requestId != mImageRequestId || isFinishing()) {
            deleteFile(file);
            return;
        }
        removeScanOverlay();
        if (result != null && result.isSuccess() && result.getData() != null) {
            // On success the copied file goes to the dialog and is not deleted here.
            new ImageSearchDialog(GoodsSearchActivity.this)
                    .show(file, ((SearchGoodsEntity) result.getData()).getRows(), wrapped);
            return;
        }
        deleteFile(file);
        String message = result != null && !TextUtils.isEmpty(result.getMessage())
                ? result.getMessage()
                : "图片搜索失败，请检查网络后重试";
        // Failures show the server message or a fallback text. Cancelled requests show no toast.
        if (result == null || result.getType() != NetworkResult.Type.CANCELLED) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showImagePreview(android.net.Uri uri) {
        // Any previous overlay is removed first, so only one preview is attached at a time.
        removeScanOverlay();
        android.widget.FrameLayout overlay = new android.widget.FrameLayout(this);
        overlay.setBackgroundColor(Color.BLACK);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(uri).into(preview);
        overlay.addView(preview, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        // 单条横向扫描线，叠加在图片预览上。
        View scanLine = new View(this);
        scanLine.setBackgroundResource(com.renvodex.mi.R.drawable.bg_image_search_scan_line);
        android.widget.FrameLayout.LayoutParams lineParams = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(3));
        // The 3 dp scan line sits at the top with 10 dp side margins and is added as child 1.
        // removeScanOverlay finds it by that index.
        lineParams.gravity = Gravity.TOP;
        lineParams.leftMargin = dpToPx(10);
        lineParams.rightMargin = dpToPx(10);
        overlay.addView(scanLine, lineParams);
        android.view.animation.Animation scan = android.view.animation.AnimationUtils.loadAnimation(this,
                com.renvodex.mi.R.anim.image_search_scan);
        scanLine.startAnimation(scan);
        ((ViewGroup) findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mScanOverlay = overlay;
    }

    public final void removeScanOverlay() {
        if (mScanOverlay != null) {
            // Stops the scan animation before detaching. Safe to call repeatedly because the field
            // is nulled afterwards.
            View line = mScanOverlay.getChildCount() > 1 ? mScanOverlay.getChildAt(1) : null;
            if (line != null) line.clearAnimation();
            android.view.ViewParent parent = mScanOverlay.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mScanOverlay);
            }
        }
        mScanOverlay = null;
    }

    /**
     * Null or missing files are ignored, and the delete result is not checked.
     */
    public final void deleteFile(java.io.File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onDestroy() {
        // Bumping the id makes pending copy and upload callbacks treat themselves as stale and
        // delete their files. shutdownNow then interrupts a running copy, and clearSuggestions
        // cancels any debounced query.
        mImageRequestId++;
        removeScanOverlay();
        deleteFile(mCameraFile);
        deleteFile(mCurrentImageFile);
        mIoExecutor.shutdownNow();
        clearSuggestions();
        super.onDestroy();
    }
}
