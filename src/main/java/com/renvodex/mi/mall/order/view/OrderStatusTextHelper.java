package com.renvodex.mi.mall.order.view;

import android.text.TextUtils;

/**
 * Picks which status text to show for an order status, preferring the cancel-audit text when it
 * is usable.
 */
public final class OrderStatusTextHelper {

    public static boolean isFilled(Integer auditStatus, String auditStatusDesc) {
        return hasStatusAndText(auditStatus, auditStatusDesc);
    }

    /**
     * For status 1, returns cancelAuditStatusDesc when it is usable. Otherwise the current text is
     * returned unchanged.
     */
    public static String pickTextForStatusOne(int orderStatus,
                                              String currentText,
                                              Integer cancelAuditStatus,
                                              String cancelAuditStatusDesc) {
        if (isStatusOne(orderStatus) && hasStatusAndText(cancelAuditStatus, cancelAuditStatusDesc)) {
            return cancelAuditStatusDesc;
        }
        return currentText;
    }

    /**
     * For statuses 2 to 4, tries cancelAuditStatusDesc if usable, then the after-sale text if it
     * is non-empty, and finally the current text. Any other status keeps the current text.
     */
    public static String pickTextForStatusTwoToFour(int orderStatus,
                                                    String currentText,
                                                    Integer cancelAuditStatus,
                                                    String cancelAuditStatusDesc,
                                                    String afterSaleStatusDesc) {
        if (isStatusTwoToFour(orderStatus) && hasStatusAndText(cancelAuditStatus, cancelAuditStatusDesc)) {
            return cancelAuditStatusDesc;
        }
        if (isStatusTwoToFour(orderStatus) && !TextUtils.isEmpty(afterSaleStatusDesc)) {
            return afterSaleStatusDesc;
        }
        return currentText;
    }

    /**
     * A null status, a status of 0 or below, or empty text is never usable.
     */
    public static boolean hasStatusAndText(Integer status, String statusDesc) {
        return status != null
                && status > 0
                && !TextUtils.isEmpty(statusDesc);
    }

    public static boolean isStatusOne(int orderStatus) {
        return orderStatus == 1;
    }

    public static boolean isStatusTwoToFour(int orderStatus) {
        return orderStatus == 2 || orderStatus == 3 || orderStatus == 4;
    }
}
