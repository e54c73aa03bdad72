/*
 * Runs a chat screen's voice input: a toggle swaps the text field for a hold-to-talk button, and
 * that button's touch stream starts a RealtimeTranscriber recording, maps horizontal finger
 * movement to record, cancel or transcribe zones, and on release sends the voice file, discards
 * it, or stops and shows a transcript panel. The int recordState is the shared state machine read
 * by the touch listener, the recorder callbacks, the duration tick and the back handler;
 * RECORD_IDLE means no overlay session. A transcript comes from live partial text, then from the
 * recorder's final text, and at most once per session from the host's file recognition. bind must
 * run first, since it looks up every view and installs the listeners.
 */
package com.renvodex.mi.im;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvodex.mi.R;
import com.renvodex.mi.im.audio.RealtimeTranscriber;
import com.renvodex.mi.im.audio.VoiceMessagePlayer;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.view.WaveFormView;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * IM 语音输入模块。
 * <p>
 * 负责：按住说话、录音浮层、实时/本地转写、左滑取消、右滑转文字、语音消息播放。
 * </p>
 */
public final class ImVoiceInputController {

    /**
     * Log tag for the transcription fallback and recognize-error messages.
     */
    private static final String TAG = "ImVoiceInput";

    /** 录音流程状态 */
    private static final int RECORD_IDLE = 0;
    /**
     * RECORDING, CANCEL_ZONE and TRANSCRIBE_ZONE are the live states while the finger is down;
     * RESULT_PANEL means recording has stopped and the transcript panel is showing until the user
     * picks an action.
     */
    private static final int RECORD_RECORDING = 1;
    private static final int RECORD_CANCEL_ZONE = 2;
    private static final int RECORD_TRANSCRIBE_ZONE = 3;
    private static final int RECORD_RESULT_PANEL = 4;

    /**
     * Layout modes for applyRecordBubbleGeometry: NORMAL is centered at the scaled width, CANCEL
     * is the same width pinned to the start with a side margin, WIDE spans the screen minus both
     * side margins and is pinned to the end.
     */
    private static final int BUBBLE_MODE_NORMAL = 0;
    private static final int BUBBLE_MODE_CANCEL = 1;
    private static final int BUBBLE_MODE_WIDE = 2;

    /**
     * Swipe distances in dp, multiplied by display density in updateRecordZoneByFinger; at density
     * 3.0 a 56 dp swipe is 168 px.
     */
    private static final int RECORD_CANCEL_SWIPE_DP = 56;
    private static final int RECORD_TRANSCRIBE_SWIPE_DP = 56;
    /**
     * The finger must come back within this distance of its start point to return to RECORDING, so
     * between 32 and 56 dp the current zone is kept and the state does not flicker near a
     * threshold.
     */
    private static final int RECORD_CENTER_THRESHOLD_DP = 32;

    /**
     * Public so the page can use it as its permission request code; the controller itself never
     * reads it.
     */
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 3001;

    /** 由页面实现 */
    public interface Host {
        /**
         * Checked in hideRecordOverlay so the action rows are not restyled once the page is gone.
         */
        boolean isDestroyed();

        /**
         * Called when switching into voice mode, before the text field is hidden.
         */
        void collapsePanels();

        /**
         * Passed to RealtimeTranscriber.start on every recording start.
         */
        File voiceCacheDir();

        /**
         * Checked on each ACTION_DOWN; false shows a toast and no recording starts.
         */
        boolean canSendVoice();

        /**
         * finishRecordingAndSend passes the recorded amplitudes, while the result panel's
         * send-original action passes null and a duration of at least 1.
         */
        void sendVoice(File file, int durationSec, @Nullable List<Float> amplitudes);

        /**
         * Receives the trimmed transcript from the result panel's send button.
         */
        void sendText(String text);

        /**
         * Called on every progress, completion, error and stop so the page can redraw the message
         * row.
         */
        void updatePlayingItem(ChatMessageEntity message);

        /**
         * The page must report the outcome back through onRecordPermissionResult.
         */
        void requestRecordAudioPermission();

        /**
         * File-based recognition used as the fallback; the callback's text goes straight into
         * applyTranscribeResult.
         */
        void requestSpeechRecognize(File file, ImVoiceToText.SpeechCallback callback);
    }

    private final Activity activity;
    private final Host host;
    /**
     * Main-looper handler that drives recordDurationTick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Input bar views, looked up in bind.
     */
    private ImageView ivVoiceToggle;
    private TextView btnHoldTalk;
    private EditText etInput;

    /**
     * Overlay views shown while recording and while the transcript panel is open.
     */
    private View layoutRecordOverlay;
    private View llRecordBubble;
    private TextView tvRecordText;
    private WaveFormView waveFormRecord;
    private TextView tvRecordDuration;
    private ImageView ivRecordTail;
    private TextView tvRecordHint;
    private View rowRecordActions;
    private TextView tvRecordCancelBtn;
    private TextView tvRecordTranscribeBtn;
    /**
     * Result row shown in RESULT_PANEL in place of the cancel and transcribe buttons.
     */
    private View rowResultActions;
    private View llResultCancel;
    private View llResultSendOriginal;
    private TextView tvResultSend;

    /** 实时语音识别（长按时边录边转） */
    private RealtimeTranscriber voiceRecorder;
    /**
     * Created lazily by getVoicePlayer and released in release.
     */
    private VoiceMessagePlayer voicePlayer;
    /**
     * Selects whether the text field or the hold-to-talk button is visible.
     */
    private boolean isVoiceMode;
    /**
     * True from ACTION_DOWN until release; also cleared before a permission request and when the
     * duration limit is reached. While true, a transcript is shown inside the bubble instead of
     * opening the result panel.
     */
    private boolean holdingTalk;
    /**
     * Current overlay state; only hideRecordOverlay sets it back to RECORD_IDLE.
     */
    private int recordState = RECORD_IDLE;
    /**
     * Screen x at ACTION_DOWN, the baseline for the swipe distance.
     */
    private float recordTouchDownRawX;
    /**
     * Text the result panel's send button will send; null means no transcript has been taken yet.
     */
    private String pendingTranscribedText;
    /**
     * Latest non-empty partial text from the recognizer, kept even while the cancel zone hides it.
     */
    private String liveTranscribedText;
    /**
     * Set while a realtime or file recognition result is still expected after recording stopped.
     */
    private boolean waitingTranscribeResult;
    /** 托底用 */
    private File pendingTranscribeFile;
    /**
     * Recording length in seconds, read before the recorder is stopped.
     */
    private int pendingTranscribeDuration;
    /**
     * Limits the file fallback to one attempt per session; reset in resetRecordOverlayToRecording
     * and hideRecordOverlay.
     */
    private boolean fileFallbackAttempted;
    /**
     * Message currently playing inline, compared by reference.
     */
    private ChatMessageEntity playingMessage;

