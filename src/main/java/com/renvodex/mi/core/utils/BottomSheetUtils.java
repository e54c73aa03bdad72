/*
 * Configures Android dialogs and Material bottom sheets to draw behind a transparent navigation
 * bar, then pads their content by the measured navigation-bar inset so it stays clear of the bar.
 * The two dialog subclasses call postEdgeToEdge when attached and when shown. postEdgeToEdge
 * applies the window flags and inset listeners at once, again on the next frame and again after 80
 * ms, and the padding cache keeps those repeats from stacking padding. Sheet sizing measures the
 * content at full width, caps it at a ratio of the usable window height and shrinks the
 * sv_dialog_content view to fit. Dialogs registered in shownDialogs by the keyboard helper skip
 * the edge-to-edge pass and get a fitted window with a white navigation bar instead.
 */
package com.renvodex.mi.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.WeakHashMap;

/**
 * 底部弹窗专用工具类
 * 方便在 Java 中统一配置底部弹窗的高度、Edge-to-Edge 以及导航栏适配。
 */
public final class BottomSheetUtils {

    public static final int MIN_GAP_DP = 16;
    public static final int SMALL_GAP_DP = 12;
    /**
     * Navigation insets below this many dp count as small and are capped at SMALL_GAP_DP. Larger
     * ones get DEFAULT_GAP_DP added on top.
     */
    public static final int THRESHOLD_DP = 32;
    /**
     * Also serves as the fallback navigation-bar height when the platform dimension is missing.
     */
    public static final int DEFAULT_GAP_DP = 16;
    /**
     * Weakly keyed by view, this holds each view's padding as first seen, in left, top, right,
     * bottom order, so later passes pad from that base; entries disappear once the view is
     * collected.
     */
    public static final WeakHashMap<View, int[]> paddingCache = new WeakHashMap<>();
    /**
     * Holds dialogs shown through showBottomSheetWithKeyboard; refreshEdgeToEdge checks membership
     * to skip the edge-to-edge pass. Only the key matters, since the value stored is always TRUE.
     */
    public static final WeakHashMap<Dialog, Boolean> shownDialogs = new WeakHashMap<>();

    // ====================================================================
    // 创建 Edge-to-Edge BottomSheetDialog
    //   用法：
    //     BottomSheetUtils.createBottomSheetDialog(context, R.style.BottomSheetDialogStyle)
    //
    // 如需使用统一样式，可调用 createDefaultBottomSheetDialog(context)（固定使用 R.style.BottomSheetDialogStyle）。
    // ====================================================================

    public static BottomSheetDialog createBottomSheetDialog(
            @NonNull Context context,
            int bottomSheetStyleId) {
        // The returned dialog re-applies the edge-to-edge setup itself each time it is attached to
        // its window or shown.
        return new EdgeToEdgeBottomSheetDialog(context, bottomSheetStyleId);
    }

    // ====================================================================
    // BottomSheetDialog Edge-to-Edge 容器设置
    // ====================================================================

    /**
     * 允许使用全屏高度的底部弹窗。
     *
     * 注意：默认实现会移除 BottomSheet 容器的背景。
     */
    public static void setFullHeightBottomSheet(@NonNull BottomSheetDialog dialog) {
        setBottomSheetHeightRatio(dialog, 1f);
    }

    /**
     * 将底部弹窗高度设置为屏幕可用高度的一半。
     */
    public static void setHalfHeightBottomSheet(@NonNull BottomSheetDialog dialog) {
        setBottomSheetHeightRatio(dialog, 0.5f);
    }

