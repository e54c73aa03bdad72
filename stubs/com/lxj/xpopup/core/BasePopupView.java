// Stand-in for XPopup (com.lxj.xpopup, not served here): the popup base the app's popups extend.
// show() inflates getImplLayoutId() into this view, calls onCreate() once, and shows this view
// full screen in an android.app.Dialog; dismiss() closes the dialog and onDismiss() follows.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean hasShadowBg = true;

    private View implView;
    private Dialog dialog;
    private boolean created;
    private boolean creating;
    private boolean dismissRequested;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Called by XPopup.Builder.asCustom; a null value keeps the current setting. */
    public void applyOptions(Boolean dismissOnBackPressed, Boolean dismissOnTouchOutside, Boolean hasShadowBg) {
        if (dismissOnBackPressed != null) {
            this.dismissOnBackPressed = dismissOnBackPressed;
        }
        if (dismissOnTouchOutside != null) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
        }
        if (hasShadowBg != null) {
            this.hasShadowBg = hasShadowBg;
        }
    }

    /** The layout of the popup's content; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Greatest height of the content in pixels; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Called once, after the content is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    /** Called after the popup is dismissed. */
    protected void onDismiss() {
    }

    /** Where the content sits in the screen (a Gravity value). */
    abstract int getContentGravity();

    /** Whether the content spans the screen width. */
    abstract boolean isFullWidth();

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (!created) {
            created = true;
            inflateContent();
            // dismiss() may be called from onCreate(); then the popup is not shown.
            creating = true;
            dismissRequested = false;
            try {
                onCreate();
            } finally {
                creating = false;
            }
            if (dismissRequested) {
                dismissRequested = false;
                onDismiss();
                return this;
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setBackgroundColor(hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        Dialog shown = new Dialog(getContext());
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = shown.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Back dismisses only when allowed; touches outside the content are handled in onTouchEvent.
        shown.setCancelable(dismissOnBackPressed);
        shown.setCanceledOnTouchOutside(false);
        shown.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
                onDismiss();
            }
        });
        dialog = shown;
        shown.show();
        return this;
    }

    public void dismiss() {
        if (creating) {
            dismissRequested = true;
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void inflateContent() {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return;
        }
        // Inflated against this FrameLayout so the layout's own width and height are kept.
        implView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        ViewGroup.LayoutParams params = implView.getLayoutParams();
        FrameLayout.LayoutParams frameParams = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width,
                        params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
        frameParams.gravity = getContentGravity();
        if (isFullWidth()) {
            frameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        addView(implView, frameParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = getMaxHeight();
        if (implView != null && maxHeight > 0 && implView.getMeasuredHeight() > maxHeight) {
            implView.measure(
                    MeasureSpec.makeMeasureSpec(implView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when no view of the content took the touch.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissOnTouchOutside
                && !isInsideContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean isInsideContent(MotionEvent event) {
        if (implView == null) {
            return false;
        }
        Rect rect = new Rect();
        implView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
