package app.shop.listener;

/**
 * 页面数据加载回调：{@link #onLoading()} / {@link #onSuccess(Object)} / {@link #onError(int, String)}
 */
public interface LoadCallback<T> {

    void onLoading();

    void onSuccess(T data);

    /**
     * Failure path reports a numeric code and a readable message.
     */
    void onError(int code, String message);
}
