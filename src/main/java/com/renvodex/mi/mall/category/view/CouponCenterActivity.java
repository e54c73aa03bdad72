/*
 * Coupon center that requires a cached login and then loads claimable coupons for shopType and the
 * last known location. New-user coupons appear in a horizontal banner list and common coupons in a
 * vertical list. Tapping a claimable coupon sends a receive request, and the pending fields plus
 * receivingCoupons block further taps until the shared status-code LiveData answers. Then both
 * adapters mark the coupon as received, or a toast shows the error. initView must create viewModel
 * and the adapters before initData and the callbacks use them; for shopType 1 it also loads a
 * background image.
 */
package com.renvodex.mi.mall.category.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.profile.entity.CouponInfo;
import com.renvodex.mi.profile.entity.CouponWaitRes;

import app.network.ApiUrls;
import app.profile.adapter.CouponBannerAdapter;
import app.profile.adapter.CouponListAdapter;
import app.ui.binding.CouponCenterBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券中心
 */
@Route(path = "/extra/couponcenter")
public class CouponCenterActivity extends ActivityBase<CouponCenterBinding> {

    public static final String TAG = "CouponCenterActivity";

    /** 外部通过 Intent 传入，默认 0 */
    public int shopType = 0;

    /**
     * Created in initView before loadBackgroundImage and setupLists, which both depend on it.
     */
    public UserViewModel viewModel;

    public CouponBannerAdapter newUserAdapter;
    public CouponListAdapter commonAdapter;

    // 领取中（等待回调）的优惠券 key（couponActivityId * 100000L + couponId）
    public Map<Long, Boolean> receivingCoupons = new HashMap<>();
    // 当前正在领取的三个字段，回调时使用
    public long pendingKey  = -1;
    /**
     * -1 in all three pending fields means no request is in flight; receiveCoupon accepts a tap
     * only in that state.
     */
    public long pendingActivityId = -1;
    public long pendingCouponId   = -1;

    @Override
    public CouponCenterBinding initBinding() {
        return CouponCenterBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        // 从 Intent 读取 shopType
        shopType = getIntent().getIntExtra("shopType", 0);

        // Sized to the status bar so the content starts below it in immersive mode; a layout
        // without the view simply skips this.
        View statusBarPlaceholder = findViewById(R.id.vStatusBarPlaceholder);
        if (statusBarPlaceholder != null) {
            statusBarPlaceholder.setVisibility(View.VISIBLE);
            applyStatusBarHeight(statusBarPlaceholder);
            statusBarPlaceholder.requestLayout();
        }

        getBinding().backButton.setOnClickListener(v-> finish());

        // Raises the back button above its siblings so it is drawn on top and receives touches.
        getBinding().backButton.bringToFront();


        getBinding().ruleButton.setOnClickListener((v) -> {
            Intent intent = new Intent(this, WebviewActivity.class);
            // The rule page is shown in WebviewActivity from a fixed URL and title.
            intent.putExtra("extra_rule_url", ApiUrls.activityRule2);
            intent.putExtra("extra_title", "优惠券规则");
            startActivity(intent);
        });

        // Must exist before loadBackgroundImage and setupLists, both called right after.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 加载背景图
        loadBackgroundImage();

        setupLists();
    }

    /**
     * 检查用户是否已登录
     */
    public final boolean isLoggedIn() {
        // Logged in only when the cached "LoginSms" entry exists, has data and reports isLogin;
        // any missing part counts as logged out. The log records only whether a token exists,
        // never its value.
        StatusCode statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        StatusCode.data data = (statusCode != null) ? statusCode.getData() : null;
        boolean isLoggedIn = data != null && data.isLogin();
        
        Log.d(TAG, "登录状态检查: " + (isLoggedIn ? "已登录" : "未登录"));
        if (statusCode != null) {
            Log.d(TAG, "  code: " + statusCode.getCode());
            if (data != null) {
                Log.d(TAG, "  isLogin: " + data.isLogin());
                Log.d(TAG, "  tokenValue: " + (data.getTokenValue() != null ? "有值" : "null"));
            }
        }
        return isLoggedIn;
    }

