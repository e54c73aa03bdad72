/*
 * Indexed read-only view of items: fetch by position, count, and reverse lookup.
 */
package app.shop.listener;

public interface ItemSource<T> {
    T getItem(int position);
    int getCount();
    int indexOf(T obj);
}