    /**
     * No views are touched here; they become usable only after bind.
     */
    public ImVoiceInputController(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    /* ---------- 生命周期 ---------- */

    public void bind(View root) {
        // Only ivVoiceToggle is null-checked below; setupHoldTalkListener and
        // setupRecordResultActions dereference their views directly, so the layout must contain
        // them.
        ivVoiceToggle = root.findViewById(R.id.ivVoiceToggle);
        btnHoldTalk = root.findViewById(R.id.btnHoldTalk);
        etInput = root.findViewById(R.id.etInput);

        layoutRecordOverlay = root.findViewById(R.id.layoutRecordOverlay);
        llRecordBubble = root.findViewById(R.id.llRecordBubble);
        tvRecordText = root.findViewById(R.id.tvRecordText);
        waveFormRecord = root.findViewById(R.id.waveFormRecord);
        tvRecordDuration = root.findViewById(R.id.tvRecordDuration);
        ivRecordTail = root.findViewById(R.id.ivRecordTail);
        tvRecordHint = root.findViewById(R.id.tvRecordHint);
        rowRecordActions = root.findViewById(R.id.rowRecordActions);
        tvRecordCancelBtn = root.findViewById(R.id.tvRecordCancelBtn);
        tvRecordTranscribeBtn = root.findViewById(R.id.tvRecordTranscribeBtn);

        rowResultActions = root.findViewById(R.id.rowResultActions);
        llResultCancel = root.findViewById(R.id.llResultCancel);
        llResultSendOriginal = root.findViewById(R.id.llResultSendOriginal);
        tvResultSend = root.findViewById(R.id.tvResultSend);

        if (ivVoiceToggle != null) {
            ivVoiceToggle.setOnClickListener(v -> toggleVoiceMode());
            // Sets the starting icon to match isVoiceMode, which starts false.
            updateVoiceToggleIcon();
        }

        setupHoldTalkListener();
        setupRecordResultActions();
    }

    /** 页面暂停时收尾 */
    public void onPause() {
        // Only a live recording is cancelled here; an open result panel and its file are left
        // alone. Inline playback stops either way.
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.cancel();
            hideRecordOverlay();
        }
        stopInlinePlayback();
    }

