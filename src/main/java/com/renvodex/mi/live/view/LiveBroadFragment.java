/*
 * Hosts two room-list child fragments in a ViewPager linked to a TabLayout: follow at position 0,
 * recommend at position 1. A search box, its button and the IME search action send the trimmed
 * keyword to whichever child is currently shown, if that child implements SearchListener. The
 * voice icon opens VoiceSearchDialog, whose result fills the box and runs the same dispatch.
 * Selecting a tab restyles both custom tab views and refreshes that tab's list. onCreateView finds
 * the views first, then builds the pager and wires the search.
 */
package com.renvodex.mi.live.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.live.adapter.FragmentListAdapter;

import app.dialog.VoiceSearchDialog;
import app.shop.listener.ChatListener;
import app.shop.listener.SearchListener;
import voice.VoiceSearcher;

import java.util.LinkedList;
import java.util.List;

public class LiveBroadFragment extends Fragment {
    FollowListOfBroadcastRoomsFragment followListOfBroadcastRoomsFragment;
    ListOfBroadcastRoomsFragment listOfBroadcastRoomsFragment;
    private List<Fragment> fragmentList;
    private FragmentListAdapter fragmentListAdapter;
    ViewPager mViewPager;
    /**
     * Both builder methods assign this field, so after initViewPager it points at the recommend
     * list, the one created last.
     */
    public ChatListener dispatchChatMessage;
    private EditText etSearch;
    private ImageView btnSearch;
    /**
     * Links the permission request to the check in onRequestPermissionsResult.
     */
    private static final int REQ_RECORD_AUDIO = 6012;
    private VoiceSearcher voiceManager;

    /**
     * 把当前搜索词调度给 ViewPager 当前可见的子列表。
     * 不论"关注/推荐"如何调整顺序,本方法永远作用于用户当前看到的 Tab。
     */
    private void dispatchSearch() {
        // Null text is treated as empty, and the keyword is trimmed, e.g. "  cake " → "cake".
        String kw = etSearch.getText() == null
                ? "" : etSearch.getText().toString().trim();
        int curPos = mViewPager.getCurrentItem();
        // The child is resolved through the adapter at the pager's current index, so the search
        // follows the visible page, not a fixed fragment.
        Fragment current = fragmentListAdapter == null ? null
                : (Fragment) fragmentListAdapter.getItem(curPos);
        if (current instanceof SearchListener) {
            ((SearchListener) current).applySearch(kw);
        } else {
            // A child without SearchListener gets no keyword; the call is only logged.
            Log.w("LiveBroadFragment",
                    "dispatchSearch: current fragment not LiveSearchable at pos=" + curPos
                            + ", class=" + (current == null ? "null" : current.getClass().getSimpleName()));
        }
    }
    private void followListOfBroadcastRoomsFragment() {
        // Call order sets the page order: this one is added first and so sits at position 0.
        followListOfBroadcastRoomsFragment = FollowListOfBroadcastRoomsFragment.newInstance();
       dispatchChatMessage = followListOfBroadcastRoomsFragment;
        fragmentList.add(followListOfBroadcastRoomsFragment);
    }
    private void listOfBroadcastRoomsFragment() {
        listOfBroadcastRoomsFragment = ListOfBroadcastRoomsFragment.newInstance();
        dispatchChatMessage = listOfBroadcastRoomsFragment;
        fragmentList.add(listOfBroadcastRoomsFragment);
    }

    TabLayout tl_tablayout;
    TextView followTabText;
    ImageView followTabIndicator;

    TextView recommendTabText;
    ImageView recommendTabIndicator;
    ImageView ivVoice;

