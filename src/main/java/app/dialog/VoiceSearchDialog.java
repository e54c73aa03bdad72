/*
 * Dialog fragment that fills an editable text field from speech while a button is held, then hands
 * the trimmed text to a listener when search is tapped. Holding the button checks the record-audio
 * permission, creates one VoiceSearcher on first use and starts it; lifting the finger stops it.
 * Partial and final results replace the field text, and errors go to the hint, all posted to the
 * UI thread. onDestroyView releases the searcher and clears the binding, which the posted updates
 * check before they touch views.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renvodex.mi.R;

import app.ui.binding.AiVoiceSearchDialogBinding;
import voice.VoiceSearcher;

/**
 * 语音搜索弹窗：按住说话识别，识别文字可修改，点搜索把文字交给调用方。
 */
public class VoiceSearchDialog extends DialogFragment {

    /**
     * Request code sent with the record-audio permission request.
     */
    private static final int REQ_RECORD_AUDIO = 3101;

    public interface ResultListener {
        void onResult(String text);
    }

    private AiVoiceSearchDialogBinding binding;
    /**
     * This may stay null, in which case search just dismisses.
     */
    private ResultListener resultListener;
    private VoiceSearcher voiceSearcher;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = AiVoiceSearchDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.btnSearch.setOnClickListener(v -> {
            // A null field text gives an empty string, and surrounding whitespace is trimmed
            // before the listener sees it.
            String text = binding.etResult.getText() == null ? "" : binding.etResult.getText().toString().trim();
            if (resultListener != null) {
                resultListener.onResult(text);
            }
            dismiss();
        });
        // Recognition runs while the button is held; lifting the finger stops it and the final
        // text arrives through the callback.
        binding.ivHoldToTalk.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecognize();
                    // Returning true for DOWN keeps the later UP or CANCEL coming to this
                    // listener.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (voiceSearcher != null) {
                        voiceSearcher.stopAsync();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    private void startRecognize() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this press only asks for it. Recognition starts on a later
            // press once it is granted.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQ_RECORD_AUDIO);
            return;
        }
        // One searcher is reused across presses until onDestroyView releases it.
        if (voiceSearcher == null) {
            voiceSearcher = new VoiceSearcher(requireActivity());
        }
        int appId = 0;
        // If parsing fails, appId stays 0 and recognition still starts.
        try {
            appId = Integer.parseInt(getString(R.string.aai_app_id));
        } catch (Throwable ignored) {
        }
        voiceSearcher.start(appId, 0, getString(R.string.aai_secret_id), getString(R.string.aai_secret_key),
                new VoiceSearcher.Callback() {
                    @Override
                    public void onPartial(String text) {
                        showText(text);
                    }

                    @Override
                    public void onFinal(String text) {
                        showText(text);
                    }

                    @Override
                    public void onError(String message) {
                        showHint(message);
                    }
                });
    }

    private void showText(String text) {
        // Results may arrive after the dialog is detached. With no activity the text is dropped,
        // and otherwise runOnUiThread moves the update to the main thread.
        if (getActivity() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            // binding may be null by the time the posted update runs, if onDestroyView came first.
            if (binding != null) {
                binding.etResult.setText(text);
                binding.etResult.setSelection(binding.etResult.length());
            }
        });
    }

    private void showHint(String message) {
        if (getActivity() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            if (binding != null) {
                binding.tvHint.setText(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (voiceSearcher != null) {
            // The searcher is released and dropped together with the view. A later view creates a
            // new one on its next press.
            voiceSearcher.release();
            voiceSearcher = null;
        }
        binding = null;
        super.onDestroyView();
    }
}
