package app.shop.listener;

public interface ItemSelectListener {
    /**
     * id and value arrive as strings; which is 1 for the submit button and 0 for cancel.
     */
    void onItemSelected(String id, String value, int which);
}
