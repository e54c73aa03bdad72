/*
 * Binds the view tree of R.layout.activity_play_live, with a RelativeLayout root, to eleven public
 * final fields. Ten of them are views, and one is a nested OperationBarBinding built from the view
 * under R.id.operation_bar. Both inflate overloads create the tree and hand its root to bind. bind
 * finds each child in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. When the operation bar view is found, bind passes it to OperationBarBinding.bind,
 * and only the result of that call is stored. No state is kept apart from these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.CenterTitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayLiveBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout barLayout;

    @NonNull
    public final ImageView ivVoiceOpenToast;

    @NonNull
    public final LinearLayout llOperationTip;

    /**
     * Holds the nested binding returned by OperationBarBinding.bind, not the operation_bar view
     * itself.
     */
    @NonNull
    public final OperationBarBinding operationBar;

    /**
     * A LinearLayout child found under R.id.rootLayout; it is not the same field as rootView,
     * which holds the RelativeLayout root.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Despite its field name, this is an android.widget.TableLayout, and bind casts the view under
     * R.id.tab_layout to exactly that class.
     */
    @NonNull
    public final TableLayout tabLayout;

    /**
     * CenterTitleToolbar is this project's own widget class, so the view under R.id.toolbar must
     * be that class or a subclass.
     */
    @NonNull
    public final CenterTitleToolbar toolbar;

    @NonNull
    public final FrameLayout topLayout;

    @NonNull
    public final TextView tvStartOrStopLiveTips;

    @NonNull
    public final FrameLayout videoLayout;

    @NonNull
    public final FrameLayout whiteBoardLayout;

    /**
     * Stores the references without any checks. Four parameters are FrameLayout, so their order
     * must match bind's call, or views end up in the wrong fields with no error.
     */
    public PlayLiveBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout barLayout,
            @NonNull ImageView ivVoiceOpenToast, @NonNull LinearLayout llOperationTip,
            @NonNull OperationBarBinding operationBar, @NonNull LinearLayout rootLayout,
            @NonNull TableLayout tabLayout, @NonNull CenterTitleToolbar toolbar,
            @NonNull FrameLayout topLayout, @NonNull TextView tvStartOrStopLiveTips,
            @NonNull FrameLayout videoLayout, @NonNull FrameLayout whiteBoardLayout) {
        this.rootView = rootView;
        this.barLayout = barLayout;
        this.ivVoiceOpenToast = ivVoiceOpenToast;
        this.llOperationTip = llOperationTip;
        this.operationBar = operationBar;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.tvStartOrStopLiveTips = tvStartOrStopLiveTips;
        this.videoLayout = videoLayout;
        this.whiteBoardLayout = whiteBoardLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayLiveBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as a null parent without attaching, so the root gets no LayoutParams from its
        // layout file attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayLiveBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False is passed so the inflater returns the new root rather than the parent; addView
        // then attaches it, which needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_play_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayLiveBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // For example, if iv_voice_open_toast is absent, the break leaves id at
        // R.id.iv_voice_open_toast, and the bar_layout view already found is discarded.
        missingId: {
            id = R.id.bar_layout;
            final FrameLayout barLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.iv_voice_open_toast;
            final ImageView ivVoiceOpenToast = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceOpenToast == null) {
                break missingId;
            }

            id = R.id.ll_operation_tip;
            final LinearLayout llOperationTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llOperationTip == null) {
                break missingId;
            }

            id = R.id.operation_bar;
            // This lookup has no cast because the view is only passed to OperationBarBinding.bind.
            final View operationBar = ViewBindings.findChildViewById(rootView, id);
            if (operationBar == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind passes straight out of this method, since
            // nothing here catches it, and so bypasses the missing-ID report below.
            final OperationBarBinding binding_operationBar = OperationBarBinding.bind(operationBar);

            id = R.id.rootLayout;
            final LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            final TableLayout tabLayout = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final CenterTitleToolbar toolbar = (CenterTitleToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_layout;
            final FrameLayout topLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_startOrStop_live_tips;
            final TextView tvStartOrStopLiveTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStartOrStopLiveTips == null) {
                break missingId;
            }

            id = R.id.video_layout;
            final FrameLayout videoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.white_board_layout;
            final FrameLayout whiteBoardLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (whiteBoardLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of another type fails with a
            // ClassCastException after all the lookups succeeded.
            return new PlayLiveBinding((RelativeLayout) rootView, barLayout, ivVoiceOpenToast,
                    llOperationTip, binding_operationBar, rootLayout, tabLayout, toolbar, topLayout,
                    tvStartOrStopLiveTips, videoLayout, whiteBoardLayout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