    /**
     * 设置底部弹窗高度占屏幕可用高度的比例（0f~1f）。
     */
    public static void setBottomSheetHeightRatio(
            @NonNull BottomSheetDialog dialog,
            float heightRatio) {
        // 强制设置 Edge-to-Edge 属性
        postEdgeToEdge(dialog);

        // If the sheet container is not found, only the edge-to-edge pass above takes effect and
        // no sizing is scheduled.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }

        // 移除 BottomSheet 容器背景
        bottomSheet.setBackground(null);

        // Non-positive ratios fall back to 0.5 and ratios above 1 are clamped to 1, so -1 gives
        // 0.5 and 1.4 gives 1.
        float safeRatio = heightRatio <= 0f ? 0.5f : Math.min(heightRatio, 1f);
        Runnable layoutTask = () -> sizeBottomSheetLater(dialog, bottomSheet, safeRatio);
        // Sizing runs on the next frame and again 80 ms later, because the decor height, sheet
        // width and insets can still be zero or missing on the first pass. Each run recomputes
        // from scratch, so running it twice does not compound.
        bottomSheet.post(layoutTask);
        bottomSheet.postDelayed(layoutTask, 80);
    }

    /**
     * 计算底部弹窗的最大允许高度。
     * 公式：窗口高度 - 导航栏高度 - 状态栏高度
     */
    public static int calcMaxSheetHeight(@NonNull BottomSheetDialog dialog, @NonNull View bottomSheet) {
        // Uses the decor view's laid-out height and falls back to the display height in pixels
        // when there is no window or the decor has not been laid out yet (height 0).
        int windowHeight = dialog.getWindow() != null ? dialog.getWindow().getDecorView().getHeight() : 0;
        if (windowHeight <= 0) {
            windowHeight = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
        }

        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(bottomSheet);
        // Without root insets, for example when the view is not attached, the whole window height
        // is used.
        if (insets == null) {
            return Math.max(1, windowHeight);
        }

        int statusHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        int navHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;

        // Example: a 2400 px decor with an 80 px top inset and a 130 px bottom inset gives 2190.
        // The result is never below 1.
        int usableHeight = windowHeight - navHeight - statusHeight;
        return Math.max(1, usableHeight);
    }

    /**
     * 获取导航栏高度（px）。
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) return 0;
        // Looks up the platform's navigation_bar_height dimension by name; an id of 0 means it is
        // not defined.
        int resourceId = context.getResources().getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
        );
        // When the dimension is missing, this falls back to DEFAULT_GAP_DP converted to pixels
        // with rounding: 16 dp at density 2.75 gives 44 px.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // 兜底
        return (int) (DEFAULT_GAP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取并缓存原始 padding，避免重复 dispatch 导致累积。
     */
    public static int[] getOriginalPadding(View view) {
        // Only the first call for a view captures its padding. The same array is returned
        // afterwards, so callers must not modify it, and padding changes made elsewhere later are
        // not picked up.
        int[] paddings = paddingCache.get(view);
        if (paddings == null) {
            paddings = new int[]{
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            };
            paddingCache.put(view, paddings);
        }
        return paddings;
    }

