/*
 * Exposes methods to a WebView page through @JavascriptInterface. The page can close the screen,
 * open customer service, product detail or a live playback, open a merchant chat, and start
 * payment. The activity is held weakly, and every entry point returns early once it is gone. Calls
 * arrive on a WebView background thread, so UI work is posted with runOnUiThread. Payment and chat
 * go through payHost, which is present only when the activity implements H5PayCallback. Playback
 * goes through a UserViewModel scoped to the activity.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.renvodex.mi.common.web.view.MerchantEntryWebActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.live.view.LivePlaybackActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.service.view.CustomerServiceActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebAppBridge {
    /**
     * A weak reference, so the bridge, kept by the WebView, does not hold a finished activity in
     * memory.
     */
    public final WeakReference<Activity> activityRef;
    public final UserViewModel liveViewModel;
    /**
     * Null unless the activity implements H5PayCallback; the payment and merchant-chat paths check
     * it before calling through it.
     */
    public H5PayCallback payHost;

    public WebAppBridge(Activity context) {
        this.activityRef = new WeakReference<>(context);
        if (activityRef.get() instanceof H5PayCallback) {
            payHost = (H5PayCallback) activityRef.get();
        }
        // Scoped to the activity's ViewModelStore; left null otherwise, and fetchPlaybackAndOpen
        // refuses to run without it.
        if (context instanceof ViewModelStoreOwner) {
            liveViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(UserViewModel.class);
        } else {
            liveViewModel = null;
        }
    }

    /**
     * The first argument is not used; it delegates with the second.
     */
    public WebAppBridge(MerchantEntryWebActivity merchantEntryWebActivity, Activity activity) {
        this(activity);
    }

    @JavascriptInterface
    public void showDialog(String message) {
        Log.e("PGBridge-JS", "showDialog: " + message);
        Activity activity = activityRef.get();
        if (activity == null) return;

        // Dialogs must be built on the UI thread, and JS calls do not arrive there.
        activity.runOnUiThread(() -> {
            new AlertDialog.Builder(activity)
                    .setTitle("调试信息")
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .setCancelable(true)
                    .show();
        });
    }

    /**
     * Accepts and ignores an argument, so page calls with a JSON payload reach the same handler.
     */
    @JavascriptInterface
    public void kfClick(String json) {
        kfClick();
    }

    @JavascriptInterface
    public void kfClick() {
        Log.i("WebAppInterface", "kfClick");
        Activity activity = activityRef.get();
        if (activity == null) return;

        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, CustomerServiceActivity.class);
            // Cast to long so the extra is stored as a long rather than an int, matching a long
            // read on the other side.
            intent.putExtra("shopId", (long) 0);
            activity.startActivity(intent);
        });
    }

    @JavascriptInterface
    public void backClick() {
        Log.i("WebAppInterface", "backClick");
        Activity activity = activityRef.get();
        if (activity == null) return;

        activity.runOnUiThread(() -> activity.finish());
    }

    @JavascriptInterface
    public void backClick(String json) {
        backClick();
    }

    @JavascriptInterface
    public void merToActivity(String companyId, String memberId) {
        Log.i("调用了该方法", "  companyId " + companyId + "  memberId " + memberId);
        // Requires payHost because sendMerchantChat calls it without a null check.
        if (payHost != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> sendMerchantChat(companyId, memberId));
            }
        }
    }

    @JavascriptInterface
    public void jsLog(String message) {
        Log.e("PGBridge-JS", message);
    }

    @JavascriptInterface
    public void jumpToActivity(int type) {
        Log.i("调用了该方法", "111111       " + type);
        // Only type 1 has an effect in this one-argument form; any other type is logged and
        // ignored.
        if (type == 1) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @JavascriptInterface
    public void jumpToActivity(int type, String id) {
        Log.i("WebAppInterface", "jumpToActivity type=" + type + ", id=" + id);
        Activity activity = activityRef.get();
        if (activity == null) return;
        // Type 1 closes the page, 2 opens product detail, 4 loads a playback, and any other type
        // does nothing. For example, (2, "123") opens detail with id 123 and state 2.
        if (type == 1) {
            activity.finish();
            return;
        }
        if (type == 2) {
            // A blank or malformed id becomes 0, and the detail page still opens with id 0.
            long longId = parseId(id);
            Intent intent = new Intent(activity, DetailsPageActivity.class)
                    .putExtra("id", longId)
                    .putExtra("state", type);
            activity.startActivity(intent);
            return;
        }
        if (type == 4) {
            fetchPlaybackAndOpen(id);
            return;
        }
    }

    public final void fetchPlaybackAndOpen(String playbackId) {
        Activity activity = activityRef.get();
        if (activity == null) return;
        // LiveData.observe must be called on the main thread, so a call from the JS thread
        // re-posts itself there and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(() -> fetchPlaybackAndOpen(playbackId));
            return;
        }
        long id = parseId(playbackId);
        // Covers blank, malformed and non-positive ids alike; for example, "abc" parses to 0 and
        // only shows a toast.
        if (id <= 0) {
            Toast.makeText(activity, "回放ID无效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(activity instanceof LifecycleOwner) || liveViewModel == null) {
            Log.e("WebAppInterface", "fetchPlaybackAndOpen abort, not LifecycleOwner or viewModel null");
            Toast.makeText(activity, "当前页面不支持打开回放", Toast.LENGTH_SHORT).show();
            return;
        }
        final LiveData<LivePlaybackDetailResponse> liveData =
                liveViewModel.postLiveGetPlaybackDetail(String.valueOf(id));
        liveData.observe((LifecycleOwner) activity, new Observer<LivePlaybackDetailResponse>() {
            @Override
            public void onChanged(LivePlaybackDetailResponse response) {
                // Removes itself on the first value, so one request opens at most one playback
                // even if the LiveData emits again.
                liveData.removeObserver(this);
                Activity context = activityRef.get();
                if (context == null) return;
                Log.i("WebAppInterface", "fetchPlayback response=" + (
                        response == null ? "null" : "code=" + response.getCode() + ", msg=" + response.getMsg()));
                if (response == null) {
                    Toast.makeText(context, "回放获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Treats both 0 and the view model's successCode as success. Any other code shows
                // the server message, or the fallback text when the message is empty.
                if (response.getCode() != 0 && response.getCode() != liveViewModel.successCode) {
                    Toast.makeText(context, !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "回放获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                LivePlaybackDetailResponse.LivePlaybackEntity playback = response.getData();
                Log.i("WebAppInterface", "fetchPlayback entity=" + (
                        playback == null ? "null" :
                                "id=" + playback.getId()
                                        + ", roomId=" + playback.getRoomId()
                                        + ", url=" + playback.getPlaybackUrl()));
                if (playback == null || TextUtils.isEmpty(playback.getPlaybackUrl())) {
                    Toast.makeText(context, "暂无回放内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The room session is recorded only when a room id exists, and before the player
                // starts.
                if (!TextUtils.isEmpty(playback.getRoomId())) {
                    LiveRoomContextStore.updateSession(playback.getRoomId(), playback.getId(), playback.getCompanyId());
                }
                LivePlaybackActivity.start(context, playback);
            }
        });
    }

    /**
     * Returns 0 for null, empty or unparsable input, after trimming. For example, " 42 " gives 42,
     * while "4.2" or "abc" give 0, so callers treat values of 0 or less as invalid.
     */
    public final long parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            Log.e("WebAppInterface", "Invalid id: " + id, e);
            return 0;
        }
    }

    public final void sendMerchantChat(String companyId, String memberId) {
        payHost.openMerchantChat(companyId, memberId);
    }

    @JavascriptInterface
    public void onPay(String json) {
        Log.e("PGPay", "======== onPay 被调用了 ======= json=" + json);
        Activity activity = activityRef.get();

        // Any parse failure, such as malformed JSON, is only logged; the page gets no reply.
        try {
            JSONObject root = new JSONObject(json);
            // Given to payHost before dispatch, so the host can answer the matching JS callback
            // later.
            String callbackId = root.optString("callbackId", "");
            JSONObject params = root.optJSONObject("params");
            if (params == null) {
                params = new JSONObject();
            }
            String orderNo = params.optString("orderNo", "");
            String payMoney = params.optString("payMoney", "");
            String availablePayType = params.optString("availablePayType", "");
            String payInfo = params.optString("payInfo", "");
            // payInfo is resolved in order: the string value, then any non-null value as text,
            // then a nested object as JSON text. After that, the whole params object counts if it
            // carries pay fields, then the whole root. For example, {"params":{"payOrderNo":"P1"}}
            // ends with payInfo equal to the params JSON.
            if (TextUtils.isEmpty(payInfo) && params.has("payInfo")) {
                Object payInfoVal = params.opt("payInfo");
                if (payInfoVal != null) {
                    payInfo = String.valueOf(payInfoVal);
                }
            }
            if (TextUtils.isEmpty(payInfo)) {
                JSONObject payInfoObj = params.optJSONObject("payInfo");
                if (payInfoObj != null) {
                    payInfo = payInfoObj.toString();
                }
            }
            if (TextUtils.isEmpty(payInfo) && hasPayFields(params)) {
                payInfo = params.toString();
            }
            if (TextUtils.isEmpty(payInfo) && hasPayFields(root)) {
                payInfo = root.toString();
            }

            Log.e("PGPay", "callbackId=" + callbackId + " orderNo=" + orderNo
                    + " payMoney=" + payMoney + " payHost=" + (payHost != null ? "有" : "null"));

            // Without a payHost nothing is dispatched; it is only logged.
            if (payHost != null) {
                payHost.setCallbackId(callbackId);
                if (activity != null) {
                    // A resolved payInfo takes priority and returns before the order-number and
                    // chat branches.
                    if (!TextUtils.isEmpty(payInfo)) {
                        final String finalPayInfo = payInfo;
                        activity.runOnUiThread(() -> payWithInfo(finalPayInfo));
                        return;
                    }
                    if (!TextUtils.isEmpty(orderNo)) {
                        activity.runOnUiThread(() -> startH5Pay(orderNo, payMoney, availablePayType));
                    } else {
                        String companyId = optStringValue(params, "companyId");
                        String memberId = optStringValue(params, "memberId");
                        // Opens chat only when both ids parse to positive longs; "0" or "x" in
                        // either skips it silently.
                        if (isValidId(companyId) && isValidId(memberId)) {
                            activity.runOnUiThread(() -> openMerchantChatOnUi(companyId, memberId));
                        }
                    }
                }
            } else {
                Log.e("PGPay", "payHost 为 null！Activity 未实现 PayHost 接口");
            }
        } catch (Exception e) {
            Log.e("PGPay", "onPay parse error: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void onpay(String json) {
        // Lowercase alias, so pages using either spelling reach the same handler.
        onPay(json);
    }

    public final void startH5Pay(String orderNo, String payMoney, String availablePayType) {
        Log.e("PGPay", "开始调用 startH5Pay");
        // Reached only from onPay after payHost was checked non-null.
        payHost.startH5Pay(orderNo, payMoney, availablePayType);
    }

    public final void payWithInfo(String payInfo) {
        // Runs on the UI thread, posted by onPay after its payHost check.
        payHost.startH5PayWithPayInfo(payInfo);
    }

    public final void openMerchantChatOnUi(String companyId, String memberId) {
        // Only reached from onPay, which posts it to the UI thread after checking payHost.
        payHost.openMerchantChat(companyId, memberId);
    }

    public final boolean isValidId(String id) {
        return parseId(id) > 0;
    }

    /**
     * Returns "" for a null object, an empty key or an absent key; other values are turned into
     * text and trimmed, e.g. 12 becomes "12".
     */
    public final String optStringValue(JSONObject params, String key) {
        if (params == null || TextUtils.isEmpty(key) || !params.has(key)) {
            return "";
        }
        Object value = params.opt(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * Checks only that a key is present, not its value; onPay uses this to decide whether a whole
     * object can serve as payInfo.
     */
    public final boolean hasPayFields(JSONObject obj) {
        if (obj == null) return false;
        return obj.has("payOrderNo")
                || obj.has("payOrderCode")
                || obj.has("orderNo")
                || obj.has("orderPayAmount")
                || obj.has("payTypeList")
                || obj.has("data");
    }
}
