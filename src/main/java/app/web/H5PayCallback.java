package app.web;

import android.app.Activity;
import android.content.Intent;

import com.renvodex.mi.service.view.CustomerServiceActivity;

/**
 * What a web page hosting WebAppBridge offers to the page's JavaScript: paying an order (by order
 * number or with a ready pay-info JSON), remembering the JS callback id the result goes back to,
 * and opening a chat with a merchant.
 */
public interface H5PayCallback {

    void startH5Pay(String orderNo, String payMoney, String availablePayType);

    void startH5PayWithPayInfo(String payInfo);

    void setCallbackId(String callbackId);

    /** Any other event the page sends; pages that react to none keep this. */
    default void onH5Event(String eventName, String data) {
    }

    /** Pay state pushed by the page; pages that track none keep this. */
    default void onPayNotify(String orderNo, String status) {
    }

    /** Opens the merchant's customer-service chat; companyId is the merchant (shop) id. */
    default void openMerchantChat(String companyId, String memberId) {
        if (!(this instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) this;
        long merchantId;
        try {
            merchantId = Long.parseLong(companyId.trim());
        } catch (Exception e) {
            return;
        }
        activity.startActivity(new Intent(activity, CustomerServiceActivity.class).putExtra("shopId", merchantId));
    }
}
