package app.shop.listener;

public interface ItemSelectListener {
    /**
     * id and value arrive as strings alongside the item position.
     */
    void onItemSelected(String id, String value, int position);
}
