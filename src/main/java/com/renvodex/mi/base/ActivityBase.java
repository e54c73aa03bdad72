/*
 * Base for view-binding activities: onCreate runs a fixed sequence of route injection, event bus
 * registration, initParam, initBinding, content view, system bar styling through ImmersionBar, an
 * optional window-insets listener, initView, the default bottom safe area, initData and initEvent,
 * then creates a network monitor that onResume registers and onPause unregisters. Views needing
 * status or navigation bar space are kept in two target lists; each is applied at once with the
 * best-known height and again on every insets pass dispatched to the binding root. Subclasses
 * steer behaviour by overriding hooks that return colours, font modes and safe-area switches.
 */
package com.renvodex.mi.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.renvodex.mi.common.entity.Event;
import com.renvodex.mi.core.utils.EventBusUtils;
import com.renvodex.mi.core.utils.NetworkStateMonitor;
import com.renvodex.mi.core.widget.CommonTitleBar;
import com.renvodex.mi.live.LivePipAutoSizeGuard;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 * 提供统一的初始化流程和通用功能
 * 使用泛型管理ViewBinding，减少重复的空值检查
 *
 * @param <VB> ViewBinding类型
 */
public abstract class ActivityBase<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * 状态栏沉浸
     */
    protected ImmersionBar mImmersionBar;
    private VB mBinding;
    private NetworkStateMonitor mNetworkHelper;
    /**
     * Heights from the last insets pass; -1 means no pass has happened yet, and the getters then
     * fall back to the platform dimension resources.
     */
    private int realStatusBarHeight = -1;
    private int realNavigationBarHeight = -1;
    /**
     * Views registered for status or navigation bar spacing; onApplyWindowInsets reapplies every
     * entry with fresh heights, and entries are never removed.
     */
    private final ArrayList<StatusBarTarget> statusBarTargets = new ArrayList<>();
    private final ArrayList<NavigationBarTarget> navigationBarTargets = new ArrayList<>();

    /**
     * Converts dp to pixels rounding to nearest, e.g. 32dp at density 2.75 gives 88 + 0.5,
     * truncated to 88.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Static helper any activity can call; it sets a white navigation bar and prints rather than
     * rethrows any failure.
     */
    public static void setNavbarColor(Activity activity) {
        try {
            Window window = activity.getWindow();
            // 必须 flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread EventBus subscriber; registration happens in onCreate and removal in onDestroy,
     * so subclasses override this to receive events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCallback(Event event) {
        //接收EventBus消息，在子类中实现此方法能接收Event事件
    }

    /**
     * 接收网络状态监听
     */
    public void onNetworkEvent(int networkType) {
        // 子类可重写处理网络状态变化
    }

    /**
     * 为常见的底部容器、底部按钮或列表应用导航栏安全区
     */
    public final void applySafeAreaToViews() {
        // With the default hooks this runs only when useImmersiveMode returns true, since
        // shouldApplyNavigationBarSafeArea follows it.
        if (!shouldApplyNavigationBarSafeArea() || !enableDefaultNavigationBarSafeArea() || mBinding == null) {
            return;
        }

        View rootView = mBinding.getRoot();
        if (rootView == null) {
            return;
        }

        // Set once a bottom container or bottom action gets spacing; scrolling content is then
        // left alone so the inset is not added twice.
        boolean appliedBottomContainer = false;
        String[] bottomContainerIds = {
                "ll_bottom",
                "llBottom",
                "llBottomBar",
                "bottomLayout",
                "bottomBtnLayout",
                "ll_bottom_buttons",
                "ll_bottom_panel"
        };
        // Each call registers new targets, and a target built after padding was applied takes that
        // padded value as its base, so this runs once, from onCreate.
        for (String idName : bottomContainerIds) {
            // Ids are resolved by name at runtime; a name missing from the app's resources yields
            // 0 and is skipped, and every matching view gets padding.
            int viewId = getResources().getIdentifier(idName, "id", getPackageName());
            if (viewId != 0) {
                View target = rootView.findViewById(viewId);
                if (target != null) {
                    applyNavigationBarPadding(target);
                    appliedBottomContainer = true;
                }
            }
        }

        String[] floatingActionIds = {
                "tv_submit",
                "tvSubmit",
                "tv_evaluate",
                "tvEvaluate",
                "btn_submit",
                "btnSubmit"
        };
        for (String idName : floatingActionIds) {
            int viewId = getResources().getIdentifier(idName, "id", getPackageName());
            if (viewId != 0) {
                View action = rootView.findViewById(viewId);
                // Actions get a bottom margin rather than padding, and only when isBottomAligned
                // confirms they are pinned to the bottom of the root.
                if (action != null && isBottomAligned(action, rootView)) {
                    applyNavigationBarMargin(action);
                    appliedBottomContainer = true;
                }
            }
        }

        // Fallback for pages without bottom controls: list and scroll views are padded so their
        // last items clear the navigation bar.
        if (!appliedBottomContainer) {
            String[] contentIds = {
                    "rvList",
                    "rvGoods",
                    "rvOrderList",
                    "rvNotifications",
                    "rvPresaleList",
                    "rvGroupBuyList",
                    "nsvContent",
                    "nestedScrollView",
                    "scrollView"
            };
            for (String idName : contentIds) {
                int viewId = getResources().getIdentifier(idName, "id", getPackageName());
                if (viewId != 0) {
                    View target = rootView.findViewById(viewId);
                    if (target != null) {
                        applyNavigationBarPadding(target);
                    }
                }
            }
        }

        // Requests a fresh insets pass so registered targets can be reapplied with real heights.
        ViewCompat.requestApplyInsets(rootView);
    }

    /**
     * 沉浸状态栏
     */
    public void initImmersionBar() {
        // Reuses an ImmersionBar built by an earlier call or by setStatusBarMode.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }

        int statusBarColorRes = getStatusBarColorRes();
        boolean isFullScreen = useImmersiveMode();

        // A colour resource of 0 means a transparent bar; with the defaults the status bar is
        // transparent and the navigation bar white.
        if (statusBarColorRes != 0) {
            mImmersionBar.statusBarColor(statusBarColorRes);
        } else {
            mImmersionBar.transparentStatusBar();
        }

        int navigationBarColorRes = getNavigationBarColorRes();
        if (navigationBarColorRes != 0) {
            mImmersionBar.navigationBarColor(navigationBarColorRes);
        } else {
            mImmersionBar.transparentNavigationBar();
        }

        // fitsSystemWindows stays on unless immersive mode is used, in which case content draws
        // under the bars and the inset targets supply spacing.
        mImmersionBar.statusBarDarkFont(isStatusBarDarkFont())
                .fitsSystemWindows(!isFullScreen)
                .navigationBarDarkIcon(isNavigationBarDarkIcon())
                .init();
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化参数
     */
    public void initParam() {
    }

    /**
     * 初始化事件监听
     */
    public void initEvent() {
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 获取ViewBinding实例
     *
     * @return ViewBinding实例
     */
    public VB getBinding() {
        return mBinding;
    }

    /**
     * 设置状态栏模式
     *
     * @param isDarkMode true为深色模式（黑色文字），false为浅色模式（白色文字）
     * @param colorRes   状态栏颜色资源ID
     */
    public void setStatusBarMode(boolean isDarkMode, int colorRes) {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }

        // Restyles the status bar and always turns fitsSystemWindows off, overriding what
        // initImmersionBar set.
        mImmersionBar.statusBarColor(colorRes)
                .statusBarDarkFont(isDarkMode)
                .fitsSystemWindows(false)
                .init();
    }

    public void setTitleBarListener(CommonTitleBar mTitleBar) {
        if (mTitleBar == null) return;
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarClickListener() {
            @Override
            public void onClick(View v, int action, String extra) {
                // Action codes 1 and 2 close the page; any other code is ignored.
                if (action == 1 || action == 2) {
                    finish();
                }
            }
        });
    }

    /**
     * =============================以下方法按需求重写================================
     */

    /**
     * LoadingView容器
     *
     * @return 返回LoadingView的容器
     */
    public ViewGroup llBadNetStatus() {
        // Default returns a new, detached FrameLayout on every call.
        return new FrameLayout(this);
    }

    /**
     * StatusBar字体颜色的模式 默认深色
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 设置是否使用沉浸模式，返回true的时候需要自定义状态栏
     */
    public boolean useImmersiveMode() {
        return false;
    }

    /**
     * 设置状态栏颜色
     */
    public int getStatusBarColorRes() {
        return 0;
    }

    /**
     * 设置导航栏颜色
     */
    public int getNavigationBarColorRes() {
        return android.R.color.white;
    }

    /**
     * 导航栏图标是否使用深色
     */
    public boolean isNavigationBarDarkIcon() {
        return true;
    }

    /**
     * 是否应用导航栏安全区
     */
    public boolean shouldApplyNavigationBarSafeArea() {
        // Tied to immersive mode by default; SimpleTitleActivity forces it on.
        return useImmersiveMode();
    }

    /**
     * 当前页面是否使用基类默认的导航栏安全区处理。
     * 若页面自行处理 WindowInsets，应返回 false，避免重复叠加 padding。
     */
    public boolean enableDefaultNavigationBarSafeArea() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in onCreate.
        EventBusUtils.unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also called from onStart, so it runs on creation and on every start.
        LivePipAutoSizeGuard.restoreIfNeeded(this);
        ARouter.getInstance().inject(this); // 注入全局的ARouter对象，这样才能使用@Autowired注解的属性进行依赖注入
        EventBusUtils.register(this);
        //获取页面参数
        initParam();

        //初始化ViewBinding
        mBinding = initBinding();
        // 将ViewBinding的根视图设置到Activity中
        if (mBinding.getRoot().getParent() == null) {
            // The root is attached only when the binding has not placed it in a parent;
            // SimpleTitleActivity inflates into its own content frame, so this is skipped there.
            setContentView(mBinding.getRoot());
        }

        // 统一处理沉浸式状态栏和导航栏
        // 在ViewBinding初始化之后处理，确保根视图已准备好
        initImmersionBar();

        // 设置状态栏和导航栏边距处理
        // 通常与沉浸式状态栏一起使用，使用WindowInsets处理系统栏边距
        if (useImmersiveMode() || shouldApplyNavigationBarSafeArea()) {
            // The listener is installed before initView, so targets registered there get the
            // fallback height at once and the real inset height on the next pass.
            setupWindowInsets();
        }

        //初始化View
        initView();

        // 统一处理带 ll_bottom / ll_bottom_buttons 等底部容器的页面安全区域
        applySafeAreaToViews();

        //初始化数据
        initData();

        //初始化事件监听
        initEvent();

        // Created last; onResume, which follows onCreate, registers it and onPause unregisters it,
        // so monitoring runs only while the page is in the foreground.
        mNetworkHelper = new NetworkStateMonitor(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消网络监听
        if (mNetworkHelper != null) {
            mNetworkHelper.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册网络监听
        if (mNetworkHelper != null) {
            mNetworkHelper.register();
        }
    }

    @Override
    public void onStart() {
        LivePipAutoSizeGuard.restoreIfNeeded(this);
        super.onStart();
    }

    /**
     * These start overrides only delegate to the superclass.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 子类实现此方法来初始化具体的ViewBinding
     * 由于泛型擦除，需要在子类中实现具体的ViewBinding初始化逻辑
     *
     * @return ViewBinding实例
     */
    public abstract VB initBinding();

    /**
     * A view and how it takes the status bar height: mode 0 sets top padding, 1 raises the top
     * margin, 2 sets the view height.
     */
    public static class StatusBarTarget {
        public final View view;
        public final int mode;

        public StatusBarTarget(View view, int mode) {
            this.view = view;
            this.mode = mode;
        }
    }

    /**
     * Navigation bar counterpart that records the view's bottom padding and margin at creation, so
     * each pass sets base plus inset instead of stacking onto earlier passes; e.g. base padding 16
     * and inset 36 give 52 on every pass.
     */
    public static class NavigationBarTarget {
        public final View view;
        public final int mode;
        public final int paddingBottom;
        public final int bottomMargin;

        public NavigationBarTarget(View view, int mode) {
            this.view = view;
            this.mode = mode;
            this.paddingBottom = view.getPaddingBottom();
            // Null or non-margin layout params give a base margin of 0.
            this.bottomMargin = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin : 0;
        }
    }

    //====================================================状态栏和导航栏边距处理====================================================


    /**
     * 设置状态栏边距处理
     * 使用WindowInsets API统一处理状态栏高度边距
     * 适用于使用setContentView的Activity（Fragment容器）
     */
    public final void setupWindowInsets() {
        // 获取根视图，用于设置WindowInsetsCompat监听器
        // 注意：com.renvodex.mi.R.id.content中，所以直接获取根视图即可
        View rootView = mBinding.getRoot();
        // Uses the binding root, which in SimpleTitleActivity is the content view inside the title
        // layout rather than the window's top view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::onApplyWindowInsets);
        // 请求重新应用WindowInsets
        ViewCompat.requestApplyInsets(rootView);
    }

    /**
     * 处理WindowInsets，统一应用状态栏和导航栏边距。
     */
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The status height is the top of all system bars, while the navigation height is only the
        // navigation bars' bottom, so a side navigation bar yields 0.
        realStatusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        realNavigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        for (StatusBarTarget target : statusBarTargets) {
            applyStatusBarTarget(target, realStatusBarHeight);
        }

        for (NavigationBarTarget target : navigationBarTargets) {
            applyNavigationBarTarget(target, realNavigationBarHeight);
        }

        // 返回处理后的insets，允许传递给子视图
        return insets;
    }

    /**
     * Until the first insets pass the field is -1, so the platform status_bar_height dimension is
     * used.
     */
    public int getRealStatusBarHeight() {
        return realStatusBarHeight < 0 ? getStatusBarHeight() : realStatusBarHeight;
    }

    public int getRealNavigationBarHeight() {
        return realNavigationBarHeight < 0 ? getNavigationBarHeight() : realNavigationBarHeight;
    }

    /**
     * Each apply method stores the target for later passes and applies it once now; a view
     * registered twice is processed twice per pass.
     */
    public void applyStatusBarPadding(View target) {
        if (target == null) return;
        statusBarTargets.add(new StatusBarTarget(target, 0));
        applyStatusBarTarget(new StatusBarTarget(target, 0), getRealStatusBarHeight());
    }

    public void applyStatusBarMargin(View target) {
        if (target == null) return;
        statusBarTargets.add(new StatusBarTarget(target, 1));
        applyStatusBarTarget(new StatusBarTarget(target, 1), getRealStatusBarHeight());
    }

    public void applyStatusBarHeight(View target) {
        if (target == null) return;
        statusBarTargets.add(new StatusBarTarget(target, 2));
        applyStatusBarTarget(new StatusBarTarget(target, 2), getRealStatusBarHeight());
    }

    public void applyNavigationBarPadding(View target) {
        if (target == null) return;
        NavigationBarTarget navigationTarget = new NavigationBarTarget(target, 0);
        navigationBarTargets.add(navigationTarget);
        applyNavigationBarTarget(navigationTarget, getRealNavigationBarHeight());
    }

    public void applyNavigationBarMargin(View target) {
        if (target == null) return;
        NavigationBarTarget navigationTarget = new NavigationBarTarget(target, 1);
        navigationBarTargets.add(navigationTarget);
        applyNavigationBarTarget(navigationTarget, getRealNavigationBarHeight());
    }

    public void applyNavigationBarHeight(View target) {
        if (target == null) return;
        NavigationBarTarget navigationTarget = new NavigationBarTarget(target, 2);
        navigationBarTargets.add(navigationTarget);
        applyNavigationBarTarget(navigationTarget, getRealNavigationBarHeight());
    }

    /**
     * Mode 0 replaces top padding, mode 1 needs MarginLayoutParams on the view, and mode 2 sets
     * the height and requests layout without calling setLayoutParams.
     */
    public final void applyStatusBarTarget(StatusBarTarget target, int statusBarHeight) {
        if (target.view == null) return;

        switch (target.mode) {
            case 0:
                target.view.setPadding(
                        target.view.getPaddingLeft(),
                        statusBarHeight,
                        target.view.getPaddingRight(),
                        target.view.getPaddingBottom());
                break;
            case 1:
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.view.getLayoutParams();
                // The larger value wins, so a margin already above the inset is kept and repeated
                // passes never grow it.
                params.topMargin = Math.max(statusBarHeight, params.topMargin);
                target.view.setLayoutParams(params);
                break;
            case 2:
                ViewGroup.LayoutParams layoutParams = target.view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                target.view.requestLayout();
                break;
        }
    }

    /**
     * Modes 0 and 1 add the limited inset to the recorded base, mode 2 uses the raw height, and
     * non-margin params make mode 1 do nothing.
     */
    public final void applyNavigationBarTarget(NavigationBarTarget target, int navigationBarHeight) {
        if (target.view == null) return;
        int safeHeight = limitInsetHeight(navigationBarHeight);

        switch (target.mode) {
            case 0:
                target.view.setPadding(
                        target.view.getPaddingLeft(),
                        target.view.getPaddingTop(),
                        target.view.getPaddingRight(),
                        target.paddingBottom + safeHeight);
                break;
            case 1:
                if (target.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.view.getLayoutParams();
                    params.bottomMargin = target.bottomMargin + safeHeight;
                    target.view.setLayoutParams(params);
                }
                break;
            case 2:
                if (target.view.getLayoutParams() != null) {
                    target.view.getLayoutParams().height = navigationBarHeight;
                    target.view.requestLayout();
                }
                break;
        }
    }

    /**
     * Caps small bottom insets: below 32dp the inset is limited to 12dp, otherwise kept; at
     * density 3 the threshold is 96px and the cap 36px, so 63 gives 36, 126 stays 126, and 0 or
     * less gives 0.
     */
    public final int limitInsetHeight(int navigationBarHeight) {
        if (navigationBarHeight <= 0) {
            return 0;
        }

        int fullGestureThreshold = dpToPx(32);
        int gesturePadding = dpToPx(12);
        return navigationBarHeight < fullGestureThreshold
                ? Math.min(navigationBarHeight, gesturePadding)
                : navigationBarHeight;
    }

    /**
     * True only for a direct child of rootView pinned to the parent bottom by a RelativeLayout
     * alignParentBottom rule, a ConstraintLayout bottom-to-bottom on the parent (id 0) or
     * FrameLayout bottom gravity; other parents give false.
     */
    public final boolean isBottomAligned(View child, View rootView) {
        if (child == null || rootView == null || child.getParent() != rootView) {
            return false;
        }

        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            int[] rules = ((RelativeLayout.LayoutParams) params).getRules();
            return rules != null && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == RelativeLayout.TRUE;
        }

        if (params instanceof ConstraintLayout.LayoutParams) {
            int bottomToBottom = ((ConstraintLayout.LayoutParams) params).bottomToBottom;
            return bottomToBottom != -1 && bottomToBottom == 0;
        }

        if (params instanceof FrameLayout.LayoutParams) {
            int gravity = ((FrameLayout.LayoutParams) params).gravity;
            return (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
        }

        return false;
    }

    /**
     * Scoped to the given activity, so repeated calls with the same activity and class return the
     * same instance.
     */
    public <T extends ViewModel> T createViewModel(FragmentActivity fragmentActivity, Class<T> clz) {
        return new ViewModelProvider(fragmentActivity).get(clz);
    }

    /**
     * 获取系统状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform dimension by name; an id of 0 means it is absent and the height is
        // 0.
        int statusBarHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeight > 0) {
            return getResources().getDimensionPixelSize(statusBarHeight);
        }
        return 0;
    }

    public int getNavigationBarHeight() {
        // Same lookup for the navigation bar dimension, with 0 when absent.
        int navigationBarHeight = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarHeight > 0) {
            return getResources().getDimensionPixelSize(navigationBarHeight);
        }
        return 0;
    }
}
