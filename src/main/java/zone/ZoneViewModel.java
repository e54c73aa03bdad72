package zone;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renvodex.mi.mall.promotion.zone.entity.ZoneCategoryEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneGoodsListEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeEntity;
import com.renvodex.mi.mall.promotion.zone.entity.ZoneTypeInfoEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.network.ApiRepository;
import app.network.SessionHolder;
import observer.ResultObserver;

/**
 * ViewModel of the zone pages (styles A, B and C) and of the home tab's zone background and brand
 * zones. Every call builds a fresh LiveData, so each caller sees only the answer to its own
 * request; the pages drop stale answers by their own sequence numbers. A failed request publishes
 * null, which the pages treat as "stop loading".
 */
public class ZoneViewModel extends ViewModel {

    /**
     * Page size of the goods and shop lists, the same as the pages' PAGE_SIZE.
     */
    public static final int PAGE_SIZE = 10;

    public ApiRepository api;
    public CompositeDisposable disposables = new CompositeDisposable();

    public ZoneViewModel() {
        this.api = SessionHolder.getInstance().getStore();
    }

    public LiveData<ZoneTypeEntity> getZoneTypes() {
        return load(api.getZoneTypes());
    }

    public LiveData<ZoneTypeInfoEntity> getZoneTypeInfo(String zoneTypeId) {
        return load(api.getZoneTypeInfo(zoneTypeId));
    }

    public LiveData<ZoneCategoryEntity> getZoneCategories(String zoneTypeId) {
        return load(api.getZoneCategories(zoneTypeId));
    }

    /**
     * One page of the zone's goods; a null category means all categories.
     */
    public LiveData<ZoneGoodsListEntity> getZoneGoods(String zoneTypeId, String categoryId, Boolean recommend, int page) {
        return load(api.getZoneGoods(zoneTypeId, categoryId, recommend, null, page, PAGE_SIZE));
    }

    /**
     * The first count recommended goods of the zone ("hot picks").
     */
    public LiveData<ZoneGoodsListEntity> getZoneHotGoods(String zoneTypeId, String categoryId, int count) {
        return load(api.getZoneGoods(zoneTypeId, categoryId, true, null, 1, count));
    }

    public LiveData<ShopSearchEntity> getZoneShops(String zoneTypeId, int page, int pageSize) {
        return load(api.getZoneShops(zoneTypeId, page, pageSize));
    }

    private <T> LiveData<T> load(Observable<T> request) {
        MutableLiveData<T> result = new MutableLiveData<>();
        request.subscribe(new ResultObserver<T>() {
            @Override public void onNext(T response) { result.setValue(response); }
            @Override public void onError(Throwable e) {
                Log.e("ZoneViewModel", "request failed", e);
                result.setValue(null);
            }
            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onComplete() {}
        });
        return result;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
