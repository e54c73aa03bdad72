package app.community.presenter;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Watches a NestedScrollView and asks for the next page when the content is scrolled close to
 * its bottom. Whether a page may be asked for is left to the listener's canLoadMore(), so a
 * page that failed can be asked for again by scrolling once more.
 */
public class LoadMoreHelper {

    /** Distance from the bottom, in px, at which the next page is asked for. */
    public static final int THRESHOLD_PX = 300;

    public final NestedScrollView scrollView;
    public final LoadMoreListener listener;

    public interface LoadMoreListener {
        void onLoadMore();

        boolean canLoadMore();
    }

    public LoadMoreHelper(NestedScrollView scrollView, LoadMoreListener listener) {
        this.scrollView = scrollView;
        this.listener = listener;
    }

    public void start() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY > oldScrollY) checkLoadMore();
                });
    }

    public void checkLoadMore() {
        if (listener == null || !listener.canLoadMore()) return;
        View content = scrollView.getChildAt(scrollView.getChildCount() - 1);
        if (content == null) return;
        int distanceToBottom = content.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
        if (distanceToBottom <= THRESHOLD_PX) listener.onLoadMore();
    }

    /** A page arrived: if the list still does not reach past the bottom, ask for the next one. */
    public void finishLoading() {
        scrollView.post(this::checkLoadMore);
    }

    /** Back to the first page: the view is scrolled to its top. */
    public void reset() {
        scrollView.scrollTo(0, 0);
    }
}
