/*
 * Hands a search word to whatever component applies the search.
 */
package app.shop.listener;

public interface SearchListener {
    void applySearch(String searchWord);
}
