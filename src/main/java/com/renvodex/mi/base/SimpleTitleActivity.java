/*
 * Activity with a fixed title layout: initBinding sets that layout as content, finds the title,
 * back button, right-side frame and content frame, styles them from overridable hooks, then
 * reflectively inflates the subclass's binding into the content frame. Because the binding is
 * attached there, the base class skips its own setContentView and takes the binding root for
 * insets. The navigation bar safe area is always on here, and the status bar is white by default.
 */
package com.renvodex.mi.base;

import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.LayoutRes;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import androidx.viewbinding.ViewBinding;

/**
 * 带有默认标题栏的Activity。
 * 布局中固定包含标题栏与内容容器，可在子类中提供内容布局。
 *
 * @param <VB> 内容布局的ViewBinding
 */
public abstract class SimpleTitleActivity<VB extends ViewBinding> extends ActivityBase<VB> {

    private TextView tvTitle;
    private ImageView ivBack;
    private FrameLayout flContent;
    private FrameLayout flTitleRight;
    private RelativeLayout rlTitleBar;
    private View titleDivider;

    @Override
    public VB initBinding() {
        // The title layout must be set first, because every findViewById call below reads from it.
        setContentView(R.layout.layout_simple_title);

        tvTitle = findViewById(R.id.tv_simple_title);
        ivBack = findViewById(R.id.iv_title_back);
        flContent = findViewById(R.id.fl_simple_content);
        flTitleRight = findViewById(R.id.fl_title_right);
        rlTitleBar = findViewById(R.id.rl_simple_title_bar);

        View root = findViewById(R.id.ll_simple_title_root);
        titleDivider = findViewById(R.id.v_simple_title_divider);
        // Styling hooks run before the subclass binding exists, so overrides must not depend on
        // it.
        root.setBackgroundResource(getPageBackgroundRes());
        rlTitleBar.setBackgroundResource(getTitleBarBackgroundRes());
        rlTitleBar.setElevation(0f);
        updateTitleDivider();
        tvTitle.setText(getTitleText());
        applyCenterTitleTextSize();
        ivBack.setOnClickListener(this::onBackButtonClick);

        int contentLayoutId = getContentLayoutID();
        if (contentLayoutId == 0) {
            return null;
        }

        try {
            Class<VB> bindingClass = getBindingClass();
            // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with
            // attach set to true, so the content joins flContent and its root already has a
            // parent.
            Method inflateMethod = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            @SuppressWarnings("unchecked")
            VB binding = (VB) inflateMethod.invoke(null, LayoutInflater.from(this), flContent, true);
            return binding;
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, which stops onCreate.
            throw new RuntimeException("Failed to inflate ViewBinding for layout: " + contentLayoutId, e);
        }
    }

    @SuppressWarnings("unchecked")
    public Class<VB> getBindingClass() {
        try {
            // Reads the first type argument of the direct superclass, which works when the runtime
            // class extends SimpleTitleActivity<SomeBinding> directly; a deeper subclass must
            // override this.
            return (Class<VB>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            throw new RuntimeException("Cannot determine ViewBinding class. Override getBindingClass().", e);
        }
    }

    /**
     * 子类提供的内容布局 ID
     */
    @LayoutRes
    public abstract int getContentLayoutID();

    /**
     * 页面标题内容
     */
    public abstract String getTitleText();

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    public boolean showTitleBarDivider() {
        return false;
    }

    @Override
    public boolean shouldApplyNavigationBarSafeArea() {
        return true;
    }

    /**
     * 页面根布局背景资源ID，默认白色。
     */
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    /**
     * 标题栏背景资源ID，默认白色。
     */
    public int getTitleBarBackgroundRes() {
        return android.R.color.white;
    }

    /**
     * 中间标题文字尺寸资源ID。
     * 返回0表示不额外设置，继续使用布局默认尺寸。
     */
    public int getCenterTitleTextSizeRes() {
        Class<?> current = getClass();
        // Walks from the runtime class up to, but not including, this class; if any class on that
        // path is in the im package, the im title size applies, otherwise 0 keeps the layout size.
        while (current != null && current != SimpleTitleActivity.class) {
            if (current.getName().startsWith("com.renvodex.mi.im.")) {
                return R.dimen.im_page_title_text_size;
            }
            current = current.getSuperclass();
        }
        return 0;
    }

    /**
     * 返回按钮点击事件，默认关闭当前页面。
     */
    public void onBackClicked() {
        finish();
    }

    /**
     * 返回按钮点击事件入口，默认复用 onBackClicked。
     */
    public final void onBackButtonClick(View v) {
        // Final entry bound to the back button; pages change the behaviour by overriding
        // onBackClicked.
        onBackClicked();
    }

    /**
     * 运行时更新中间标题文字。
     */
    public void setCenterTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 运行时更新中间标题字号，单位为 sp。
     */
    public void setCenterTitleTextSizeSp(float textSizeSp) {
        if (tvTitle != null) {
            tvTitle.setTextSize(textSizeSp);
        }
    }

    public final void applyCenterTitleTextSize() {
        if (tvTitle == null) {
            return;
        }

        int textSizeRes = getCenterTitleTextSizeRes();
        if (textSizeRes != 0) {
            // Dimension resources resolve to pixels, so the size is set in px units to avoid a
            // second scaling.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeRes));
        }
    }

    /**
     * 获取右侧自定义内容容器，子类可通过 addView 动态添加按钮等操作。
     */
    public FrameLayout getTitleRightContainer() {
        return flTitleRight;
    }

    public RelativeLayout getTitleBar() {
        return rlTitleBar;
    }

    /**
     * 获取内容容器，便于子类必要时拓展动态添加布局。
     */
    public FrameLayout getContentContainer() {
        return flContent;
    }

    /**
     * 根据子类配置控制标题栏分割线显隐。
     */
    public final void updateTitleDivider() {
        if (titleDivider == null) {
            return;
        }

        titleDivider.setVisibility(showTitleBarDivider() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, status bar contrast enforcement is turned off when title
            // bar and page share a background resource or either uses im_page_bg; resource ids are
            // compared, not colours.
            if (getTitleBarBackgroundRes() == getPageBackgroundRes()
                    || getPageBackgroundRes() == R.color.im_page_bg
                    || getTitleBarBackgroundRes() == R.color.im_page_bg) {
                getWindow().setStatusBarContrastEnforced(false);
            }
        }
    }
}
