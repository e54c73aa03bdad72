/*
 * Wraps order, cart, payment, after-sale, logistics, coupon and message-count requests on
 * ApiRepository and hands the results to the UI as LiveData. Each request method subscribes to a
 * repository stream and adds its Disposable to compositeDisposable. On a response with code 200 it
 * writes the result into a LiveData, which the method has already returned before the reply
 * arrives. Other codes go to AuthErrorHandler.showCodeError and stream errors go to showError, so
 * for most methods the returned LiveData simply never changes on failure. Some methods return a
 * new holder per call and others a shared field, and onCleared drops every subscription still
 * tracked.
 */
package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.SessionHolder;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.order.entity.OrderStatusCountEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesgetexpresslistEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesinfoEntity;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;
import com.renvodex.mi.mall.payment.entity.CompanyPayEntity;
import com.renvodex.mi.mall.payment.entity.PayOrderEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartAddRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Callers must observe the LiveData a method returns, or one of the public fields, to see any
 * outcome; a failure shows up only through AuthErrorHandler, except in getCartCount and
 * previewOrder, which also publish a value on failure.
 */
public class OrderCartViewModel extends ViewModel {
    /**
     * Assigned in the constructor and used by every request method without a null check, so it
     * must hold a repository before any request is made.
     */
    public ApiRepository repository;
    /**
     * Each observer's onSubscribe adds its subscription here, which is what lets onCleared cancel
     * all in-flight requests at once; clear() leaves the container usable, unlike dispose().
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * These fields are written only on code 200 and live as long as the view model, so an observer
     * that attaches later immediately receives the last successful result, possibly from an
     * earlier call with other arguments.
     */
    public MutableLiveData<DataEntity> addToCartResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> unreadCountResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> couponResult = new MutableLiveData<>();
    public MutableLiveData<PayOrderEntity> payOrderResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> clearCartResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> refundResult = new MutableLiveData<>();
    public MutableLiveData<LogisticsTraceEntity> logisticsResult = new MutableLiveData<>();
    public MutableLiveData<CompanyPayEntity> payResult = new MutableLiveData<>();
    public MutableLiveData<OrdersalesreasonBean> reasonResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> applyAfterSaleResult = new MutableLiveData<>();
    public MutableLiveData<OrdersalesinfoEntity> salesInfoResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> receiveResult = new MutableLiveData<>();
    public MutableLiveData<DataEntity> deleteResult = new MutableLiveData<>();
    public MutableLiveData<OrdersalesgetexpresslistEntity> expressListResult = new MutableLiveData<>();