    // 处理 WindowInsets，按导航栏高度增加内容区域的底部 padding。
    public static void applyInsetsToViews(@NonNull View rootView,
                                          @NonNull Context context,
                                          @NonNull View sourceView,
                                          View optionalBottomSheet) {
        // Turns off fitsSystemWindows so the framework's own system-window padding does not add to
        // the manual padding. Clip-to-padding is disabled so content can still draw into the
        // padded area.
        rootView.setFitsSystemWindows(false);
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).setClipToPadding(false);
        }

        // 1. 缓存并获取原始 padding（避免重复 dispatch 导致累积）
        int[] originalPadding = getOriginalPadding(rootView);
        int originalLeft = originalPadding[0], originalTop = originalPadding[1];
        int originalRight = originalPadding[2], originalBottom = originalPadding[3];

        // 先按导航栏资源高度设置初始 padding
        int navHeight = getNavigationBarHeight(context);
        // The initial bottom padding comes from the resource height, so the content is already
        // clear of the bar before any real insets arrive.
        int outsetPadding = calcInsetPadding(context, navHeight);
        setPaddingWithBottom(rootView, originalLeft, originalTop, originalRight, originalBottom, outsetPadding);

        sourceView.setFitsSystemWindows(false);
        if (sourceView instanceof ViewGroup) {
            ((ViewGroup) sourceView).setClipToPadding(false);
        }

        // 根据 sourceView 收到的 Insets 动态更新底部 padding，并消费 Insets
        ViewCompat.setOnApplyWindowInsetsListener(sourceView, (v, systemInsets) -> {
            // Real insets replace the resource estimate. A bottom inset of 0 resets the root to
            // its original bottom padding, because calcInsetPadding returns 0 for it.
            int navHeightDynamic = systemInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            int outsetPaddingDynamic = calcInsetPadding(context, navHeightDynamic);
            setPaddingWithBottom(rootView, originalLeft, originalTop, originalRight, originalBottom, outsetPaddingDynamic);
            // Returning CONSUMED keeps these insets from being handed on to the source view's
            // children, so the root padding is the only adjustment made for them.
            return WindowInsetsCompat.CONSUMED;
        });

        // The sheet's own inset handling is replaced by a listener that just consumes them, so the
        // bottom spacing comes from the root padding alone.
        if (optionalBottomSheet != null) {
            // BottomSheet 自身直接消费 Insets
            ViewCompat.setOnApplyWindowInsetsListener(optionalBottomSheet, (v, insets) -> {
                return WindowInsetsCompat.CONSUMED;
            });
            ViewCompat.requestApplyInsets(optionalBottomSheet);
        }
        // Requests a new inset dispatch so the listeners run even if insets were delivered before
        // they were installed.
        ViewCompat.requestApplyInsets(sourceView);
    }

    public static void applyEdgeToEdgeBottomSheet(
            BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }

        bottomSheet.setFitsSystemWindows(false);
        bottomSheet.setClipToPadding(false);

        // The padded view is the sheet's first child, which is the dialog's content, or the sheet
        // itself when it is empty. Insets are read from the sheet's parent, which receives them
        // before the sheet.
        View parent = bottomSheet.getChildCount() > 0
                ? bottomSheet.getChildAt(0)
                : bottomSheet;

        applyInsetsToViews(
                parent,
                dialog.getContext(),
                bottomSheet.getParent() instanceof View
                        ? (View) bottomSheet.getParent()
                        : bottomSheet,
                bottomSheet
        );
    }

    /**
     * 为弹窗窗口启用 Edge-to-Edge，并按弹窗类型处理内容区域的 Insets。
     */
    public static void applyEdgeToEdge(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        setEdgeToEdgeWindow(dialog.getWindow());
        // Bottom sheets pad their content child via the sheet's parent; any other dialog pads the
        // first child of android.R.id.content.
        if (dialog instanceof BottomSheetDialog) {
            applyEdgeToEdgeBottomSheet((BottomSheetDialog) dialog);
        } else {
            applyEdgeToEdgeContent(dialog);
        }
    }

    // ====================================================================

    public static int calcInsetPadding(Context context, int navHeight) {
        // Turns a navigation-bar height into extra bottom padding. Zero or negative gives 0, a bar
        // under THRESHOLD_DP gets at most SMALL_GAP_DP, and a taller bar gets its own height plus
        // DEFAULT_GAP_DP. At density 3 the threshold is 96 px, so 63 px gives min(63, 36) = 36 and
        // 144 px gives 144 + 48 = 192.
        if (navHeight <= 0) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int thresholdPx = (int) (THRESHOLD_DP * density + 0.5f);
        if (navHeight < thresholdPx) {
            int smallGap = (int) (SMALL_GAP_DP * density + 0.5f);
            return Math.min(navHeight, smallGap);
        }
        int defaultGap = (int) (DEFAULT_GAP_DP * density + 0.5f);
        return navHeight + defaultGap;
    }

    public static void applyEdgeToEdgeWindow(Window window) {
        if (window == null) {
            return;
        }
        setEdgeToEdgeWindow(window);
    }

    public static void setPaddingWithBottom(View target,
                                            int left,
                                            int top,
                                            int right,
                                            int baseBottom,
                                            int outsetBottom) {
        if (target == null) {
            return;
        }
        // Negative outsets are ignored, so the bottom never drops below its base; base 24 with
        // outset 36 gives 60.
        target.setPadding(left, top, right, baseBottom + Math.max(0, outsetBottom));
    }

    // ====================================================================

    /**
     * 立即应用 Edge-to-Edge 设置，并在下一帧和 80ms 后再次应用。
     */
    public static void postEdgeToEdge(Dialog dialog) {
        // Runs right away, then on the next frame and after 80 ms, since the window may not yet be
        // laid out or have insets. Repeats are harmless because padding is always rebuilt from the
        // cached original.
        refreshEdgeToEdge(dialog);
        if (dialog != null && dialog.getWindow() != null) {
            View decorView = dialog.getWindow().getDecorView();
            decorView.post(() -> refreshEdgeToEdgeOnShow(dialog));
            decorView.postDelayed(() -> refreshEdgeToEdgeDelayed(dialog), 80);
        }
    }

    public static void refreshEdgeToEdge(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Dialogs marked by showBottomSheetWithKeyboard keep a system-fitted window with a white
        // navigation bar and never get the inset listeners.
        if (shownDialogs.containsKey(dialog)) {
            applyLightSystemBars(window);
            return;
        }
        applyEdgeToEdge(dialog);
    }

    public static void applyLightSystemBars(Window window) {
        // Reverses the decor-fits-false setting from setEdgeToEdgeWindow, so the window is laid
        // out inside the system bars again.
        WindowCompat.setDecorFitsSystemWindows(window, true);
        applyLightNavigationBar(window);
    }

    public static void refreshEdgeToEdgeOnShow(Dialog dialog) {
        refreshEdgeToEdge(dialog);
    }

    public static void refreshEdgeToEdgeDelayed(Dialog dialog) {
        refreshEdgeToEdge(dialog);
    }

    public static void setEdgeToEdgeWindow(Window window) {
        if (window == null) {
            return;
        }
        // Clears the translucent flag and enables drawing of bar backgrounds so that the
        // transparent colour set below is the one the system uses.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The decor no longer fits system windows, so content extends behind the bars and the
        // inset listeners supply the padding instead.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the system would otherwise draw a contrast scrim over the transparent
            // bar.
            window.setNavigationBarContrastEnforced(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(Color.TRANSPARENT);
        }
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // The legacy visibility flags request a stable layout laid out behind the navigation bar;
        // LIGHT_NAVIGATION_BAR asks for dark navigation icons.
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                // On R and later, dark navigation icons are set through the insets controller. The
                // mask and the value are the same flag, so only that appearance bit is turned on.
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }
        }
    }

    public static void sizeBottomSheetLater(BottomSheetDialog dialog, FrameLayout bottomSheet, float heightRatio) {
        sizeBottomSheet(dialog, bottomSheet, heightRatio);
    }

    public static void sizeBottomSheet(@NonNull BottomSheetDialog dialog,
                                       @NonNull FrameLayout bottomSheet,
                                       float heightRatio) {
        // Nothing is sized until the sheet holds content.
        View content = bottomSheet.getChildCount() > 0 ? bottomSheet.getChildAt(0) : null;
        if (content == null) {
            return;
        }

        // sv_dialog_content is optional. Without it, the sheet is still capped at the target
        // height, but no inner view is resized.
        View scrollContent = content.findViewById(com.renvodex.mi.R.id.sv_dialog_content);
        int targetHeight = Math.max(1, Math.round(calcMaxSheetHeight(dialog, bottomSheet) * heightRatio));
        int availableWidth = bottomSheet.getWidth();
        if (availableWidth <= 0) {
            availableWidth = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        }

        // Resets the scroll view to wrap its content first, so the measurement below gives the
        // natural height even if an earlier pass had shrunk it.
        setViewHeight(scrollContent, ViewGroup.LayoutParams.WRAP_CONTENT);
        int contentHeight = measureContentHeight(content, availableWidth);
        // If measuring yields 0, the sheet falls back to the full target height.
        if (contentHeight <= 0) {
            contentHeight = targetHeight;
        }

        int sheetHeight = Math.min(contentHeight, targetHeight);

        // When the content is taller than the target, the scroll view gets what remains after the
        // fixed parts. For example, target 1000, content 1400 and a scroll view measured at 1100
        // give fixed parts of 300 and a scroll height of 700; the content is then measured again.
        if (scrollContent != null && contentHeight > targetHeight) {
            int nonScrollableHeight = Math.max(0, contentHeight - scrollContent.getMeasuredHeight());
            setViewHeight(scrollContent, Math.max(0, targetHeight - nonScrollableHeight));
            measureContentHeight(content, availableWidth);
        }

        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        // The layout params are replaced only when the height actually differs, which avoids
        // requesting another layout.
        if (params != null && params.height != sheetHeight) {
            params.height = sheetHeight;
            bottomSheet.setLayoutParams(params);
        }

        // The peek height equals the sheet height and the collapsed state is skipped, so the sheet
        // opens fully expanded at exactly that height.
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setFitToContents(true);
        behavior.setPeekHeight(sheetHeight);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static int measureContentHeight(@NonNull View content, int availableWidth) {
        // An exact width with an unspecified height yields the content's natural height for that
        // width.
        content.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return content.getMeasuredHeight();
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // A weight would make a LinearLayout share out space instead of honouring the explicit
        // height, so it is zeroed.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * 用 showBottomSheetWithKeyboard(dialog, inputView) 代替 dialog.show()，
     * 显示底部弹窗并为输入框弹出软键盘。
     */
    public static void showBottomSheetWithKeyboard(@NonNull BottomSheetDialog dialog,
                                                   @NonNull View inputView) {
        // This must be recorded before show(), because an EdgeToEdgeBottomSheetDialog's show()
        // runs refreshEdgeToEdge immediately and checks this map.
        shownDialogs.put(dialog, Boolean.TRUE);

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Resize mode plus the always-visible state asks for the keyboard to open and the
            // window to shrink to fit above it.
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }

        dialog.show();
        Window afterShow = dialog.getWindow();
        if (afterShow == null) return;

        // After show() the window exists; it gets a fitted layout with a white navigation bar and
        // only a light 0.08 dim behind the sheet.
        applyLightSystemBars(afterShow);
        afterShow.setDimAmount(0.08f);

        FrameLayout bottomSheet = dialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        inputView.requestFocus();
        // The keyboard request waits 160 ms after focus; showSoftKeyboard drops it if the dialog
        // was dismissed in the meantime.
        inputView.postDelayed(() -> showSoftKeyboard(dialog, inputView), 160);
    }

    public static void showDialogWithKeyboard(@NonNull Dialog dialog,
                                              @NonNull View inputView) {
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
            // Bottom gravity, together with the full-width, wrap-height layout set after show(),
            // anchors the dialog to the bottom edge.
            window.setGravity(Gravity.BOTTOM);
        }

        dialog.show();
        Window afterShow = dialog.getWindow();
        if (afterShow == null) return;

        afterShow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        afterShow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background and no dim leave only the dialog's own layout visible over the
        // screen.
        afterShow.setDimAmount(0f);
        applyLightNavigationBar(afterShow);

        inputView.requestFocus();
        // The keyboard is requested on the next frame; showSoftKeyboardForDialog skips the request
        // if the dialog is no longer showing.
        inputView.post(() -> showSoftKeyboardForDialog(dialog, inputView));
    }

    public static void applyLightNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Gives an opaque white bar with dark icons, using the legacy flag on O and later, a white
        // divider on P and later, and the controller on R and later.
        window.setNavigationBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }
        }
    }

    // ====================================================================
    // 普通 Dialog（白色导航栏）
    // ====================================================================

    public static Dialog createDialog(@NonNull Context context) {
        return createDialogWithStyle(context, com.renvodex.mi.R.style.BottomDialogStyle);
    }

    public static Dialog createDialogWithStyle(@NonNull Context context, int styleId) {
        return new EdgeToEdgeDialog(context, styleId);
    }

    public static void applyNavBarStyle(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        applyLightNavigationBar(dialog.getWindow());
    }

    /**
     * Uses the same three passes as postEdgeToEdge (now, next frame, 80 ms later), but only
     * restyles the navigation bar and does no inset handling.
     */
    public static void applyNavBarStyleWithPost(Dialog dialog) {
        applyNavBarStyle(dialog);
        if (dialog != null && dialog.getWindow() != null) {
            View decorView = dialog.getWindow().getDecorView();
            decorView.post(() -> applyNavBarStyleOnShow(dialog));
            decorView.postDelayed(() -> applyNavBarStyleDelayed(dialog), 80);
        }
    }

    public static void applyNavBarStyleOnShow(Dialog dialog) {
        applyNavBarStyle(dialog);
    }

    public static void applyNavBarStyleDelayed(Dialog dialog) {
        applyNavBarStyle(dialog);
    }

    public static void applyEdgeToEdgeContent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Pads the first child of the window's content frame, or the frame itself when it is
        // empty, using the insets the frame receives.
        View contentView = window.findViewById(android.R.id.content);
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) contentView;
        View target = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        if (target == null) {
            return;
        }
        applyInsetsToViews(target, dialog.getContext(), content, null);
    }

    /**
     * 在 BottomSheetDialog 仍在显示时弹出软键盘。
     *
     * @param dialog    BottomSheetDialog 实例
     * @param inputView 包含输入框的 View（用于显示键盘）
     */
    public static void showSoftKeyboard(BottomSheetDialog dialog, View inputView) {
        // Skips the request if the dialog was dismissed during the delay. SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        if (!dialog.isShowing()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 在 Dialog 仍在显示时弹出软键盘。
     *
     * @param dialog    Dialog 实例
     * @param inputView 包含输入框的 View（用于显示键盘）
     */
    public static void showSoftKeyboardForDialog(Dialog dialog, View inputView) {
        if (!dialog.isShowing()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A bottom sheet dialog that runs postEdgeToEdge when attached to its window and again after
     * each show(), so the edge-to-edge setup follows every display.
     */
    public static class EdgeToEdgeBottomSheetDialog extends BottomSheetDialog {
        public EdgeToEdgeBottomSheetDialog(@NonNull Context context, int bottomSheetStyle) {
            super(context, bottomSheetStyle);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            postEdgeToEdge(this);
        }

        @Override
        public void show() {
            super.show();
            postEdgeToEdge(this);
        }
    }

    /**
     * A plain dialog with the same attach and show hooks; applyEdgeToEdge routes it through
     * applyEdgeToEdgeContent.
     */
    public static class EdgeToEdgeDialog extends Dialog {
        public EdgeToEdgeDialog(@NonNull Context context, int style) {
            super(context, style);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            postEdgeToEdge(this);
        }

        @Override
        public void show() {
            super.show();
            postEdgeToEdge(this);
        }

    }

    /**
     * 使用默认统一样式创建 BottomSheetDialog
     *
     * @param context 上下文
     * @return 预配置的 BottomSheetDialog 实例
     */
    public static BottomSheetDialog createDefaultBottomSheetDialog(@NonNull Context context) {
        return createBottomSheetDialog(context, com.renvodex.mi.R.style.BottomSheetDialogStyle);
    }
}
