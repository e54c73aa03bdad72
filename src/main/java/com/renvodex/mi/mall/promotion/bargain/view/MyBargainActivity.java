/*
 * Shows one bargain record and lets the user share it for help. With a record id it fetches the
 * record through UserViewModel. With only a goods id it first creates a record, parses the
 * returned data as the new record id and then fetches it. bindRecordInfo fills the views, restarts
 * a once-per-second countdown run on a main-looper Handler, positions the progress fill, thumb and
 * percent label, and sets section visibility by status. bargainRecordId and bargainRecordInfo are
 * shared with shareBargain. initData relies on the view model and adapter that initView creates.
 */
package com.renvodex.mi.mall.promotion.bargain.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainRecordInfoEntity;

import app.bargain.BargainHelpRecordAdapter;
import app.network.ApiUrls;
import app.ui.binding.MyBargainBinding;
import app.wechat.WeChatShareHelper;
import app.widget.ProgressDrawable;

/**
 * 我的砍价页面
 * <p>
 * 打开方式:
 * <ul>
 *   <li>传入 bargainRecordId → 查询已有砍价记录</li>
 *   <li>传入 bargainGoodsId  → 创建新的砍价记录</li>
 * </ul>
 * <p>
 * 砍价状态:
 * <ul>
 *   <li>1-砍价失败</li>
 *   <li>2-砍价成功</li>
 *   <li>进行中 → 显示砍价信息区和帮砍列表</li>
 * </ul>
 *
 * @see MyBargainBinding
 * @see BargainHelpRecordAdapter
 */
@Route(path = "/extra/myBargain")
public class MyBargainActivity extends ActivityBase<MyBargainBinding> {

    /** ViewModel：网络请求 */
    public UserViewModel bargainViewModel;

    /** 帮砍记录列表适配器 */
    public BargainHelpRecordAdapter bargainRecordAdapter;

    /** 砍价记录 ID */
    public long bargainRecordId;

    /** 砍价商品 ID（创建砍价时使用） */
    public long bargainGoodsId;

    /** 倒计时剩余秒数 */
    public long countDownSeconds;

    /** 倒计时 Runnable */
    public Runnable countDownRunnable;

    /** Handler：用于倒计时调度 */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** 当前砍价记录信息（用于分享等场景） */
    public BargainRecordInfoEntity.BargainRecordInfo bargainRecordInfo;

    /** 进度条填充区域的背景 Drawable */
    public ProgressDrawable progressDrawable;



