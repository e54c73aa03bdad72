/*
 * Draws the status bar over app content, either with a fixed color or, for a collapsing app bar,
 * transparent while expanded and the scrim color once collapsed. setupCollapsingToolbarStatusBar
 * stops the layouts from applying system insets, pads the toolbar by the status bar height itself,
 * and registers an offset listener that calls animateStatusBarColor as the bar crosses the scrim
 * threshold. A single static animator is shared by every window, so a new color animation cancels
 * whichever one is running.
 */
package com.renvodex.mi.core.utils;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StatusBarWindowHelper {
    /**
     * Holds the last started animation so the next call can cancel it; it is replaced but never
     * reset to null.
     */
    public static ValueAnimator statusColorAnimator;

    // 获取状态栏高度的工具方法
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimen, unlike
        // WindowStyleUtils.getStatusBarHeightPx.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }


    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // 清除半透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加系统栏背景绘制标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(color);
        // 清除系统UI标志
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 获取根视图并设置不适配系统窗口，重新分发insets
        ViewGroup rootView = window.findViewById(android.R.id.content);
        // The first child of the content frame is the layout given to setContentView; it is null
        // before that, and then no insets are touched.
        View contentView = rootView.getChildAt(0);
        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, false);
        }
        if (contentView != null) {
            ViewCompat.requestApplyInsets(contentView);
        }
    }

    /**
     * Preconditions: appBarLayout sits in a CoordinatorLayout, toolbar is a direct child of
     * collapsingToolbar with a fixed pixel height, and collapsingToolbar has at least one child;
     * otherwise the casts or getChildAt(0) fail. A repeat call on the same views adds no second
     * padding or listener because the toolbar tag records the earlier setup.
     */
    public static void setupCollapsingToolbarStatusBar(
            Activity activity,
            AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbar,
            Toolbar toolbar,
            final int scrimColor) {

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 拦截CollapsingToolbarLayout的insets处理，原样返回
        ViewCompat.setOnApplyWindowInsetsListener(collapsingToolbar, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets;
            }
        });

        // 禁用内容视图的系统窗口适配
        ViewGroup rootView = window.findViewById(android.R.id.content);
        View contentView = rootView.getChildAt(0);
        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, false);
        }
        if (contentView != null) {
            ViewCompat.requestApplyInsets(contentView);
        }

        // 处理其他布局组件
        View parentLayout = (View) appBarLayout.getParent();
        parentLayout.setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);

        // 只设置一次工具栏的高度和padding
        if (toolbar.getTag() == null) {
            CollapsingToolbarLayout.LayoutParams toolbarParams =
                    (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(activity);
            toolbarParams.height += statusBarHeight;
            toolbar.setLayoutParams(toolbarParams);
            toolbar.setPadding(
                    toolbar.getPaddingLeft(),
                    toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(),
                    toolbar.getPaddingBottom()
            );
            toolbar.setTag(true);
        }

        // 获取AppBarLayout的Behavior
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            // 初始化状态栏颜色
            int verticalOffset = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
            // Collapsed means scrolled past height minus scrim trigger: with a 600 px bar and a
            // 200 px trigger, an offset of -450 gives 450 > 400 and the scrim color.
            if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                window.setStatusBarColor(scrimColor);
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            // 没有AppBarLayout.Behavior时使用透明色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        collapsingToolbar.setFitsSystemWindows(false);

        // 创建对Window的弱引用以避免内存泄露
        final WeakReference<Window> windowRef = new WeakReference<>(window);

        // 使用AppBarLayout的OnOffsetChangedListener监听滚动变化
        Object previousListener = toolbar.getTag();
        if (previousListener instanceof AppBarLayout.OnOffsetChangedListener) {
            appBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) previousListener);
        }
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 安全地获取Window引用
                Window currentWindow = windowRef.get();
                if (currentWindow == null) return;

                if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbar.getScrimVisibleHeightTrigger()) {
                    // Mid-animation the bar shows an intermediate color, so each offset change
                    // restarts the animation from that color toward the same target.
                    if (currentWindow.getStatusBarColor() != scrimColor) {
                        animateStatusBarColor(
                                currentWindow.getStatusBarColor(),
                                scrimColor,
                                (long) collapsingToolbar.getScrimAnimationDuration(),
                                windowRef
                        );
                    }
                } else {
                    if (currentWindow.getStatusBarColor() != Color.TRANSPARENT) {
                        animateStatusBarColor(
                                currentWindow.getStatusBarColor(),
                                Color.TRANSPARENT,
                                (long) collapsingToolbar.getScrimAnimationDuration(),
                                windowRef
                        );
                    }
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // Overwrites the true marker; any non-null tag still skips the resize on later calls.
        toolbar.setTag(offsetListener);

        // 第一个子视图不适配系统窗口
        View collapseContent = collapsingToolbar.getChildAt(0);
        collapseContent.setFitsSystemWindows(false);

        // 设置CollapsingToolbarLayout的状态栏颜色
        collapsingToolbar.setStatusBarScrimColor(scrimColor);
    }

    // 添加控制动画的方法
    public static void animateStatusBarColor(final int fromColor,
                                             final int toColor,
                                             long duration,
                                             final WeakReference<Window> windowRef) {
        // 取消之前的动画
        if (statusColorAnimator != null) {
            statusColorAnimator.cancel();
        }

        // ofArgb interpolates each channel separately, including alpha, so fading to TRANSPARENT
        // fades opacity as well as hue.
        statusColorAnimator = ValueAnimator.ofArgb(fromColor, toColor)
                .setDuration(duration);
        statusColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The window may have been collected after its activity ended; updates are then
                // dropped while the animator runs out.
                Window window = windowRef.get();
                if (window != null) {
                    int color = (int) animation.getAnimatedValue();
                    window.setStatusBarColor(color);
                }
            }
        });
        statusColorAnimator.start();
    }

    /**
     * isLight picks only the layout mode: true draws content under a transparent bar, false
     * restores the translucent bar; no icon-color flag is set here.
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        Window window = activity.getWindow();
        // 确保状态栏绘制
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (isLight) {
            // 透明状态栏，内容延伸到状态栏下方
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } else {
            // 恢复半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 清除系统UI标志
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // 确保根视图能正确响应系统栏变化
        ViewGroup rootView = window.findViewById(android.R.id.content);
        View contentView = rootView.getChildAt(0);
        // Full screen lays the content under the bar; otherwise it fits below the translucent bar.
        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, !isLight);
        }
        if (contentView != null) {
            ViewCompat.requestApplyInsets(contentView);
        }
    }

}
