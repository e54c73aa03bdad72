/*
 * Reports order events to an implementer; cancellation and address edits are keyed by an int order
 * id.
 */
package app.shop.listener;

public interface GoodsActionListener {
    void onStatusChanged(int type);

    void onCancel(int orderId);

    void onAddressEdit(int orderId, String name, String phone,
                       String province, String city,
                       int provinceId, int cityId, int district);

    void onReset();

    void onRemoveAt(int index);
}