    /**
     * The repository is read from the SessionHolder singleton once, at construction; later
     * requests use this field and do not consult SessionHolder again.
     */
    public OrderCartViewModel() {
        // 从 SessionHolder 获取 ApiRepository
        repository = SessionHolder.getInstance().getStore();
    }
    public LiveData<DataEntity> addToCart(long goodsId, long goodsSpecId, int quantity) {
        // roomId is passed as null for a plain add.
        return addToCartWithExtra(goodsId, goodsSpecId, quantity, null);
    }
    /**
     * Builds one ShoppingCartAddRequest from the four values; roomId may be null, which is what
     * addToCart passes. A success is written to both the per-call holder and the shared
     * addToCartResult field, so screens watching either see it.
     */
    public LiveData<DataEntity> addToCartWithExtra(long goodsId, long goodsSpecId, int quantity, Long roomId) {
        MutableLiveData<DataEntity> callResult = new MutableLiveData<>();
        repository.addShoppingCart(new ShoppingCartAddRequest(goodsId, goodsSpecId, quantity, roomId))
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        // 200 is the only code treated as success here and in every other callback
                        // of this class; any other code, even another 2xx, counts as a failure.
                        if (result.getCode() == 200) {
                            addToCartResult.setValue(result);
                            callResult.setValue(result);
                        } else {
                            // On a non-200 reply neither holder is set, so an observer of the
                            // returned LiveData gets no callback for this call.
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        // Returned before the request finishes. It holds only this call's result; the shared
        // addToCartResult field is updated as well.
        return callResult;
    }
    /**
     * cartIds is forwarded as a single string exactly as given; this method does not split or
     * check it.
     */
    public LiveData<DataEntity> clearCart(String cartIds) {
        repository.clearShoppingCart(cartIds)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        if (result.getCode() == 200) {
                            clearCartResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        // Shared across calls like addToCartResult, so a clear that fails still shows the
        // previous success to a new observer.
        return clearCartResult;
    }
    /**
     * Requests payment for orderId with the given mobile and payType. A success reaches both the
     * per-call holder and payResult; a failure sets neither.
     */
    public LiveData<CompanyPayEntity> pay(String orderId, String mobile, String payType) {
        MutableLiveData<CompanyPayEntity> callResult = new MutableLiveData<>();
        repository.getPayOrder(orderId, mobile, payType)
                .subscribe(new ResultObserver<CompanyPayEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(CompanyPayEntity result) {
                        if (result.getCode() == 200) {
                            payResult.setValue(result);
                            callResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        // The payResult field is shared across calls; the returned holder carries only this call's
        // result.
        return callResult;
    }
    /**
     * Confirms receipt of orderId and publishes a success into the shared receiveResult field,
     * which this method also returns.
     */
    public LiveData<DataEntity> confirmReceipt(String orderId) {
        repository.confirmReceipt(orderId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        if (result.getCode() == 200) {
                            receiveResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        // Because the same field is returned on every call, a second confirmation that fails
        // leaves the observer holding the first success.
        return receiveResult;
    }
    /**
     * Forwards the seven string arguments positionally to repository.applyAfterSale, so their
     * order here must match the repository's parameter order; no argument is checked or converted
     * first.
     */
    public LiveData<DataEntity> applyAfterSale(String afterSalesType, String orderId, String price, String reasonId, String content, String img, String sendBackWay) {
        repository.applyAfterSale(afterSalesType, orderId, price, reasonId, content, img, sendBackWay)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        if (result.getCode() == 200) {
                            applyAfterSaleResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return applyAfterSaleResult;
    }
    /**
     * Only orderId is sent to repository.deleteOrder; a success lands in the shared deleteResult
     * field.
     */
    public LiveData<DataEntity> deleteOrder(String orderId, String body, String amount) {
        repository.deleteOrder(orderId)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        if (result.getCode() == 200) {
                            deleteResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return deleteResult;
    }
    /**
     * Loads the express list for orderNumber into the shared expressListResult field; a failed
     * load keeps whatever list an earlier call stored there.
     */
    public LiveData<OrdersalesgetexpresslistEntity> getExpressList(String orderNumber) {
        repository.getOrdersalesExpressList(orderNumber)
                .subscribe(new ResultObserver<OrdersalesgetexpresslistEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(OrdersalesgetexpresslistEntity result) {
                        if (result.getCode() == 200) {
                            expressListResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return expressListResult;
    }
    /**
     * Loads after-sale information for orderId into the shared salesInfoResult field, so switching
     * orders shows the previous order's data until the new reply arrives.
     */
    public LiveData<OrdersalesinfoEntity> getSalesInfo(String orderId) {
        repository.getOrdersalesInfo(orderId)
                .subscribe(new ResultObserver<OrdersalesinfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(OrdersalesinfoEntity result) {
                        if (result.getCode() == 200) {
                            salesInfoResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return salesInfoResult;
    }
    /**
     * Fetches refund reasons for the given order type and delivery status into the shared
     * reasonResult field, which every call returns.
     */
    public LiveData<OrdersalesreasonBean> getRefundReason(String orderType, String deliveryStatus) {
        repository.getOrdersalesReason(orderType, deliveryStatus)
                .subscribe(new ResultObserver<OrdersalesreasonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(OrdersalesreasonBean result) {
                        if (result.getCode() == 200) {
                            reasonResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return reasonResult;
    }
    /**
     * Runs when the owning screen's ViewModelStore is cleared; from then on no callback in this
     * class runs, because the tracked subscriptions are disposed.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing here stops replies for finished screens from writing into LiveData no one
        // observes any more.
        compositeDisposable.clear();
    }
    /**
     * Sends body to repository.receiveCoupon unchanged and stores a success in the shared
     * couponResult field.
     */
    public LiveData<DataEntity> getCoupon(String body) {
        repository.receiveCoupon(body)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        if (result.getCode() == 200) {
                            couponResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return couponResult;
    }
    /**
     * messageType is passed straight to the repository; the count arrives inside the DataEntity,
     * which this method does not unpack, unlike getCartCount.
     */
    public LiveData<DataEntity> getUnreadMessageNotificationCount(int messageType) {
        repository.getUnreadMessageNotificationCount(messageType)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        if (result.getCode() == 200) {
                            unreadCountResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return unreadCountResult;
    }
    /**
     * orderCode and type are forwarded as-is; a successful trace replaces the previous one in the
     * shared logisticsResult field.
     */
    public LiveData<LogisticsTraceEntity> getLogisticsTrace(String orderCode, int type) {
        repository.getLogisticsTrace(orderCode, type)
                .subscribe(new ResultObserver<LogisticsTraceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(LogisticsTraceEntity result) {
                        if (result.getCode() == 200) {
                            logisticsResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return logisticsResult;
    }
    /**
     * A new holder per call keeps two detail requests for different orders from overwriting each
     * other's result.
     */
    public LiveData<OrderInfoDetailEntity> getOrderDetail(String orderId) {
        MutableLiveData<OrderInfoDetailEntity> orderDetailResult = new MutableLiveData<>();
        repository.getOrderDetail(orderId)
                .subscribe(new ResultObserver<OrderInfoDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(OrderInfoDetailEntity result) {
                        if (result.getCode() == 200) {
                            orderDetailResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return orderDetailResult;
    }
    /**
     * Each page request gets its own holder, so a caller loading page 1 and then page 2 receives
     * them through separate LiveData objects and must merge them itself. orderType may be null
     * because it is boxed.
     */
    public LiveData<OrderInfoListEntity> getOrderList(String userName, String storeId, String orderStatus, String refundType, Integer orderType, int pageNum, int pageSize) {
        MutableLiveData<OrderInfoListEntity> orderListResult = new MutableLiveData<>();
        android.util.Log.d("OrderCartViewModel", "开始请求订单信息列表 API，orderStatus=" + orderStatus + ", pageNum=" + pageNum);
        repository.getOrderInfoList(userName, storeId, orderStatus, refundType, orderType, pageNum, pageSize)
                .subscribe(new ResultObserver<OrderInfoListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(OrderInfoListEntity result) {
                        // Code and message are logged before the success check, so failed replies
                        // are visible in logcat as well as reported to AuthErrorHandler.
                        android.util.Log.d("OrderCartViewModel", "订单信息列表 API 返回数据: code=" + result.getCode() + ", msg=" + result.getMsg());
                        if (result.getCode() == 200) {
                            orderListResult.setValue(result);
                        } else {
                            android.util.Log.e("OrderCartViewModel", "订单信息列表失败: code=" + result.getCode() + ", msg=" + result.getMsg());
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { android.util.Log.d("OrderCartViewModel", "订单信息列表请求完成"); }
                });
        return orderListResult;
    }
    /**
     * Takes no arguments; each call issues a new request and returns a fresh holder.
     */
    public LiveData<OrderStatusCountEntity> getOrderStatusCount() {
        MutableLiveData<OrderStatusCountEntity> orderStatusCountResult = new MutableLiveData<>();
        repository.getOrderStatusCount()
                .subscribe(new ResultObserver<OrderStatusCountEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(OrderStatusCountEntity result) {
                        if (result.getCode() == 200) {
                            orderStatusCountResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return orderStatusCountResult;
    }
    /**
     * Unlike the other methods, every path ends in a value, so an observer can always show a
     * count: 0 stands for logged out, an error code, missing data or a request failure.
     */
    public LiveData<Integer> getCartCount() {
        MutableLiveData<Integer> cartCountResult = new MutableLiveData<>();
        // When the user is logged out, no request is made; 0 is set synchronously before the
        // holder is returned.
        if (!com.renvodex.mi.core.utils.LoginUtils.isLoggedIn()) {
            cartCountResult.setValue(0);
            return cartCountResult;
        }
        repository.queryShoppingCartCount()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(DataEntity result) {
                        // Both a 200 code and non-null data are required; a non-200 reply sets 0
                        // and, unlike elsewhere, does not call AuthErrorHandler.
                        if (result.getCode() == 200 && result.getData() != null) {
                            try {
                                // The data is accepted as any Number and truncated to int: an
                                // Integer 3 gives 3 and a Double 3.0 gives 3. Data of another
                                // type, such as the String "3", throws ClassCastException, and the
                                // catch sets 0.
                                cartCountResult.setValue(((Number) result.getData()).intValue());
                            } catch (Exception e) {
                                cartCountResult.setValue(0);
                            }
                        } else {
                            cartCountResult.setValue(0);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The generic error message is shown first, and then the count falls back
                        // to 0.
                        showError(e);
                        cartCountResult.setValue(0);
                    }
                    @Override
                    public void onComplete() { }
                });
        return cartCountResult;
    }

    /**
     * Fresh holder per call; the start, reply code, success or error, and completion are each
     * logged under the class tag.
     */
    public LiveData<ShoppingCartListEntity> getShoppingCart() {
        MutableLiveData<ShoppingCartListEntity> shoppingCartResult = new MutableLiveData<>();
        android.util.Log.d("OrderCartViewModel", "开始获取购物车列表");
        repository.getShoppingCartList()
                .subscribe(new ResultObserver<ShoppingCartListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(ShoppingCartListEntity result) {
                        android.util.Log.d("OrderCartViewModel", "收到购物车响应，code: " + result.getCode() + ", msg: " + result.getMsg());
                        if (result.getCode() == 200) {
                            android.util.Log.d("OrderCartViewModel", "购物车数据获取成功");
                            shoppingCartResult.setValue(result);
                        } else {
                            android.util.Log.e("OrderCartViewModel", "购物车数据返回错误，code: " + result.getCode() + ", msg: " + result.getMsg());
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { android.util.Log.d("OrderCartViewModel", "购物车列表请求完成"); }
                });
        return shoppingCartResult;
    }
    /**
     * Used by every onError in this class. The Throwable is only logged, and the user always sees
     * the same fixed message with code 0, whatever the failure was.
     */
    public final void showError(Throwable e) {
        android.util.Log.e("OrderCartViewModel", "请求失败", e);
        AuthErrorHandler.showCodeError(0, "网络异常，请稍后重试");
    }

    /**
     * Sends the request object as given and returns a holder that is set only when the reply code
     * is 200.
     */
    public LiveData<com.renvodex.mi.common.entity.DataEntity> cancelOrder(com.renvodex.mi.mall.order.entity.OrderCancelRequest request) {
        MutableLiveData<com.renvodex.mi.common.entity.DataEntity> cancelOrderResult = new MutableLiveData<>();
        repository.cancelOrder(request)
                .subscribe(new ResultObserver<com.renvodex.mi.common.entity.DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(com.renvodex.mi.common.entity.DataEntity result) {
                        if (result.getCode() == 200) {
                            cancelOrderResult.setValue(result);
                        } else {
                            AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) { showError(e); }
                    @Override
                    public void onComplete() { }
                });
        return cancelOrderResult;
    }

    /**
     * Unlike the other methods, this one publishes failures too, so an observer must check the
     * value itself: a response with its code means the server refused the preview, and null means
     * the request failed.
     */
    public LiveData<com.renvodex.mi.mall.order.entity.OrderPreviewEntity> previewOrder(com.renvodex.mi.mall.order.entity.OrderPreviewRequest request) {
        MutableLiveData<com.renvodex.mi.mall.order.entity.OrderPreviewEntity> previewResult = new MutableLiveData<>();
        repository.previewOrder(request)
                .subscribe(new ResultObserver<com.renvodex.mi.mall.order.entity.OrderPreviewEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override
                    public void onNext(com.renvodex.mi.mall.order.entity.OrderPreviewEntity result) {
                        // The null check comes before getCode so that a null reply does not throw.
                        if (result != null && result.getCode() == 200) {
                            previewResult.setValue(result);
                        } else {
                            if (result != null) {
                                AuthErrorHandler.showCodeError(result.getCode(), result.getMsg());
                            }
                            // A non-200 or null reply is still published after the error message,
                            // so the observer receives it and has to inspect the code itself.
                            previewResult.setValue(result);
                        }
                    }
                    @Override
                    public void onError(Throwable e) { 
                        showError(e);
                        // null is the only signal an observer gets for a stream error, since
                        // showError only logs and shows a message.
                        previewResult.setValue(null);
                    }
                    @Override
                    public void onComplete() { }
                });
        return previewResult;
    }

}