    public void release() {
        // Drops a pending tick before the recorder is nulled.
        handler.removeCallbacks(recordDurationTick);
        if (voiceRecorder != null) {
            voiceRecorder.release();
            // Nulling lets the next startRecording build a fresh recorder with its callbacks.
            voiceRecorder = null;
        }
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /** 录音页返回键：结果面板取消；语音模式则收回 */
    public boolean handleBackPressed() {
        // In the result panel, back acts like the panel's cancel action: the recorded file is
        // deleted and the overlay closed.
        if (layoutRecordOverlay != null && layoutRecordOverlay.getVisibility() == View.VISIBLE
                && recordState == RECORD_RESULT_PANEL) {
            discardPendingVoiceFile();
            hideRecordOverlay();
            return true;
        }
        // With no recording session, back leaves voice mode and shows the text field again.
        if (isVoiceMode && recordState == RECORD_IDLE) {
            toggleVoiceMode();
            return true;
        }
        // False lets the page handle back itself.
        return false;
    }

    /** 录音权限回调 */
    public void onRecordPermissionResult(boolean granted) {
        // A denied permission only shows an error toast; the state is unchanged.
        if (!granted) {
            Toast.makeText(activity, R.string.chat_voice_mode_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts recording only while holdingTalk is true; requestRecordPermissionAndStart clears
        // that flag before asking.
        if (holdingTalk) {
            startRecording();
        }
    }

    /** 调整按住说话按钮的 end margin */
    public void setHoldTalkMarginEnd(int marginEndPx) {
        // Leaves the layout untouched when the margin is already equal, which avoids a needless
        // layout pass.
        if (btnHoldTalk != null && btnHoldTalk.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btnHoldTalk.getLayoutParams();
            if (lp.getMarginEnd() == marginEndPx) {
                return;
            }
            lp.setMarginEnd(marginEndPx);
            btnHoldTalk.setLayoutParams(lp);
        }
    }

    /**
     * While disabled, the touch listener returns false and no recording can begin.
     */
    public void setHoldTalkEnabled(boolean enabled) {
        if (btnHoldTalk != null) {
            btnHoldTalk.setEnabled(enabled);
        }
    }

    /* ---------- 语音消息播放 ---------- */

    public void playVoiceInline(ChatMessageEntity item, int position) {
        // Only sound messages play; tapping the message that is already playing stops it.
        if (item == null || item.elemType != ChatMessageEntity.ELEM_TYPE_SOUND) {
            return;
        }
        // Compared by reference, so a different entity object for the same message starts a new
        // playback.
        if (playingMessage == item) {
            stopInlinePlayback();
            return;
        }
        // Stops and resets any previous message so only one row shows as playing.
        stopInlinePlayback();
        playingMessage = item;

        // Uses the local file when its path is set and the file exists, otherwise the remote URL.
        String path = item.soundLocalPath != null && new File(item.soundLocalPath).exists()
                ? item.soundLocalPath : item.soundUrl;

        // Each callback writes the play state into the entity and asks the host to redraw it.
        getVoicePlayer().play(path, new VoiceMessagePlayer.Callback() {
            @Override
            public void onProgress(float progress) {
                item.playProgress = progress;
                item.isPlaying = true;
                host.updatePlayingItem(item);
            }

            @Override
            public void onComplete() {
                item.isPlaying = false;
                item.playProgress = 0f;
                host.updatePlayingItem(item);
                // Clears playingMessage only if it still points at this item, so a late callback
                // from an earlier message cannot clear a newer one.
                if (playingMessage == item) {
                    playingMessage = null;
                }
            }

            @Override
            public void onError() {
                item.isPlaying = false;
                item.playProgress = 0f;
                host.updatePlayingItem(item);
                if (playingMessage == item) {
                    playingMessage = null;
                }
                // Error path also resets the row before the toast.
                Toast.makeText(activity, "语音播放失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* ---------- 按住说话 ---------- */

    private void setupHoldTalkListener() {
        // Every handled action returns true, so the button keeps getting the rest of the gesture.
        btnHoldTalk.setOnTouchListener((v, event) -> {
            // A disabled button does not consume the touch.
            if (!btnHoldTalk.isEnabled()) {
                return false;
            }
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The gesture is still consumed, but the state stays RECORD_IDLE, so the later
                    // release does nothing.
                    if (!host.canSendVoice()) {
                        Toast.makeText(activity, "禁言中，无法发送语音", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    holdingTalk = true;
                    // Raw screen coordinates keep the swipe distance valid while the finger moves
                    // over the overlay.
                    recordTouchDownRawX = event.getRawX();
                    requestRecordPermissionAndStart();
                    return true;
                // Moves only change zones during a live recording; in RECORD_IDLE or
                // RECORD_RESULT_PANEL they are ignored.
                case MotionEvent.ACTION_MOVE:
                    if (recordState == RECORD_RECORDING
                            || recordState == RECORD_CANCEL_ZONE
                            || recordState == RECORD_TRANSCRIBE_ZONE) {
                        updateRecordZoneByFinger(event.getRawX(), event.getRawY());
                    }
                    return true;
                // ACTION_CANCEL means the system took the gesture, and it is treated as a discard
                // rather than a send.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    holdingTalk = false;
                    onHoldTalkReleased(action == MotionEvent.ACTION_CANCEL);
                    return true;
                default:
                    return false;
            }
        });
    }

    private void onHoldTalkReleased(boolean cancelledEvent) {
        // The tick is stopped before any branch so the duration text freezes at release.
        handler.removeCallbacks(recordDurationTick);
        // No active session: at most a stray running recorder is cancelled.
        if (voiceRecorder == null || recordState == RECORD_IDLE) {
            if (voiceRecorder != null && voiceRecorder.isRecording()) {
                voiceRecorder.cancel();
            }
            return;
        }
        // A system-cancelled gesture never sends, whatever zone the finger was in.
        if (cancelledEvent) {
            voiceRecorder.cancel();
            discardPendingVoiceFile();
            hideRecordOverlay();
            return;
        }
        // The zone under the finger at release picks the outcome.
        switch (recordState) {
            case RECORD_TRANSCRIBE_ZONE:
                finishRecordingForTranscription();
                break;
            case RECORD_CANCEL_ZONE:
                voiceRecorder.cancel();
                hideRecordOverlay();
                break;
            case RECORD_RESULT_PANEL:
                // The recording already ended at the duration limit; the panel stays open.
                break;
            default:
                // RECORD_RECORDING: a plain release sends the voice message.
                finishRecordingAndSend();
                break;
        }
    }

    /**
     * The cancel test comes first, so a point that meets both tests cancels. Example at density
     * 2.75: cancel and transcribe thresholds are 154 px and center is 88 px; dx -160 cancels, dx
     * +60 returns to recording, dx -100 keeps the current state.
     */
    private void updateRecordZoneByFinger(float rawX, float rawY) {
        float density = activity.getResources().getDisplayMetrics().density;
        float dx = rawX - recordTouchDownRawX;
        float cancelTh = RECORD_CANCEL_SWIPE_DP * density;
        float transcribeTh = RECORD_TRANSCRIBE_SWIPE_DP * density;
        float centerTh = RECORD_CENTER_THRESHOLD_DP * density;

        // Landing on the cancel button counts even when the swipe is short.
        if (dx <= -cancelTh || isPointInsideView(rawX, rawY, tvRecordCancelBtn)) {
            setRecordState(RECORD_CANCEL_ZONE);
            return;
        }
        if (dx >= transcribeTh || isPointInsideView(rawX, rawY, tvRecordTranscribeBtn)) {
            setRecordState(RECORD_TRANSCRIBE_ZONE);
            return;
        }
        // Between the center and swipe thresholds nothing changes.
        if (Math.abs(dx) <= centerTh) {
            setRecordState(RECORD_RECORDING);
        }
    }

    /**
     * Hit test against a view's on-screen rectangle grown by 12 dp on every side. Example at
     * density 3.0: a button at x 100 with width 252 accepts raw x from 64 to 388.
     */
    private boolean isPointInsideView(float rawX, float rawY, @Nullable View target) {
        // A missing or hidden view never counts as hit.
        if (target == null || target.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        return rawX >= loc[0] - pad && rawX <= loc[0] + target.getWidth() + pad
                && rawY >= loc[1] - pad && rawY <= loc[1] + target.getHeight() + pad;
    }

    /**
     * No-op when the state is unchanged, so repeated moves in one zone do not restyle the overlay.
     * For RESULT_PANEL and IDLE only the field changes here.
     */
    private void setRecordState(int newState) {
        if (recordState == newState) {
            return;
        }
        int oldState = recordState;
        recordState = newState;
        // Cancel zone: red bubble and tail pinned to the start, transcript hidden, cancel button
        // enlarged to 96 dp and the tail aligned under it.
        if (newState == RECORD_CANCEL_ZONE) {
            setRecordArcBackground(R.mipmap.bg_chat_bg1);
            applyRecordBubbleGeometry(BUBBLE_MODE_CANCEL);
            llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_red);
            ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_red);
            tvRecordHint.setText(R.string.chat_voice_release_cancel);
            tvRecordText.setVisibility(View.GONE);
            setRecordWaveRowGravity(Gravity.CENTER_HORIZONTAL);
            setRecordBtnSize(tvRecordCancelBtn, 96);
            tvRecordCancelBtn.setBackgroundResource(R.drawable.bg_circle_red_btn);
            tvRecordCancelBtn.setTextColor(activity.getResources().getColor(R.color.white));
            setRecordBtnSize(tvRecordTranscribeBtn, 84);
            tvRecordTranscribeBtn.setBackgroundResource(R.drawable.bg_circle_dialog_btn);
            tvRecordTranscribeBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
            alignRecordTailToTarget(tvRecordCancelBtn);
        } else if (newState == RECORD_TRANSCRIBE_ZONE) {
            if (oldState == RECORD_TRANSCRIBE_ZONE) {
                return;
            }
            // Realtime transcription is requested on each entry into the transcribe zone from
            // another state.
            if (voiceRecorder != null) {
                voiceRecorder.beginRealtimeTranscription();
            }
            setRecordBtnSize(tvRecordCancelBtn, 84);
            tvRecordCancelBtn.setBackgroundResource(R.drawable.bg_circle_dialog_btn);
            tvRecordCancelBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
            setRecordBtnSize(tvRecordTranscribeBtn, 96);
            tvRecordTranscribeBtn.setBackgroundResource(R.drawable.bg_circle_transcribe_btn);
            tvRecordTranscribeBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
            setRecordArcBackground(R.mipmap.bg_chat_bg2);
            // Wide bubble with start-aligned text, the wave row pushed to the end, and the tail
            // aligned under the transcribe button.
            applyRecordBubbleGeometry(BUBBLE_MODE_WIDE);
            llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_green);
            ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_green);
            tvRecordHint.setText(R.string.chat_voice_release_edit);
            setRecordWaveRowGravity(Gravity.END);
            // Shows any text already recognized before the finger reached this zone.
            if (!TextUtils.isEmpty(liveTranscribedText)) {
                tvRecordText.setVisibility(View.VISIBLE);
                tvRecordText.setText(liveTranscribedText);
                tvRecordText.setGravity(Gravity.START);
            } else {
                tvRecordText.setVisibility(View.GONE);
            }
            alignRecordTailToTarget(tvRecordTranscribeBtn);
        } else if (newState == RECORD_RECORDING) {
            // Back to the default look: centered green bubble, both buttons at 84 dp, tail
            // centered under the bubble's row.
            setRecordArcBackground(R.mipmap.bg_chat_bg1);
            applyRecordBubbleGeometry(BUBBLE_MODE_NORMAL);
            llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_green);
            ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_green);
            tvRecordHint.setText(R.string.chat_voice_release_send);
            if (!TextUtils.isEmpty(liveTranscribedText)) {
                tvRecordText.setVisibility(View.VISIBLE);
                tvRecordText.setText(liveTranscribedText);
                tvRecordText.setGravity(Gravity.CENTER);
            } else {
                tvRecordText.setVisibility(View.GONE);
            }
            setRecordWaveRowGravity(Gravity.CENTER_HORIZONTAL);
            setRecordBtnSize(tvRecordCancelBtn, 84);
            tvRecordCancelBtn.setBackgroundResource(R.drawable.bg_circle_dialog_btn);
            tvRecordCancelBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
            setRecordBtnSize(tvRecordTranscribeBtn, 84);
            tvRecordTranscribeBtn.setBackgroundResource(R.drawable.bg_circle_dialog_btn);
            tvRecordTranscribeBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
            alignRecordTailToTarget(null);
        }
    }

    /**
     * Square button size in px, rounded by adding 0.5 before truncation: 96 dp at density 2.75 is
     * 264.5, giving 264. Layout params change only when the size differs.
     */
    private void setRecordBtnSize(TextView btn, int widthDp) {
        ViewGroup.LayoutParams lp = btn.getLayoutParams();
        int sizePx = (int) (widthDp * activity.getResources().getDisplayMetrics().density + 0.5f);
        if (lp.width != sizePx || lp.height != sizePx) {
            lp.width = sizePx;
            lp.height = sizePx;
            btn.setLayoutParams(lp);
        }
    }

    /**
     * The horizontal gravity is combined with vertical centering.
     */
    private void setRecordWaveRowGravity(int horizontalGravity) {
        View waveRow = layoutRecordOverlay.findViewById(R.id.llRecordWaveRow);
        if (waveRow instanceof LinearLayout) {
            ((LinearLayout) waveRow).setGravity(horizontalGravity | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Swaps the arc image behind the overlay when the view exists.
     */
    private void setRecordArcBackground(int resId) {
        ImageView arc = layoutRecordOverlay.findViewById(R.id.ivRecordArcBg);
        if (arc != null) {
            arc.setImageResource(resId);
        }
    }

    /**
     * Normal width scales a 211 of 375 design width to the screen: at 1080 px it is 607.68 plus
     * 0.5, so 608. At density 3.0 the side margin is 72 px and WIDE becomes 1080 minus 144, which
     * is 936. The bubble's parent must be a LinearLayout for the cast to hold.
     */
    private void applyRecordBubbleGeometry(int mode) {
        float density = activity.getResources().getDisplayMetrics().density;
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int sideMargin = (int) (24 * density + 0.5f);
        int normalWidth = (int) (211f * screenW / 375f + 0.5f);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llRecordBubble.getLayoutParams();
        // Without layout params the geometry is left as it is.
        if (lp == null) {
            return;
        }
        if (mode == BUBBLE_MODE_NORMAL) {
            lp.width = normalWidth;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else if (mode == BUBBLE_MODE_CANCEL) {
            lp.width = normalWidth;
            lp.gravity = Gravity.START;
            lp.leftMargin = sideMargin;
            lp.rightMargin = 0;
        } else {
            lp.width = screenW - sideMargin * 2;
            lp.gravity = Gravity.END;
            lp.leftMargin = 0;
            lp.rightMargin = sideMargin;
        }
        llRecordBubble.setLayoutParams(lp);
    }

    /**
     * Two passes: first the result row's top margin is set to the wanted gap plus a 16 dp
     * estimate, then after layout the measured gap between the tail's bottom and the send button's
     * top corrects it. Example at density 3.0 with 16 dp: gap 48, margin 96; a measured 70 gives
     * adjust 22 and a margin of 118. The margin never drops below 0.
     */
    private void positionRecordBubbleAboveSend(int tailToSendGapDp) {
        if (rowResultActions == null || tvResultSend == null || ivRecordTail == null) {
            return;
        }
        View send = tvResultSend;
        LinearLayout credArea = (LinearLayout) rowResultActions;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) credArea.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        int gapPx = (int) (tailToSendGapDp * density + 0.5f);
        int estimateBelow = (int) (16 * density + 0.5f);
        lp.topMargin = gapPx + estimateBelow;
        credArea.setLayoutParams(lp);

        // Posted so the positions are read after layout; skipped if the overlay was closed or the
        // send button has no width yet.
        send.post(() -> {
            if (layoutRecordOverlay == null
                    || layoutRecordOverlay.getVisibility() != View.VISIBLE
                    || send.getWidth() <= 0) {
                return;
            }
            int[] sendLoc = new int[2];
            int[] tailLoc = new int[2];
            send.getLocationOnScreen(sendLoc);
            ivRecordTail.getLocationOnScreen(tailLoc);
            int tailBottom = tailLoc[1] + ivRecordTail.getHeight();
            int tailToSendActual = sendLoc[1] - tailBottom;
            int adjust = tailToSendActual - gapPx;
            if (adjust != 0) {
                LinearLayout.LayoutParams credLp = (LinearLayout.LayoutParams) credArea.getLayoutParams();
                credLp.topMargin = Math.max(0, credLp.topMargin + adjust);
                credArea.setLayoutParams(credLp);
            }
            // The tail is re-aligned to the send button after the correction.
            alignRecordTailToTarget(send);
        });
    }

    /**
     * Restores the record-time rows and green styling after the overlay closes; each view is
     * null-checked.
     */
    private void resetRecordActionRows() {
        if (rowRecordActions != null) {
            rowRecordActions.setVisibility(View.VISIBLE);
        }
        if (rowResultActions != null) {
            rowResultActions.setVisibility(View.GONE);
        }
        if (llRecordBubble != null) {
            llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_green);
        }
        if (ivRecordTail != null) {
            ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_green);
        }
        if (tvRecordHint != null) {
            tvRecordHint.setText(R.string.chat_voice_release_send);
        }
    }

    /**
     * Walks from the send button up through its parents to the overlay root and turns off child
     * and padding clipping on every ViewGroup on the way. If the overlay is not an ancestor, the
     * walk goes up to the top of the hierarchy.
     */
    private void disableRecordOverlayClip() {
        View v = tvResultSend;
        while (v != null) {
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                group.setClipChildren(false);
                group.setClipToPadding(false);
            }
            if (v == layoutRecordOverlay) {
                break;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
    }

    /**
     * Runs after layout and moves the tail so its center sits under the target's center, clamped
     * to the parent's width. A null or unmeasured target uses the parent's center. Example: parent
     * at x 0 with width 1000, target center 850, tail 42 px wide gives left margin 829, within the
     * limit of 958.
     */
    private void alignRecordTailToTarget(@Nullable View target) {
        ivRecordTail.post(() -> {
            if (ivRecordTail.getParent() == null
                    || layoutRecordOverlay.getVisibility() != View.VISIBLE) {
                return;
            }
            View parent = (View) ivRecordTail.getParent();
            int[] parentLoc = new int[2];
            parent.getLocationOnScreen(parentLoc);
            int targetCenterX = parentLoc[0] + parent.getWidth() / 2;
            if (target != null && target.getWidth() > 0) {
                int[] targetLoc = new int[2];
                target.getLocationOnScreen(targetLoc);
                targetCenterX = targetLoc[0] + target.getWidth() / 2;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivRecordTail.getLayoutParams();
            // Before the tail is measured, its width is taken as 14 dp.
            int tailW = ivRecordTail.getWidth() > 0 ? ivRecordTail.getWidth()
                    : Math.round(14 * activity.getResources().getDisplayMetrics().density);
            int maxLeft = Math.max(0, parent.getWidth() - tailW);
            int leftInParent = targetCenterX - parentLoc[0] - tailW / 2;
            lp.gravity = Gravity.START;
            lp.leftMargin = Math.max(0, Math.min(maxLeft, leftInParent));
            lp.rightMargin = 0;
            ivRecordTail.setLayoutParams(lp);
        });
    }

    private void setupRecordResultActions() {
        // Cancel deletes the recorded file and closes the panel.
        llResultCancel.setOnClickListener(v -> {
            discardPendingVoiceFile();
            hideRecordOverlay();
        });
        // Send-original passes the file on to the host, so it is not deleted here; a missing file
        // only closes the panel.
        llResultSendOriginal.setOnClickListener(v -> {
            if (pendingTranscribeFile != null && pendingTranscribeFile.exists()) {
                host.sendVoice(pendingTranscribeFile,
                        Math.max(1, pendingTranscribeDuration),
                        null);
            }
            hideRecordOverlay();
        });
        // Sends the trimmed transcript when it is non-blank, then deletes the recorded file in
        // every case.
        tvResultSend.setOnClickListener(v -> {
            if (tvResultSend.isEnabled() && pendingTranscribedText != null
                    && !pendingTranscribedText.trim().isEmpty()) {
                host.sendText(pendingTranscribedText.trim());
            }
            discardPendingVoiceFile();
            hideRecordOverlay();
        });
    }

    /* ---------- 录音生命周期 ---------- */

    private void requestRecordPermissionAndStart() {
        // Runtime permission check applies from API 23; on older versions recording starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            host.requestRecordAudioPermission();
            // With holdingTalk cleared and the state still RECORD_IDLE, the release of this press
            // does nothing.
            holdingTalk = false;
            return;
        }
        startRecording();
    }

    /**
     * The recorder and its callbacks are built once and reused until release nulls it.
     */
    private void startRecording() {
        if (voiceRecorder == null) {
            voiceRecorder = new RealtimeTranscriber(activity);
            voiceRecorder.setCallback(new RealtimeTranscriber.Callback() {
                @Override
                public void onAmplitude(float normalized) {
                    // Guards against callbacks that arrive after release.
                    if (voiceRecorder == null) {
                        return;
                    }
                    waveFormRecord.appendAmplitude(normalized);
                    // The duration label also updates on each amplitude sample, between the 500 ms
                    // ticks.
                    tvRecordDuration.setText(activity.getString(R.string.chat_voice_duration_format,
                            voiceRecorder.getDurationSeconds()));
                }

                @Override
                public void onMaxDurationReached() {
                    // Clearing holdingTalk first lets transcripts open the result panel, and the
                    // later finger release finds the session already ended or in the panel.
                    holdingTalk = false;
                    finishRecordingAtDurationLimit();
                }
            });
            voiceRecorder.setTranscribeListener(new RealtimeTranscriber.TranscribeListener() {
                @Override
                public void onPartialText(String text) {
                    // Partial text that arrives after the overlay closed is dropped.
                    if (recordState == RECORD_IDLE) {
                        return;
                    }
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    liveTranscribedText = text;
                    // After recording stopped, late partials replace both the panel text and the
                    // text that will be sent.
                    if (recordState == RECORD_RESULT_PANEL) {
                        pendingTranscribedText = text;
                        tvRecordText.setVisibility(View.VISIBLE);
                        tvRecordText.setText(text);
                        return;
                    }
                    // In the cancel zone the text is stored but kept hidden.
                    if (recordState == RECORD_CANCEL_ZONE) {
                        return;
                    }
                    tvRecordText.setVisibility(View.VISIBLE);
                    tvRecordText.setText(text);
                    tvRecordText.setGravity(recordState == RECORD_TRANSCRIBE_ZONE
                            ? Gravity.START : Gravity.CENTER);
                }

                @Override
                public void onCompleted(String fullText) {
                    // An empty final result first tries the file fallback; if that cannot run, the
                    // empty result is applied and may open the empty-result panel.
                    if (TextUtils.isEmpty(fullText) || TextUtils.isEmpty(fullText.trim())) {
                        Log.w(TAG, "realtime completed empty, try file fallback");
                        if (tryFallbackTranscribePendingFile()) {
                            return;
                        }
                    }
                    applyTranscribeResult(fullText);
                }

                @Override
                public void onRecognizeError(String message) {
                    Log.w(TAG, "realtime recognize error: " + message);
                    // On error the file fallback comes first. Otherwise an empty result is applied
                    // only after release, when a result was awaited or the session is in the
                    // transcribe or result state; errors while holding are not shown.
                    if (tryFallbackTranscribePendingFile()) {
                        return;
                    }
                    if (!holdingTalk && (waitingTranscribeResult
                            || recordState == RECORD_TRANSCRIBE_ZONE
                            || recordState == RECORD_RESULT_PANEL)) {
                        applyTranscribeResult("");
                    }
                }
            });
        }
        // On a failed start only a toast appears and the state stays RECORD_IDLE, so the release
        // does nothing.
        if (voiceRecorder.start(host.voiceCacheDir())) {
            resetRecordOverlayToRecording();
            showRecordOverlay();
            updateRecordDurationTick();
        } else {
            Toast.makeText(activity, R.string.chat_voice_mode_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears all per-session transcript fields, including the file reference without deleting the
     * file. The state is set directly instead of through setRecordState, so the full styling is
     * applied even when the state was already RECORD_RECORDING.
     */
    private void resetRecordOverlayToRecording() {
        recordState = RECORD_RECORDING;
        waitingTranscribeResult = false;
        fileFallbackAttempted = false;
        pendingTranscribedText = null;
        liveTranscribedText = null;
        pendingTranscribeFile = null;
        pendingTranscribeDuration = 0;

        llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_green);
        ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_green);
        tvRecordText.setVisibility(View.GONE);
        tvRecordText.setText("");
        tvRecordHint.setVisibility(View.VISIBLE);
        tvRecordHint.setText(R.string.chat_voice_release_send);
        tvRecordDuration.setText(activity.getString(R.string.chat_voice_duration_format, 0));
        waveFormRecord.setAmplitudes(new float[0]);
        waveFormRecord.setPlayProgress(-1f);
        setRecordArcBackground(R.mipmap.bg_chat_bg1);
        applyRecordBubbleGeometry(BUBBLE_MODE_NORMAL);
        setRecordWaveRowGravity(Gravity.CENTER_HORIZONTAL);
        View waveRow = layoutRecordOverlay.findViewById(R.id.llRecordWaveRow);
        if (waveRow != null) {
            waveRow.setVisibility(View.VISIBLE);
        }
        rowRecordActions.setVisibility(View.VISIBLE);
        rowResultActions.setVisibility(View.GONE);
        setRecordBtnSize(tvRecordCancelBtn, 84);
        tvRecordCancelBtn.setBackgroundResource(R.drawable.bg_circle_dialog_btn);
        tvRecordCancelBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
        setRecordBtnSize(tvRecordTranscribeBtn, 84);
        tvRecordTranscribeBtn.setBackgroundResource(R.drawable.bg_circle_dialog_btn);
        tvRecordTranscribeBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
        alignRecordTailToTarget(null);
    }

    /**
     * The tail is centered once the overlay is visible and laid out.
     */
    private void showRecordOverlay() {
        layoutRecordOverlay.setVisibility(View.VISIBLE);
        alignRecordTailToTarget(null);
    }

    /**
     * Resets the state and transcript text but keeps pendingTranscribeFile; the paths that discard
     * the file call discardPendingVoiceFile first.
     */
    private void hideRecordOverlay() {
        layoutRecordOverlay.setVisibility(View.GONE);
        recordState = RECORD_IDLE;
        waitingTranscribeResult = false;
        fileFallbackAttempted = false;
        pendingTranscribedText = null;
        liveTranscribedText = null;
        tvRecordText.setVisibility(View.GONE);
        tvRecordText.setText("");
        if (host.isDestroyed()) {
            return;
        }
        resetRecordActionRows();
    }

    /**
     * Used when recording stopped in the transcribe zone and no text is available yet.
     */
    private void showTranscribeWaitingPanel() {
        tvRecordHint.setText(R.string.chat_transcribing);
        tvRecordHint.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a transcript inside the live bubble while the finger is still down.
     */
    private void showTranscriptInRecordBubble(String text) {
        tvRecordText.setVisibility(View.VISIBLE);
        tvRecordText.setText(text);
        tvRecordText.setGravity(Gravity.START);
        tvRecordHint.setText(R.string.chat_voice_release_edit);
    }

    /**
     * Shared sink for all transcript sources. Input is trimmed, so " hi " becomes "hi". An empty
     * result after release first tries the file fallback, which runs at most once, so a second
     * empty result reaches the panel instead of looping.
     */
    private void applyTranscribeResult(@Nullable String text) {
        waitingTranscribeResult = false;
        String t = text == null ? "" : text.trim();
        if (t.isEmpty() && !holdingTalk && tryFallbackTranscribePendingFile()) {
            return;
        }
        pendingTranscribedText = t;
        if (!t.isEmpty()) {
            // liveTranscribedText only ever takes non-empty text.
            liveTranscribedText = t;
        }
        // While holding, the result stays in the bubble and the panel waits for release.
        if (holdingTalk) {
            if (t.isEmpty()) {
                tvRecordHint.setText(R.string.chat_transcribe_empty);
            } else {
                showTranscriptInRecordBubble(t);
            }
            return;
        }
        // After release the panel opens only if the overlay session is still showing.
        if (recordState == RECORD_TRANSCRIBE_ZONE || recordState == RECORD_RESULT_PANEL
                || layoutRecordOverlay.getVisibility() == View.VISIBLE) {
            showRecordResultPanel();
        }
    }

    /**
     * With text: green wide bubble, send enabled, tail 16 dp above the send button. Without text:
     * red bubble, wave row hidden, empty-result message, send disabled, and a 66 dp gap.
     */
    private void showRecordResultPanel() {
        recordState = RECORD_RESULT_PANEL;
        rowRecordActions.setVisibility(View.GONE);
        rowResultActions.setVisibility(View.VISIBLE);
        disableRecordOverlayClip();

        View waveRow = layoutRecordOverlay.findViewById(R.id.llRecordWaveRow);
        boolean hasText = pendingTranscribedText != null && !pendingTranscribedText.trim().isEmpty();
        if (hasText) {
            applyRecordBubbleGeometry(BUBBLE_MODE_WIDE);
            setRecordArcBackground(R.mipmap.bg_chat_bg2);
            if (waveRow != null) {
                waveRow.setVisibility(View.VISIBLE);
            }
            llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_green);
            ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_green);
            tvRecordText.setVisibility(View.VISIBLE);
            tvRecordText.setText(pendingTranscribedText);
            tvRecordText.setGravity(Gravity.START);
            setRecordWaveRowGravity(Gravity.END);
            tvRecordHint.setVisibility(View.GONE);
            tvResultSend.setEnabled(true);
            positionRecordBubbleAboveSend(16);
        } else {
            applyRecordBubbleGeometry(BUBBLE_MODE_WIDE);
            setRecordArcBackground(R.mipmap.bg_chat_bg1);
            if (waveRow != null) {
                waveRow.setVisibility(View.GONE);
            }
            llRecordBubble.setBackgroundResource(R.drawable.bg_record_bubble_red);
            ivRecordTail.setBackgroundResource(R.drawable.bg_record_tail_red);
            tvRecordText.setVisibility(View.VISIBLE);
            tvRecordText.setText(R.string.chat_transcribe_empty);
            tvRecordText.setGravity(Gravity.CENTER_HORIZONTAL);
            setRecordWaveRowGravity(Gravity.END);
            tvRecordHint.setVisibility(View.GONE);
            tvResultSend.setEnabled(false);
            positionRecordBubbleAboveSend(66);
        }
    }

    /**
     * Returns true only when a request was actually sent: a file must exist, no attempt made yet
     * this session, and the finger released. While it runs, the hint shows the transcribing text.
     */
    private boolean tryFallbackTranscribePendingFile() {
        if (fileFallbackAttempted || pendingTranscribeFile == null
                || !pendingTranscribeFile.exists()) {
            return false;
        }
        if (holdingTalk) {
            return false;
        }
        fileFallbackAttempted = true;
        waitingTranscribeResult = true;
        if (tvRecordHint != null) {
            tvRecordHint.setText(R.string.chat_transcribing);
            tvRecordHint.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "fallback to HTTP speechRecognize file=" + pendingTranscribeFile.getName()
                + " size=" + pendingTranscribeFile.length());
        host.requestSpeechRecognize(pendingTranscribeFile, text -> applyTranscribeResult(text));
        return true;
    }

    /**
     * finalizeRecorderForTranscribe closes the overlay on failure, leaving RECORD_IDLE, which ends
     * this path. If no text is known and a result is still awaited, only the waiting hint shows.
     */
    private void finishRecordingForTranscription() {
        finalizeRecorderForTranscribe();
        if (recordState == RECORD_IDLE) {
            return;
        }
        if (pendingTranscribedText == null && waitingTranscribeResult) {
            showTranscribeWaitingPanel();
        } else {
            showRecordResultPanel();
        }
    }

    /**
     * Text priority: stored live text, then the recorder's live display text. After stopping:
     * known text is applied at once, a running recognizer is left to finish through onCompleted or
     * onRecognizeError, then the recorder's last final text, and last of all the file fallback.
     * Duration is read before stop and the output file after it.
     */
    private void finalizeRecorderForTranscribe() {
        if (!TextUtils.isEmpty(liveTranscribedText)) {
            pendingTranscribedText = liveTranscribedText;
        } else if (voiceRecorder != null) {
            String live = voiceRecorder.getLiveDisplayText();
            if (!TextUtils.isEmpty(live)) {
                liveTranscribedText = live;
                pendingTranscribedText = live;
            }
        }
        if (voiceRecorder == null) {
            hideRecordOverlay();
            return;
        }
        pendingTranscribeDuration = voiceRecorder.getDurationSeconds();
        boolean ok = voiceRecorder.stop();
        pendingTranscribeFile = voiceRecorder.getOutputFile();
        // A failed stop or a missing file is reported as a recording that is too short.
        if (!ok || pendingTranscribeFile == null) {
            Toast.makeText(activity, R.string.chat_voice_too_short, Toast.LENGTH_SHORT).show();
            hideRecordOverlay();
            return;
        }
        tvRecordHint.setText(R.string.chat_transcribing);
        waveFormRecord.setPlayProgress(-1f);
        waitingTranscribeResult = true;
        if (!TextUtils.isEmpty(pendingTranscribedText)) {
            waitingTranscribeResult = false;
            applyTranscribeResult(pendingTranscribedText);
        } else if (voiceRecorder.isRecognizeAlive()) {
            Log.d(TAG, "finalize: waiting realtime recognize result");
        } else if (!TextUtils.isEmpty(voiceRecorder.getLastFinalText())) {
            waitingTranscribeResult = false;
            applyTranscribeResult(voiceRecorder.getLastFinalText());
        } else {
            tryFallbackTranscribePendingFile();
        }
    }

    /**
     * Recordings under 1000 ms are cancelled with a too-short toast; 900 ms, for example, never
     * reaches the host.
     */
    private void finishRecordingAndSend() {
        if (voiceRecorder == null) {
            hideRecordOverlay();
            return;
        }
        if (voiceRecorder.getElapsedMillis() < 1000) {
            Toast.makeText(activity, R.string.chat_voice_too_short, Toast.LENGTH_SHORT).show();
            voiceRecorder.cancel();
            hideRecordOverlay();
            return;
        }
        File file = voiceRecorder.getOutputFile();
        int duration = voiceRecorder.getDurationSeconds();
        // File, duration and a separate copy of the amplitudes are taken before stop is called.
        List<Float> amp = new ArrayList<>(voiceRecorder.getAmplitudes());
        voiceRecorder.stop();
        // The overlay closes before the host is asked to send.
        hideRecordOverlay();
        if (file != null) {
            host.sendVoice(file, duration, amp);
        }
    }

    /**
     * Ends the recording according to the current zone as if the finger were released there; in
     * RECORD_IDLE or RECORD_RESULT_PANEL nothing happens.
     */
    private void finishRecordingAtDurationLimit() {
        if (voiceRecorder == null) {
            hideRecordOverlay();
            return;
        }
        if (recordState == RECORD_CANCEL_ZONE) {
            voiceRecorder.cancel();
            hideRecordOverlay();
        } else if (recordState == RECORD_TRANSCRIBE_ZONE) {
            finishRecordingForTranscription();
        } else if (recordState == RECORD_RECORDING) {
            finishRecordingAndSend();
        }
    }

    /**
     * Deletes the recorded file if present, ignoring the result of the delete, and clears the text
     * to send.
     */
    private void discardPendingVoiceFile() {
        if (pendingTranscribeFile != null && pendingTranscribeFile.exists()) {
            pendingTranscribeFile.delete();
        }
        pendingTranscribeFile = null;
        pendingTranscribedText = null;
    }

    /**
     * The row is reset before the player stops, so the page redraws it at once.
     */
    private void stopInlinePlayback() {
        if (playingMessage != null) {
            playingMessage.isPlaying = false;
            playingMessage.playProgress = 0f;
            host.updatePlayingItem(playingMessage);
            playingMessage = null;
        }
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Switching modes is blocked during a recording session or an open result panel.
     */
    private void toggleVoiceMode() {
        if (recordState != RECORD_IDLE) {
            return;
        }
        isVoiceMode = !isVoiceMode;
        if (isVoiceMode) {
            host.collapsePanels();
            etInput.setVisibility(View.GONE);
            btnHoldTalk.setVisibility(View.VISIBLE);
        } else {
            etInput.setVisibility(View.VISIBLE);
            btnHoldTalk.setVisibility(View.GONE);
        }
        updateVoiceToggleIcon();
    }

    /**
     * Voice mode shows the keyboard icon for switching back; text mode shows the voice icon.
     */
    private void updateVoiceToggleIcon() {
        if (ivVoiceToggle == null) {
            return;
        }
        ivVoiceToggle.setImageResource(isVoiceMode
                ? R.drawable.icon_chat_bar_keyboard
                : R.mipmap.icon_chat_bar_yuyin);
    }

    /**
     * Removing first keeps a single tick chain even when recording restarts.
     */
    private void updateRecordDurationTick() {
        handler.removeCallbacks(recordDurationTick);
        handler.postDelayed(recordDurationTick, 500);
    }

    /**
     * Refreshes the seconds label every 500 ms while a live state lasts, and stops rescheduling
     * itself once the state leaves those states or the recorder is gone.
     */
    private final Runnable recordDurationTick = new Runnable() {
        @Override
        public void run() {
            if (voiceRecorder == null || (recordState != RECORD_RECORDING
                    && recordState != RECORD_CANCEL_ZONE
                    && recordState != RECORD_TRANSCRIBE_ZONE)) {
                return;
            }
            tvRecordDuration.setText(activity.getString(R.string.chat_voice_duration_format,
                    voiceRecorder.getDurationSeconds()));
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Created on first playback and reused until release.
     */
    private VoiceMessagePlayer getVoicePlayer() {
        if (voicePlayer == null) {
            voicePlayer = new VoiceMessagePlayer();
        }
        return voicePlayer;
    }
}
