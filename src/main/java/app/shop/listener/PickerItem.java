/*
 * Supplies the text a picker view shows for one item.
 */
package app.shop.listener;

public interface PickerItem {
    String getPickerViewText();
}
