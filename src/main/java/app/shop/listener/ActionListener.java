package app.shop.listener;

public interface ActionListener {
    void onItemRemoved(long id);
    /**
     * index is an int position, while id is a long identifier.
     */
    void onItemChanged(int index, long id);
    void onRemoveItem(long id);
    void onToggle(String action, boolean isChecked);
    void recalculateTotals();
}
