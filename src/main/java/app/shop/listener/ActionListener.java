package app.shop.listener;

public interface ActionListener {
    void onOpenGoods(long goodsId);
    /**
     * quantity is the new goods quantity, cartId the id of the cart row.
     */
    void onQuantityChanged(int quantity, long cartId);
    void onRemoveItem(long id);
    void onToggle(String shopId, boolean isChecked);
    void recalculateTotals();
}