    private void initViewPager() {
        // Rebuilt on each onCreateView, so every new view gets fresh child fragment instances.
        this.fragmentList = new LinkedList<>();
        followListOfBroadcastRoomsFragment();
        listOfBroadcastRoomsFragment();
        this.fragmentListAdapter = new FragmentListAdapter(getContext(), this.fragmentList);
        this.mViewPager.setAdapter(this.fragmentListAdapter);
        // A limit of 2 with two pages keeps both children created while either page is shown.
        this.mViewPager.setOffscreenPageLimit(2);
        // The pager's own state is not saved or restored with the parent view hierarchy.
        this.mViewPager.setSaveFromParentEnabled(false);
        // All three callbacks are empty; tab styling and refresh are handled by the tab listener
        // below.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        //给ViewPager设置改变监听器
        this.mViewPager.addOnPageChangeListener(pageChangeListener);
        //将TabLayout和ViewPager关联起来
        tl_tablayout.setupWithViewPager(mViewPager);

        TabLayout.Tab tabOne = tl_tablayout.getTabAt(0);
        TabLayout.Tab tabTwo = tl_tablayout.getTabAt(1);
        if (tabOne != null) {
            // Inflated with a null parent; the view is then installed as the tab's custom view.
            View teamCustom = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_left, null);
            followTabText = teamCustom.findViewById(R.id.tab_left);
            followTabIndicator =teamCustom.findViewById(R.id.iv_left);
            followTabText.setText("关注");
            tabOne.setCustomView(teamCustom);
        }
        if (tabTwo != null) {
            View ticketCustom = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_right, null);
            recommendTabText = ticketCustom.findViewById(R.id.tab_right);
            recommendTabIndicator = ticketCustom.findViewById(R.id.iv_right);
            recommendTabText.setText("推荐");
            tabTwo.setCustomView(ticketCustom);
        }
        // Called before the tab listener below is registered.
        this.mViewPager.setCurrentItem(1, true);// 默认选中「推荐」
        tl_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {    //页卡被选择时

                // The selected tab gets bold text, its indicator and the first colour; the other
                // tab gets normal text, a hidden indicator and the second colour. This uses the
                // views captured when the custom tabs were inflated.
                if (tab.getPosition() == 0) {
                    followTabText.setTextColor(Color.parseColor("#3B2120"));
                    followTabIndicator.setVisibility(View.VISIBLE);
                    followTabText.setTypeface(null, Typeface.BOLD);
                    recommendTabText.setTextColor(Color.parseColor("#1F0A04"));
                    recommendTabIndicator.setVisibility(View.INVISIBLE);
                    recommendTabText.setTypeface(null, Typeface.NORMAL);
                    // 关注tab:每次选中都刷新
                    followListOfBroadcastRoomsFragment.refreshData();
                } else {
                    followTabText.setTextColor(Color.parseColor("#1F0A04"));
                    followTabIndicator.setVisibility(View.INVISIBLE);
                    followTabText.setTypeface(null, Typeface.NORMAL);
                    recommendTabText.setTextColor(Color.parseColor("#3B2120"));
                    recommendTabIndicator.setVisibility(View.VISIBLE);
                    recommendTabText.setTypeface(null, Typeface.BOLD);
                    // 推荐tab:每次选中都刷新
                    listOfBroadcastRoomsFragment.refreshData();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {  //页卡边非选时
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {  //被重复选择
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livebroad, container, false);
        this.mViewPager = (ViewPager) view.findViewById(R.id.view_pager_two);
        this.etSearch = (EditText) view.findViewById(R.id.et_live_search);
        this.btnSearch = (ImageView) view.findViewById(R.id.btn_live_search);
        this.ivVoice = (ImageView) view.findViewById(R.id.iv_live_voice_search);
        this.tl_tablayout = (TabLayout) view.findViewById(R.id.tl_tablayout_two);
        // Opens the dialog directly; there is no permission check on this path.
        if (ivVoice != null) ivVoice.setOnClickListener(v -> openAiVoiceDialog());
        // Needs mViewPager and tl_tablayout from the lookups above.
        initViewPager();
        initTabLayout();
        initSearch();
        return view;
    }

    /** 顶部搜索框 + 搜索按钮:点搜索 → 把关键字调度给当前可见子列表。 */
    private void initSearch() {
        // Both views are required; with either missing, search stays unwired.
        if (etSearch == null || btnSearch == null) return;
        btnSearch.setOnClickListener(v -> dispatchSearch());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; other IME actions are left to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { dispatchSearch(); return true; }
            return false;
        });
    }

    public void initTabLayout(){
    }

    // =====================================================================
    // 🎤 直播页语音搜索:识别结果回填搜索框并调度给当前可见子列表。
    // =====================================================================

    /** 弹出 {@link VoiceSearchDialog},识别结果写回搜索框并执行搜索。 */
    private void openAiVoiceDialog() {
        VoiceSearchDialog dlg = new VoiceSearchDialog();
        dlg.setResultListener(text -> {
            // A null result becomes an empty keyword, which clears the box and dispatches an empty
            // search.
            String kw = text == null ? "" : text;
            if (etSearch != null) etSearch.setText(kw);
            // Posts the dispatch to the UI thread while attached; once detached it runs on the
            // calling thread.
            if (getActivity() != null) getActivity().runOnUiThread(this::dispatchSearch);
            else dispatchSearch();
        });
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        dlg.show(getChildFragmentManager(), "ai_voice");
    }

    /** 检查录音权限,未授权先弹说明再申请;已授权则启动 VoiceSearcher 识别。 */
    private void startVoiceSearch() {
        // Without the microphone permission, an explanation dialog is shown first, and the
        // permission is requested only from its callback; the outcome arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            PromptDialogHelper.showMicrophonePermissionDialog(
                    requireContext(), "直播语音搜索",
                    () -> requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQ_RECORD_AUDIO));
            return;
        }
        // Created once and reused for later searches.
        if (voiceManager == null) voiceManager = new VoiceSearcher(requireActivity());
        // Credentials come from string resources; a non-numeric app id leaves appId at 0 because
        // the parse error is swallowed.
        String secretId = getString(R.string.aai_secret_id);
        String secretKey = getString(R.string.aai_secret_key);
        int appId = 0;
        try { appId = Integer.parseInt(getString(R.string.aai_app_id)); } catch (Throwable ignored) {}
        voiceManager.start(appId, 0, secretId, secretKey, new VoiceSearcher.Callback() {
            // Partial results are ignored; only the final text updates the UI.
            @Override public void onPartial(String t) { }
            @Override public void onFinal(String text) {
                // 切回主线程写 UI;getActivity() 可能 null,判空避免崩溃
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> {
                    // On the UI thread the recognizer is stopped, then the box is filled and the
                    // search dispatched.
                    if (voiceManager != null) voiceManager.stopAsync();
                    if (etSearch != null) etSearch.setText(text);
                    dispatchSearch();
                });
            }
            @Override public void onError(String msg) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> {
                    // getContext() 可能 null(Fragment detach),判空避免崩溃
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "语音识别失败:" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_RECORD_AUDIO) {
            // An empty result array, as for an interrupted request, counts as denied. On grant the
            // voice dialog opens rather than VoiceSearcher.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限刚申请下来 → 直接打开 AI 语音对话弹窗
                openAiVoiceDialog();
            } else {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "需要录音权限以使用语音搜索", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static LiveBroadFragment newInstance() {
        // Arguments are an empty bundle; the fragment takes no parameters.
        Bundle args = new Bundle();
        LiveBroadFragment fragment = new LiveBroadFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
