/*
 * Reports a selected option's id and value together with an int color and double price.
 */
package app.shop.listener;

public interface PriceSelectListener {
    void onPriceSelected(String id, String value, int color, double price);
}
