/*
 * Routes a click to the listener's two-argument onItemClick, always passing null as the type, so a
 * null listener throws.
 */
package app.shop.listener;

public final class ItemClickHelper {

    public static void clickItem(ItemClickListener listener, int index) {
        listener.onItemClick(index, null);
    }
}