    @Override
    public void initData() {
        // 检查用户登录状态
        StatusCode statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        // Diagnostic logging only; the decision is made by isLoggedIn below.
        Log.d(TAG, "=== 登录状态检查 ===");
        Log.d(TAG, "statusCode: " + (statusCode != null ? "存在" : "null"));
        if (statusCode != null) {
            Log.d(TAG, "code: " + statusCode.getCode());
            Log.d(TAG, "msg: " + statusCode.getMsg());
            Log.d(TAG, "data: " + (statusCode.getData() != null ? "存在" : "null"));
            if (statusCode.getData() != null) {
                Log.d(TAG, "isLogin: " + statusCode.getData().isLogin());
                Log.d(TAG, "tokenValue: " + (TextUtils.isEmpty(statusCode.getData().getTokenValue()) ? "空" : "有值"));
                Log.d(TAG, "tokenName: " + statusCode.getData().getTokenName());
            }
        }
        
        // A user who is not logged in gets a toast and the phone-login page, and this page
        // finishes; the return skips loadCoupons.
        if (!isLoggedIn()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            PhoneLoginNavigator.start(this);
            finish();
            return;
        }

        loadCoupons();
    }

    // ────────────────────────────────────────────────────────────────
    // 加载优惠券列表
    // ────────────────────────────────────────────────────────────────

