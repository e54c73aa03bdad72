/*
 * Process-wide singleton that wraps the user ApiService for the gift panel's four requests. Each
 * method returns the service Observable already set to run on the io scheduler and deliver on the
 * Android main thread, so callers subscribe without adding schedulers.
 */
package com.renvodex.mi.live.gift;

import app.network.ApiService;
import app.network.ApiServiceFactory;

import com.renvodex.mi.live.gift.entity.LiveGiftCategoryResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftListResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftSendRequest;
import com.renvodex.mi.live.gift.entity.LiveGiftSendResponse;
import com.renvodex.mi.live.gift.entity.PinDouWalletResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

/** 拼豆礼物接口仓库。 */
public final class LiveGiftRepository {

    private static final LiveGiftRepository INSTANCE = new LiveGiftRepository();

    private final ApiService apiService;

    private LiveGiftRepository() {
        // Runs once when the class loads, because INSTANCE is created eagerly.
        apiService = new ApiServiceFactory().createUserService();
    }

    public static LiveGiftRepository getInstance() {
        return INSTANCE;
    }

    public Observable<LiveGiftCategoryResponse> categories() {
        return apiService.getLiveGiftCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null categoryId is handed to the service unchanged.
     */
    public Observable<LiveGiftListResponse> gifts(Long categoryId) {
        return apiService.getLiveGiftList(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LiveGiftSendResponse> send(LiveGiftSendRequest request) {
        return apiService.sendLiveGift(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PinDouWalletResponse> wallet() {
        return apiService.getPinDouWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