    /**
     * Activity 销毁：停止倒计时，并停止 ProgressDrawable
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the queued tick stops the Handler from calling tickCountDown against the views
        // once the activity is destroyed.
        stopCountDown();
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
    }

    /** 将 dp 值转为 px */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Truncates toward zero, so 28dp at density 2.75 gives 77px rather than 77.0 rounded.
        return (int) (dp * density);
    }

    @Override
    public MyBargainBinding initBinding() {
        return MyBargainBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;//状态栏白色字体
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void initView() {
        applyStatusBarMargin(getBinding().headerLayout);

        getBinding().backButton.setOnClickListener(v -> finish());
        // The top share button and bargainNowButton both call shareBargain, so bargaining is done
        // by sharing the record.
        getBinding().shareButton.setOnClickListener(v -> shareBargain());

        // 确保 headerLayout（含分享按钮）显示在最上层
        getBinding().headerLayout.bringToFront();
        getBinding().shareButton.bringToFront();
        getBinding().shareButton.setClickable(true);

        // 创建 ProgressDrawable 并设置到进度条填充区域
        progressDrawable = new ProgressDrawable();
        getBinding().progressFill.setBackground(progressDrawable);
        // The drawable is started once here and stopped only in onDestroy.
        progressDrawable.start();

        bargainViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        bargainRecordAdapter = new BargainHelpRecordAdapter();
        getBinding().helpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().helpRecyclerView.setAdapter(bargainRecordAdapter);

        getBinding().bargainNowButton.setOnClickListener(v -> shareBargain());
        getBinding().viewOrderButton.setOnClickListener(v -> openOrderList());
    }

    @Override
    public void initData() {
        // A missing extra reads as 0, which the > 0 checks treat as absent. A record id wins when
        // both are given, and with neither the page stays unfilled.
        bargainRecordId = getIntent().getLongExtra("bargainRecordId", 0);
        bargainGoodsId = getIntent().getLongExtra("bargainGoodsId", 0);

        if (bargainRecordId > 0) {
            fetchBargainRecord();
        } else if (bargainGoodsId > 0) {
            createBargain();
        }
    }

    /** 调用 API 创建新砍价记录 */
    public final void createBargain() {
        // Observing with this as lifecycle owner delivers the result only while the activity is
        // active and drops the observer on destroy.
        bargainViewModel.createBargain(bargainGoodsId, 0L, 0L)
                .observe(this, this::onCreateBargainResult);
    }

    /**
     * 创建砍价结果回调。
     * <p>
     * 成功则拿到 bargainRecordId 并主动拉取详情，失败 Toast 并关闭页面。
     */
    public final void onCreateBargainResult(DataEntity result) {
        // Both code 200 and code 0 count as success here and in the other result handlers.
        if (result != null && (result.getCode() == 200 || result.getCode() == 0)) {
            try {
                // The data is turned into text and parsed, so 123 becomes "123" and then 123. Null
                // data becomes "null" and 123.0 becomes "123.0", and both fail to parse and fall
                // back to 0. With 0 nothing is fetched and the page stays open.
                bargainRecordId = Long.parseLong(String.valueOf(result.getData()));
            } catch (Exception e) {
                bargainRecordId = 0;
            }
            if (bargainRecordId > 0) {
                // 拿到记录 ID 后主动拉取完整信息
                fetchBargainRecord();
            }
        } else {
            // A null result shows the fixed fallback text, and any failure closes the page.
            Toast.makeText(this, result != null ? result.getMsg() : "创建砍价失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** 调用 API 获取砍价记录详情 */
    public final void fetchBargainRecord() {
        bargainViewModel.fetchBargainRecord(bargainRecordId)
                .observe(this, this::onBargainRecordResult);
    }

    /**
     * 砍价记录信息回调：绑定数据并刷新 UI。
     */
    public final void onBargainRecordResult(BargainRecordInfoEntity info) {
        // Failed or empty responses are ignored, leaving whatever the views already show.
        if (info != null && (info.getCode() == 200 || info.getCode() == 0) && info.getData() != null) {
            bindRecordInfo(info.getData());
        }
    }

    /** 执行一次倒计时更新 tick */
    public final void tickCountDown() {
        // At zero or below the timer shows 00:00:00 and breaks the repeat chain.
        if (countDownSeconds <= 0) {
            getBinding().hoursText.setText("00");
            getBinding().minutesText.setText("00");
            getBinding().secondsText.setText("00");
            stopCountDown();
            return;
        }
        // Example: 3725 seconds gives 1 h, 2 min, 5 s, shown as "01", "02", "05". Hours are not
        // wrapped at 24, so 90000 seconds shows "25".
        int hours = (int) (countDownSeconds / 3600);
        int minutes = (int) ((countDownSeconds % 3600) / 60);
        int seconds = (int) (countDownSeconds % 60);

        getBinding().hoursText.setText(String.format("%02d", hours));
        getBinding().minutesText.setText(String.format("%02d", minutes));
        getBinding().secondsText.setText(String.format("%02d", seconds));

        // The value is decremented after display, so the first tick shows the full remaining time.
        // The same runnable is re-queued every 1000 ms until stopCountDown removes it.
        countDownSeconds--;
        handler.postDelayed(countDownRunnable, 1000);
    }

    /** 跳转到我的订单列表 */
    public final void openOrderList() {
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 分享砍价：通过 WeChatShareHelper 发起分享。
     */
    public final void shareBargain() {
        // Before a record exists, the goods id is shared instead.
        String id = String.valueOf(bargainRecordId > 0 ? bargainRecordId : bargainGoodsId);
        String goodsName = bargainRecordInfo != null ? bargainRecordInfo.getBargainGoodsName() : "";
        // Falls back to the default name when the record has not loaded yet or has no name.
        if (goodsName == null || goodsName.isEmpty()) goodsName = "这个宝贝";
        // 分享文案
        String text = "我正在低价抢这个宝贝" + goodsName + "，快来助我一臂之力";

        // Null until a record has been bound.
        String shareImageUrl = bargainRecordInfo != null ? bargainRecordInfo.getBargainGoodsPic() : null;
        WeChatShareHelper.shareWhenReady(this, "bargainUser", id, "快来帮我砍价", text, shareImageUrl);
    }

    /**
     * 将砍价记录信息绑定到 UI。
     * <p>
     * 包含：头像、昵称、商品信息、价格、进度条、倒计时、帮砍列表、底部按钮状态。
     */
    public final void bindRecordInfo(BargainRecordInfoEntity.BargainRecordInfo info) {
        // Kept so that later share taps can use the goods name and picture.
        bargainRecordInfo = info;

        // 用户信息
        getBinding().nickNameText.setText(info.getNickName());
        String avatarUrl = ApiUrls.normalizeUrl(info.getProfilePhoto());
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.bg_avatar_circle)
                .into(getBinding().avatarImage);

        // 商品信息
        getBinding().goodsNameText.setText(info.getBargainGoodsName());
        String goodsImageUrl = ApiUrls.normalizeUrl(info.getBargainGoodsPic());
        Glide.with(this)
                .load(goodsImageUrl)
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .into(getBinding().goodsImage);

        // 原价
        getBinding().originalPriceText.setText(String.format("%.1f", info.getOriginalPrice()));
        getBinding().helpCountText.setText("0");

        // 价格栏：原价和砍价次数
        getBinding().originalPriceTotalText.setText(String.format("%.1f", info.getOriginalPrice()));
        getBinding().helpCountTotalText.setText("0");

        // 当前价格（即砍低后的价格）
        getBinding().currentPriceText.setText(String.format("%.1f", info.getCurrentPrice()));

        // 进度条
        double percentage = info.getPercentage();
        // This first pass may run before layout, when the track width is 0 and the 321dp fallback
        // is used.
        updateProgressBar(percentage);

        // 布局完成后再更新一次（此时轨道宽度已测量）
        getBinding().progressContainer.post(() -> {
            // This repeat pass uses the measured track width. It is skipped for status 2 because
            // updateProgressBar makes progressLayout visible again, which would undo the hiding
            // done in updateBargainStatus.
            if (info.getBargainStatus() != 2) applyProgress(percentage);
        });

        // 启动倒计时
        countDownSeconds = info.getCountDown() / 1000;
        // startCountDown cancels any earlier chain, so binding a record again does not run two
        // timers.
        startCountDown();

        // 帮砍记录
        if (info.getBargainRecordUserResList() != null) {
            // A null list keeps whatever the adapter already holds.
            bargainRecordAdapter.setNewData(info.getBargainRecordUserResList());
        }

        // 根据砍价状态控制 UI 显示
        updateBargainStatus(info.getBargainStatus());
    }

    /** 布局完成后重新应用进度 */
    public final void applyProgress(double percentage) {
        updateProgressBar(percentage);
    }

    /**
     * 根据砍价状态控制页面各区域的显示/隐藏。
     * <pre>
     *   status=2 砍价成功：隐藏砍价信息区/帮砍列表/进度条，底部显示"砍价成功  查看订单"按钮
     *   status=1 砍价失败：显示"砍价失败"标签，隐藏并禁用砍价按钮
     *   进行中：显示砍价按钮
     * </pre>
     */
    public final void updateBargainStatus(int status) {
        // Any status other than 1 or 2 is handled as in progress.
        boolean isSuccess = (status == 2);
        boolean isFailed = (status == 1);

        // 砍价失败标签：仅失败时显示
        getBinding().bargainFailedText.setVisibility(isFailed ? View.VISIBLE : View.GONE);
        if (isFailed) {
            getBinding().bargainFailedText.setText("砍价失败");
        }

        // 砍价按钮：仅进行中显示
        getBinding().bargainNowButton.setVisibility(isSuccess || isFailed ? View.GONE : View.VISIBLE);

        // 查看订单按钮仅在砍价成功后显示
        getBinding().viewOrderButton.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        getBinding().viewOrderButton.setText(isSuccess ? "砍价成功  查看订单" : "查看订单");
        getBinding().viewOrderButton.setBackgroundResource(
                isSuccess ? R.drawable.bg_bargain_success_button : R.drawable.bg_btn_pink_filled);

        // 砍价信息区：砍价成功后隐藏
        getBinding().bargainInfoLayout.setVisibility(!isSuccess ? View.VISIBLE : View.GONE);

        // 帮砍列表：砍价成功后隐藏
        getBinding().helpListLayout.setVisibility(!isSuccess ? View.VISIBLE : View.GONE);

        // 进度条：砍价成功后隐藏
        getBinding().progressLayout.setVisibility(!isSuccess ? View.VISIBLE : View.GONE);

        // 失败状态禁用点击
        getBinding().bargainNowButton.setClickable(!isFailed);

        // 砍价成功或失败时停止倒计时
        if (isSuccess || isFailed) {
            // Also covers the countdown that bindRecordInfo starts just before calling this
            // method.
            stopCountDown();
        }
    }

    /**
     * 启动倒计时。
     * <p>
     * 每秒递减 countDownSeconds，更新小时/分钟/秒 TextView。
     * 倒计时归零后调用 stopCountDown 停止。
     */
    public final void startCountDown() {
        stopCountDown();
        countDownRunnable = this::tickCountDown;
        // Posting rather than calling directly runs the first tick on the next main-loop pass.
        handler.post(countDownRunnable);
    }

    /** 停止倒计时 */
    public final void stopCountDown() {
        // The null check makes repeated calls harmless. Clearing the field lets startCountDown
        // install a fresh runnable.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
    }

    /**
     * 更新砍价进度条。
     * <pre>
     *   progressFill 宽度 = 轨道宽 × percentage，
     *   三角形 translationX 跟随 progressFill 右边缘。
     *   百分比文字 translationX 动态定位：
     *   - 进度 < 20%：文字在三角形右侧（translationX = triangleX + 三角形宽 + 间距，红色）
     *   - 进度 >= 20%：文字在三角形左侧（translationX = triangleX - 文字宽 - 间距，白色）
     * </pre>
     */
    public final void updateProgressBar(double percentage) {
        // 钳位到 0~100
        double clamped = Math.max(0, Math.min(100, percentage));
        // 动态获取轨道宽度，fallback 321dp
        int trackWidth = getBinding().progressTrack.getWidth();
        // Before layout the width is 0, so a 321dp track is assumed.
        if (trackWidth <= 0) trackWidth = (int)(321 * getResources().getDisplayMetrics().density);
        // Example: a 900px track at 35.6% gives a fill of 320px, truncated.
        int fillWidth = (int) (trackWidth * (clamped / 100.0));

        ViewGroup.MarginLayoutParams fillParams =
                (ViewGroup.MarginLayoutParams) getBinding().progressFill.getLayoutParams();
        // This cast requires progressFill's parent to supply MarginLayoutParams.
        fillParams.width = fillWidth;
        getBinding().progressFill.setLayoutParams(fillParams);

        // 是否有进度
        boolean hasProgress = clamped > 0;

        // 三角形始终显示并跟随填充区域右边缘
        int triW = getBinding().progressThumb.getWidth();
        // Before layout the thumb is assumed to be 28dp wide.
        if (triW <= 0) triW = dpToPx(28);
        // The thumb is centred on the fill's right edge and kept within [0, track − thumb].
        // Example: fill 320, thumb 77, track 900 gives 281.5. At 0% the value -38.5 is clamped to
        // 0.
        float triLeftPx = Math.max(0, Math.min(
                fillWidth - triW / 2f, Math.max(0, trackWidth - triW)));
        // At 100% the thumb sits flush with the right end of the track: 900 − 77 = 823.
        if (clamped >= 100) triLeftPx = Math.max(0, trackWidth - triW);
        getBinding().progressThumb.setTranslationX(triLeftPx);
        getBinding().progressThumb.setVisibility(View.VISIBLE);
        // Raises the thumb above the fill so it is not covered.
        getBinding().progressThumb.bringToFront();

        // 轨道容器始终可见
        getBinding().progressLayout.setVisibility(View.VISIBLE);

        // ====== 百分比文字：显示当前实际百分比 ======
        int pct = (int) clamped;
        // The percentage is truncated for display, so 35.6 shows "35%".
        getBinding().percentText.setText(pct + "%");

        // 重置 LayoutParams，清除残留的对齐规则和边距
        RelativeLayout.LayoutParams pcParams =
                (RelativeLayout.LayoutParams) getBinding().percentText.getLayoutParams();
        // Clears leftover alignment rules and margins so that translationX alone places the label
        // on every call.
        pcParams.removeRule(RelativeLayout.ALIGN_END);
        pcParams.removeRule(RelativeLayout.END_OF);
        pcParams.leftMargin = 0;
        pcParams.rightMargin = 0;
        pcParams.setMarginStart(0);
        getBinding().percentText.setLayoutParams(pcParams);

        // 实测文字宽度（未布局时主动测量）
        int pctTextWidth = getBinding().percentText.getWidth();
        // Before layout the label is measured with unspecified bounds so that its text width is
        // known.
        if (pctTextWidth <= 0) {
            getBinding().percentText.measure(
                    android.view.View.MeasureSpec.UNSPECIFIED,
                    android.view.View.MeasureSpec.UNSPECIFIED);
            pctTextWidth = getBinding().percentText.getMeasuredWidth();
        }

        // 间距 4dp
        int marginPx = dpToPx(4);

        float pctTextLeftPx;
        // Below 20% there is too little fill for the label, so it goes right of the thumb in red.
        // At 0% it starts from the fill end, which is 0.
        if (clamped < 20) {
            // 文字在三角形右侧（有进度时在三角形右边，0%时在填充末端右侧）
            float baseGap = hasProgress ? triLeftPx + triW : fillWidth;
            // Example: 10% on a 900px track gives fill 90 and thumb left 51.5, so the label starts
            // at 51.5 + 77 + 11 = 139.5.
            pctTextLeftPx = baseGap + marginPx;
            getBinding().percentText.setTextColor(0xFFFF295E);
        } else {
            // 20%起文字在三角形左侧，白色
            pctTextLeftPx = triLeftPx - pctTextWidth - marginPx;
            getBinding().percentText.setTextColor(0xFFFFFFFF);
        }

        // 钳位确保不超出容器
        pctTextLeftPx = Math.max(marginPx,
                Math.min(pctTextLeftPx, Math.max(marginPx, trackWidth - pctTextWidth - marginPx)));
        // The label was clamped just above to [margin, track − width − margin], with at least the
        // margin when the label is wider than the track.
        getBinding().percentText.setTranslationX(pctTextLeftPx);
    }

}
