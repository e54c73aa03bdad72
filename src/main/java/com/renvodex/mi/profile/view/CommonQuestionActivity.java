/*
 * A chat-style FAQ screen. initData loads page 1 of preset questions through UserViewModel and
 * puts them into QuestionAdapter. Tapping a question appends it as a user bubble, records its ID
 * in pendingQuestionIds and requests its detail. The detail observer appends an answer only for an
 * ID that is still pending. Pull-to-refresh calls requestQuestionList, and the list scrolls to the
 * bottom after each change. initData uses adapter and refreshLayout, which initView creates, so
 * initView must run first.
 */
package com.renvodex.mi.profile.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.live.entity.ClientUserGetUserInfoEntity;
import com.renvodex.mi.live.store.AppStore;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;

import app.profile.adapter.QuestionAdapter;
import app.ui.binding.CommonQuestionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题页面
 */
public class CommonQuestionActivity extends ActivityBase<CommonQuestionBinding>
        implements QuestionAdapter.OnQuestionClickListener {

    public UserViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public QuestionAdapter adapter;

    public static final int PAGE_SIZE = 20;     // 每页加载数量
    /**
     * IDs still awaiting an answer. Tapping the same question twice adds the ID twice, and each
     * matching detail removes one copy.
     */
    public final List<Long> pendingQuestionIds = new ArrayList<>(); // 待处理的问题ID

    public LiveData<QuestionDetailEntity> questionDetailLiveData;
    public LiveData<QuestionListEntity> questionListLiveData;

    @Override
    public CommonQuestionBinding initBinding() {
        return CommonQuestionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        View rootView = findViewById(R.id.header_container);
        if (rootView != null) {
            // 根据窗口 insets 设置顶部内边距
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                // The top padding becomes the status-bar height, and the other three paddings are
                // kept.
                int topPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                v.setPadding(v.getPaddingLeft(), topPadding, v.getPaddingRight(), v.getPaddingBottom());
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }

        initToolbar();
        initRecyclerView();
    }

    /**
     * 初始化 RecyclerView 消息列表
     */
    public final void initRecyclerView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.theme_color);

        recyclerView = findViewById(R.id.rv_conversation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new QuestionAdapter(this);

        // Applies the avatar if AppStore already holds one; handleUserInfo can replace it later.
        if (!TextUtils.isEmpty(AppStore.userAvatar)) {
            adapter.setAvatarUrl(AppStore.userAvatar);
        }

        recyclerView.setAdapter(adapter);
        // A refresh ignores the LiveData returned by postQuestionList; only the LiveData observed
        // in initData is watched.
        refreshLayout.setOnRefreshListener(this::requestQuestionList);
    }

    public final void initToolbar() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onBackClicked);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.common_question_title);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 观察问题列表
        LiveData<QuestionListEntity> questionListLiveData = viewModel.postQuestionList(1, PAGE_SIZE);
        // Requests page 1 with PAGE_SIZE of 20 items.
        questionListLiveData.observe(this, this::handleQuestionList);
        this.questionListLiveData = questionListLiveData;

        // 观察问题详情
        LiveData<QuestionDetailEntity> questionDetailLiveData = viewModel.getQuestionDetailLiveData();
        questionDetailLiveData.observe(this, this::handleQuestionDetail);
        this.questionDetailLiveData = questionDetailLiveData;

        if (!TextUtils.isEmpty(AppStore.userAvatar)) {
            adapter.setAvatarUrl(AppStore.userAvatar);
        }

        // Posted so it runs after the layout pass; the spinner then stays on until
        // handleQuestionList clears it.
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(true);
            requestQuestionList();
        });
    }

    /**
     * 请求问题列表
     */
    public final void requestQuestionList() {
        viewModel.postQuestionList(1, PAGE_SIZE);
    }

    /**
     * 处理问题列表数据返回
     *
     * @param entity 问题列表实体
     */
    public final void handleQuestionList(@Nullable QuestionListEntity entity) {
        // Any list response, including null, stops the refresh spinner.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A null entity, or a null flattened list, becomes an empty list, so the adapter is
        // cleared instead of receiving null.
        List<QuestionListEntity.QuestionItem> questionItems = entity == null
                ? new ArrayList<>()
                : entity.getFlattenedList();

        if (questionItems == null) {
            questionItems = new ArrayList<>();
        }

        adapter.setQuestionList(questionItems);
        scrollToBottom();
    }

    /**
     * 处理问题详情返回
     *
     * @param entity 问题详情实体
     */
    public final void handleQuestionDetail(@Nullable QuestionDetailEntity entity) {
        // Responses without data are ignored, and their ID stays pending.
        if (entity == null || entity.getData() == null) {
            return;
        }

        long questionId = entity.getData().getId();

        // 检查是否是待处理的问题
        if (!pendingQuestionIds.contains(questionId)) {
            return;
        }

        // Boxing selects List.remove(Object); passing the long would pick remove(int index) and
        // remove by position instead.
        pendingQuestionIds.remove(Long.valueOf(questionId));

        // 显示回答
        String answer = TextUtils.isEmpty(entity.getData().getAnswer())
                ? getString(R.string.common_question_empty)
                : entity.getData().getAnswer();

        adapter.addAnswer(answer);
        scrollToBottom();
    }

    /**
     * 处理用户信息返回，更新头像
     *
     * @param entity 用户信息实体
     */
    public final void handleUserInfo(@Nullable ClientUserGetUserInfoEntity entity) {
        if (entity != null && entity.getData() != null) {
            // Updates the shared AppStore.userAvatar as well as the adapter.
            String avatarUrl = AppStore.userAvatar = entity.getData().getHeadUrl();
            adapter.setAvatarUrl(avatarUrl);
        }
    }

    /**
     * QuestionAdapter.OnQuestionClickListener 接口实现：处理问题点击
     * <p>
     * - 在客户端显示预设问题
     * - 获取预设问题的答案
     *
     * @param questionItem 问题项实体
     */
    @Override
    public void onQuestionClick(QuestionListEntity.QuestionItem questionItem) {
        if (questionItem == null) {
            return;
        }

        // The question bubble appears at once, before the answer arrives.
        adapter.addUserQuestion(questionItem.getQuestion());
        scrollToBottom();

        // 记录此问题ID
        pendingQuestionIds.add(questionItem.getId());

        // 调用问题详情接口获取回答
        viewModel.postQuestionDetail(questionItem.getId());
    }

    public final void onBackClicked(View view) {
        finish();
    }

    public final void scrollToBottom() {
        // With no items, getItemCount() - 1 would be -1, so no scroll is attempted.
        if (adapter.getItemCount() <= 0) {
            return;
        }
        // Posted so the scroll runs after the adapter has applied the new items.
        recyclerView.post(this::smoothScrollToBottom);
    }

    public final void smoothScrollToBottom() {
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
