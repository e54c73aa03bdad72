/*
 * Shows a non-cancelable privacy consent dialog whose HTML body has clickable links to the service
 * agreement and privacy policy pages. The user's choice is reported through PrivacyPolicyListener.
 * Once the activity is created, bindClickListeners wires four views, shows a bundled string at
 * once, and starts a background thread to fetch the privacy rule text. Non-empty fetched text that
 * is not a URL is posted to the UI thread, gets a push notice appended unless a marker is already
 * present, and replaces the shown text. The listener comes from the context on attach and is
 * cleared on detach, so callbacks after detach do nothing.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.network.ApiUrls;
import app.network.RuleClient;
import app.ui.binding.PrivacyPolicyDialogBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;

import java.lang.ref.WeakReference;

public class PrivacyPolicyDialog extends DialogFragment {
    /**
     * Null when the host does not implement the interface; the buttons then only dismiss the
     * dialog.
     */
    public PrivacyPolicyListener listener;  // 监听用户操作的接口
    /**
     * Both keywords are matched literally, brackets included, against the rendered plain text
     * rather than the HTML source.
     */
    public String serviceAgreementText = "《服务协议》";  // “服务协议”关键词
    public String privacyPolicyText = "《隐私政策》";  // “隐私政策”关键词

    /**
     * Set in onCreateView; onPolicyContentLoaded returns early while it is still null.
     */
    public PrivacyPolicyDialogBinding binding;  // 视图绑定，用于获取布局中的视图

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  // 调用父类的创建方法
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化视图绑定并返回根视图
        binding = PrivacyPolicyDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding exists when the listeners are attached.
        bindClickListeners();  // 绑定按钮的点击事件
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PrivacyPolicyListener) {
            listener = (PrivacyPolicyListener) context;  // 当 Activity 实现该接口时，绑定监听器
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;  // 解除监听器的绑定
    }

    // 定义监听接口，用户可以通过该接口与 Activity 交互
    public interface PrivacyPolicyListener {
        void onDisagree(); // 取消

        void onReject();  // 用户拒绝

        void onAgree();  // 用户同意

        void onShowDetails();  // 用户查看政策详情
    }

    // 实例化该对话框，并设置对话框样式
    public static PrivacyPolicyDialog newInstance() {
        PrivacyPolicyDialog fragment = new PrivacyPolicyDialog();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog);
        // setCancelable(false) on a DialogFragment also stops the back key from dismissing, so
        // only the buttons can close it.
        fragment.setCancelable(false);  // 禁止点击外部区域关闭对话框
        return fragment;
    }

    @Override
    public void onStart() {
        // The dialog window exists by onStart, so it is sized here: 280 by 340 dp converted to
        // pixels for the screen density.
        super.onStart();
        // 设置对话框的宽度和高度
        getDialog().getWindow().setLayout(
                DensityUtils.dp2px(getActivity(), 280.0F),
                DensityUtils.dp2px(getActivity(), 340.0F)
        );
    }


    // 绑定按钮点击事件的监听器
    private void bindClickListeners() {
        // 同意按钮点击事件
        binding.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the host has already saved its state.
                dismissAllowingStateLoss();  // 关闭对话框
                if (listener != null) {
                    listener.onAgree();  // 回调同意事件
                }
            }
        });

        // 查看隐私政策的点击事件
        binding.privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other three views, this one leaves the dialog open.
                if (listener != null) {
                    listener.onShowDetails();  // 回调查看隐私政策事件
                }
            }
        });

        // 拒绝按钮点击事件
        binding.userAgreementLink.setOnClickListener(new View.OnClickListener() {
            // userAgreementLink dismisses the dialog and reports onReject, not a details request.
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();  // 关闭对话框
                if (listener != null) {
                    listener.onReject();  // 回调拒绝事件
                }
            }
        });

        // 取消按钮点击事件
        binding.tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();  // 关闭对话框
                if (listener != null) {
                    listener.onDisagree();  // 回调取消事件
                }
            }
        });

       // The bundled text shows immediately, so the dialog is never blank while the network fetch
       // runs.
       setPolicyText(this.getString(R.string.privacyPolicyContent));
        startFetchingPolicyContent();
    }

    // 设置隐私政策内容并为关键词添加点击事件，更新视图内容
    public final void setPolicyText(String content) {

        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT is only available from API 24; older devices use the
            // single-argument form.
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT); // 对于大于等于 Android 7.0 的设备
        } else {
            spanned = Html.fromHtml(content);
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(spanned);
        // 创建 SpannableStringBuilder 用于处理文本中的可点击区域
        String policyContent = sp.toString();
        // SpannableStringBuilder.toString keeps the same characters, so indexes found here line up
        // with sp.
        String searchText = policyContent;
        int startPosition = 0;
        int endPosition;

        // 找到并将 “服务协议” 部分设置为可点击
        while ((startPosition = searchText.indexOf(serviceAgreementText, startPosition)) >= 0) {
            endPosition = startPosition + serviceAgreementText.length();
            // 给“服务协议”部分设置点击事件
            sp.setSpan(new ServiceAgreementSpan(getActivity()), startPosition, endPosition, 0);
            // Searching again from the end of the match keeps matches from overlapping and the
            // loop finite.
            startPosition = endPosition;
        }

        // 找到并将 “隐私政策” 部分设置为可点击
        startPosition = 0;
        while ((startPosition = searchText.indexOf(privacyPolicyText, startPosition)) >= 0) {
            endPosition = startPosition + privacyPolicyText.length();
            // 给“隐私政策”部分设置点击事件
            sp.setSpan(new PrivacyPolicySpan(getActivity()), startPosition, endPosition, 0);
            startPosition = endPosition;
        }

        // 更新视图中的文本内容
        binding.tvContent.setText(sp);
        // ClickableSpan taps only fire with LinkMovementMethod set.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());  // 设置文本视图支持点击
    }

    // 内部类：处理“服务协议”点击事件
    public static class ServiceAgreementSpan extends ClickableSpan {
        /**
         * A weak reference keeps the span from holding the activity alive; onClick does nothing
         * once the context has been collected.
         */
        public WeakReference<Context> contextRef;

        public ServiceAgreementSpan(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Context context = contextRef.get();
            if (context == null) return;  // 确保上下文不为空
            //点击【服务协议】的点击事件
            Intent intent = new Intent(context, WebviewActivity.class);
            // Opens the page at activityRule5; the privacy span opens activityRule6, the same rule
            // that fetchPolicyContent downloads.
            intent.putExtra("extra_rule_url", ApiUrls.activityRule5);
            intent.putExtra("extra_title", context.getResources().getString(R.string.service_agreement_title));
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Applied on each redraw, so keyword text is pink with no underline.
            ds.setColor(Color.parseColor("#FF3DAA"));  // 设置文本颜色
            ds.setUnderlineText(false);  // 去除下划线
        }
    }

    // 内部类：处理“隐私政策”点击事件
    public static class PrivacyPolicySpan extends ClickableSpan {
        public WeakReference<Context> contextRef;

        public PrivacyPolicySpan(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Context context = contextRef.get();
            if (context == null) return;  // 确保上下文不为空
            //【隐私政策】的点击事件
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("extra_rule_url", ApiUrls.activityRule6);
            intent.putExtra("extra_title", context.getResources().getString(R.string.privacy_policy_title));
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3DAA"));  // 设置文本颜色
            ds.setUnderlineText(false);  // 去除下划线
        }
    }

    public final void onPolicyContentLoaded(RuleClient.RuleResponse ruleResponse, String pushContent) {
        if (binding == null) {
            return;
        }
        String originalContent = ruleResponse.getText();
        // The push notice is added after two line breaks only when the fetched text lacks the
        // marker checked here, so it is not shown twice.
        if (!originalContent.contains("TIM Push")) {
            originalContent = originalContent + "<br/><br/>" + pushContent;
        }
        setPolicyText(originalContent);
    }

    /**
     * Runs on the worker thread. A URL result, empty text, a detached fragment or any exception
     * keeps the bundled text.
     */
    public final void fetchPolicyContent(String pushNotice) {
        try {
            RuleClient.RuleResponse ruleResponse = RuleClient.fetchRule(ApiUrls.activityRule6);
            if (ruleResponse.isUrl()
                    || TextUtils.isEmpty(ruleResponse.getText())
                    || getActivity() == null) {
                return;
            }
            // View changes must run on the main thread, so the result is posted back to it.
            getActivity().runOnUiThread(() -> onPolicyContentLoaded(ruleResponse, pushNotice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startFetchingPolicyContent() {
        // The string is resolved on the calling thread, so the worker never reads the fragment's
        // resources.
        String pushNotice = getString(R.string.push_privacy_notice);
        new Thread(() -> fetchPolicyContent(pushNotice)).start();
    }
}
