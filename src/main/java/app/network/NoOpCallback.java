/*
 * ApiCallback base with empty onStart and onFinish, so subclasses only implement onSuccess and
 * onError.
 */
package app.network;

/** 默认空实现基类，避免每次新建回调对象都要重复实现 onStart/onFinish */
public abstract class NoOpCallback<T> extends ApiCallback<T> {

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}
}