    public final void loadCoupons() {
        Log.d(TAG, "=== 开始加载优惠券数据 ===");
        
        // Uses the last latitude and longitude held by LocationHelper. A null response toasts and
        // stops here; anything else goes to showCouponList, which checks the code and data again.
        viewModel.getCouponWaitByLocation(shopType, LocationHelper.getLastLatitude(), LocationHelper.getLastLongitude())
                .observe(this, response -> {
                    Log.d(TAG, "=== LiveData 收到回调 ===");
                    Log.d(TAG, "response是否为null: " + (response == null));
                    
                    if (response == null) {
                        Log.e(TAG, "response 为 null，无法获取优惠券数据");
                        Toast.makeText(this, "加载优惠券失败：响应为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    
                    Log.d(TAG, "收到优惠券响应，code: " + response.getCode() + ", msg: " + response.getMsg());
                    Log.d(TAG, "data是否为null: " + (response.getData() == null));
                    if (response.getData() != null) {
                        Log.d(TAG, "newUserCoupons: " + (response.getData().getNewUserCoupons() != null ? 
                            response.getData().getNewUserCoupons().size() : "null"));
                        Log.d(TAG, "commonCoupons: " + (response.getData().getCommonCoupons() != null ? 
                            response.getData().getCommonCoupons().size() : "null"));
                    }
                    
                    showCouponList(response);
                });
    }

    public final void showCouponList(CouponWaitRes response) {
        // Only code 200 with non-null data is shown; anything else toasts the server message, or
        // "响应为空" when the response is null.
        if (response == null || response.getCode() != 200 || response.getData() == null) {
            Log.e(TAG, "优惠券数据为空或code错误，response: " + 
                (response != null ? "code=" + response.getCode() : "null"));
            Toast.makeText(this, "加载优惠券失败: " + (response != null ? response.getMsg() : "响应为空"), Toast.LENGTH_SHORT).show();
            return;
        }

        List<CouponInfo> newUserList = response.getData().getNewUserCoupons();
        List<CouponInfo> commonList = response.getData().getCommonCoupons();

        // Empty lists are handed over as null. Example: 0 new-user and 3 common coupons give the
        // banner null and the list 3 items, with no "none available" toast; that toast appears
        // only when both are null or empty.
        newUserAdapter.setNewData(
                (newUserList != null && !newUserList.isEmpty()) ? newUserList : null);
        commonAdapter.setNewData(
                (commonList != null && !commonList.isEmpty()) ? commonList : null);

        if ((newUserList == null || newUserList.isEmpty())
                && (commonList == null || commonList.isEmpty())) {
            Toast.makeText(this, "暂无可领取的优惠券", Toast.LENGTH_SHORT).show();
        }
    }

    // ────────────────────────────────────────────────────────────────
    // 按 shopType 加载背景图片
    // ────────────────────────────────────────────────────────────────

    public final void loadBackgroundImage() {
        // 仅 shopType 为 1 时请求背景图
        if (shopType != 1) {
            return;
        }
        // Only the shopType 1 page asks for a background, and the result goes to loadBackground.
        viewModel.getBackgroundImage2(1).observe(this, this::loadBackground);
    }

    public final void loadBackground(BackGroundImageEntity bgResponse) {
        // Failures and an empty URL leave the layout's own image; Glide shows the default drawable
        // while loading and on error.
        if (bgResponse == null || bgResponse.getCode() != 200 || bgResponse.getData() == null) {
            return;
        }

        String backgroundUrl = bgResponse.getData().getBackGroundImage();
        if(!TextUtils.isEmpty(backgroundUrl)){
            Glide.with(CouponCenterActivity.this)
                    .load(backgroundUrl)
                    .placeholder(R.drawable.bg_coupou_new_user)
                    .error(R.drawable.bg_coupou_new_user)
                    .centerCrop()
                    .into(getBinding().couponBannerBackground);
        }

    }

    // ────────────────────────────────────────────────────────────────
    // RecyclerViews
    // ────────────────────────────────────────────────────────────────

    public final void setupLists() {
        // 顶部：新人优惠券横向滑动
        newUserAdapter = new CouponBannerAdapter((item, position) -> onNewUserCouponClick(item, position));
        getBinding().couponBannerList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getBinding().couponBannerList.setAdapter(newUserAdapter);
        // With the animator removed, updates such as markReceived redraw cards without change
        // animations.
        getBinding().couponBannerList.setItemAnimator(null);

        // 底部：通用优惠券列表
        commonAdapter = new CouponListAdapter((item, position) -> onCommonCouponClick(item, position));
        getBinding().couponList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().couponList.setAdapter(commonAdapter);
        getBinding().couponList.setItemAnimator(null);

        // 领取结果回调（StatusCode 类型）
        viewModel.getStatusCodeLiveData().observe(this, response -> onReceiveResult(response));
    }

    /**
     * A coupon that cannot be claimed shows its own error message, and no request is sent.
     */
    public final void onNewUserCouponClick(CouponInfo item, int position) {
        if (item.isCanReceive()) {
            receiveCoupon(item);
        } else {
            Toast.makeText(this, item.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rule as the new-user list: claim when allowed, otherwise toast the item's error
     * message.
     */
    public final void onCommonCouponClick(CouponInfo item, int position) {
        if (item.isCanReceive()) {
            receiveCoupon(item);
        } else {
            Toast.makeText(this, item.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    // ────────────────────────────────────────────────────────────────
    // 领取优惠券
    // ────────────────────────────────────────────────────────────────

    public final void receiveCoupon(CouponInfo coupon) {
        // 用 activityId * 100000 + couponId 作为 key
        long couponKey = coupon.getCouponActivityId() * 100000L + coupon.getCouponId();
        // Skips the click while any receive request is still pending. Keys stay distinct only
        // while couponId is below 100000, e.g. activity 12 and coupon 345 give 1200345.
        if (pendingKey != -1 || (receivingCoupons.containsKey(couponKey) && receivingCoupons.get(couponKey))) return;
        // 标记为领取中，防止重复请求
        receivingCoupons.put(couponKey, true);
        // 保存当前领取的三个字段，供回调使用
        pendingKey        = couponKey;
        // Only one pending request is tracked at a time.
        pendingActivityId = coupon.getCouponActivityId();
        pendingCouponId   = coupon.getCouponId();

        // The result does not come back here: it arrives through getStatusCodeLiveData, which
        // setupLists observes and which calls onReceiveResult.
        viewModel.receiveCoupon(coupon.getCouponActivityId(), coupon.getCouponId());
    }

    public final void onReceiveResult(StatusCode response) {
        // 提前捕获回调时刻的三个字段，避免后续被覆盖
        long key        = pendingKey;
        long activityId = pendingActivityId;
        long couponId   = pendingCouponId;
        // Clearing before the toast and adapter updates reopens receiveCoupon for the next tap. If
        // the observer fires with nothing pending, key is -1, so the whole map is emptied.
        clearPendingCoupon(key);   // 清除 map 里的领取中标记
        // Codes 200 and 0 both count as success; for example, code 0 marks the card as received.
        boolean success = (response != null
                && (response.getCode() == 200 || response.getCode() == 0));
        if (success) {
            // 领取成功：用 activityId + couponId 定位，刷新两个列表对应卡片为已领状态
            Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
            // Both adapters are told, since they match cards by activity id and coupon id, not by
            // position.
            newUserAdapter.markReceived(activityId, couponId);
            commonAdapter.markReceived(activityId, couponId);
        } else {
            // 领取失败：提示错误信息
            String errorMsg = "领取失败";
            // Falls back to "领取失败" when the response or its message is null.
            if (response != null) {
                String respMsg = response.getMsg();
                errorMsg = (respMsg != null ? respMsg : errorMsg);
            }
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 清除领取中的标记（key 为 -1 时全部清除），并重置待处理字段 */
    public final void clearPendingCoupon(long key) {
        if (key != -1) {
            receivingCoupons.remove(key);
        } else {
            receivingCoupons.clear();
        }
        // Resetting pendingKey to -1 is what lets receiveCoupon accept another coupon.
        pendingKey        = -1;
        pendingActivityId = -1;
        pendingCouponId   = -1;
    }
}
