/*
 * Click callback by position, with an overload that also carries a string type.
 */
package app.shop.listener;

public interface ItemClickListener {

    void onItemClick(int index);

    void onItemClick(int index, String type);
}
