/*
 * A centered XPopup dialog that asks the user whether to open a shared live room. Optional title
 * and message replace the layout's texts, and a cover URL is loaded with Glide into a cover image
 * that replaces the default icon. "Go" runs onGo and then dismisses; "cancel" only dismisses;
 * onDismissed runs from onDismiss, so it fires after either button, and after onGo when go is
 * chosen.
 */
package com.renvodex.mi.live.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LiveShareClipPopup extends CenterPopupView {

    @Nullable
    private final String title;
    @Nullable
    private final String message;
    @Nullable
    private final String coverUrl;
    private final Runnable onGo;
    private final Runnable onDismissed;

    /**
     * Passing nulls keeps whatever title, message and icon the layout defines.
     */
    public LiveShareClipPopup(@NonNull Context context, Runnable onGo, Runnable onDismissed) {
        this(context, null, null, null, onGo, onDismissed);
    }

    public LiveShareClipPopup(@NonNull Context context,
                              @Nullable String title,
                              @Nullable String message,
                              @Nullable String coverUrl,
                              Runnable onGo,
                              Runnable onDismissed) {
        super(context);
        this.title = title;
        this.message = message;
        this.coverUrl = coverUrl;
        this.onGo = onGo;
        this.onDismissed = onDismissed;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_live_share_clip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_clip_title);
        TextView tvMessage = findViewById(R.id.tv_clip_message);
        TextView tvGo = findViewById(R.id.tv_clip_go);
        TextView tvCancel = findViewById(R.id.tv_clip_cancel);
        ImageView ivCover = findViewById(R.id.iv_clip_cover);
        ImageView ivIcon = findViewById(R.id.iv_clip_icon);

        // An empty or null title leaves the layout's default text in place, and the same holds for
        // the message.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (tvMessage != null && !TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // Cover and icon are shown alternately: a non-empty cover URL shows the cover and hides
        // the icon, otherwise the cover is hidden and the icon shown.
        if (ivCover != null) {
            if (!TextUtils.isEmpty(coverUrl)) {
                ivCover.setVisibility(VISIBLE);
                if (ivIcon != null) {
                    ivIcon.setVisibility(GONE);
                }
                // centerCrop fills the cover view and crops the overflow rather than letterboxing
                // the image.
                Glide.with(getContext()).load(coverUrl).centerCrop().into(ivCover);
            } else {
                ivCover.setVisibility(GONE);
                if (ivIcon != null) {
                    ivIcon.setVisibility(VISIBLE);
                }
            }
        }
        if (tvGo != null) {
            // onGo runs before dismiss(), so any onDismissed callback sees the go action as
            // already done.
            tvGo.setOnClickListener(v -> {
                if (onGo != null) {
                    onGo.run();
                }
                dismiss();
            });
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(v -> dismiss());
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
