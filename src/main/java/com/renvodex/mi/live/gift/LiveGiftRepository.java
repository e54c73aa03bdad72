package com.renvodex.mi.live.gift;

import app.network.ApiService;
import app.network.ApiServiceFactory;

import com.renvodex.mi.live.gift.entity.LiveGiftCategoryResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftListResponse;
import com.renvodex.mi.live.gift.entity.LiveGiftSendRequest;
import com.renvodex.mi.live.gift.entity.LiveGiftSendResponse;
import com.renvodex.mi.live.gift.entity.PinDouWalletResponse;

import mainthread.MainThreadScheduler;

import observer.ApiCall;

import schedulers.SchedulerProvider;

/** 拼豆礼物接口仓库。 */
public final class LiveGiftRepository {

    /**
     * Built when the class loads; one shared ApiService serves all gift calls.
     */
    private static final LiveGiftRepository INSTANCE = new LiveGiftRepository();

    private final ApiService apiService;

    private LiveGiftRepository() {
        apiService = new ApiServiceFactory().createUserService();
    }

    public static LiveGiftRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Every call subscribes on the io scheduler and delivers on the main thread, so subscribers
     * may update views directly.
     */
    public ApiCall<LiveGiftCategoryResponse> categories() {
        return apiService.getLiveGiftCategories()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * categoryId is passed through as given, including null.
     */
    public ApiCall<LiveGiftListResponse> gifts(Long categoryId) {
        return apiService.getLiveGifts(categoryId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread());
    }

    public ApiCall<LiveGiftSendResponse> send(LiveGiftSendRequest request) {
        return apiService.sendGift(request)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread());
    }

    public ApiCall<PinDouWalletResponse> wallet() {
        return apiService.getPinDouWallet()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread());
    }
}
