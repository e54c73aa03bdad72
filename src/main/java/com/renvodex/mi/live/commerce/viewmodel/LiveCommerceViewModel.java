/*
 * Backs the live-commerce screens: it fetches qualification, questions, deposit, shop matching,
 * uploads, SMS and goods data, and exposes each result to the UI through its own LiveData. Most
 * public methods start one request, register its subscription in a shared CompositeDisposable and
 * post the success value, while every failure lands in one common error stream. The host goods
 * list is the one stateful flow: refreshHostGoods stores the room, type and keyword filters and
 * loads page 1, then loadMoreHostGoods reuses them to fetch the next page and merges it into the
 * accumulated list with duplicates removed. All subscriptions are released in onCleared.
 */
package com.renvodex.mi.live.commerce.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvodex.mi.base.ContextViewModel;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.live.entity.CommerceDepositAmountEntity;
import com.renvodex.mi.live.entity.CommerceDepositEntity;
import com.renvodex.mi.live.entity.CommerceDepositPayEntity;
import com.renvodex.mi.live.entity.CommerceMatchShopListEntity;
import com.renvodex.mi.live.entity.CommerceQualificationEntity;
import com.renvodex.mi.live.entity.CommerceQualificationStateEntity;
import com.renvodex.mi.live.entity.CommerceQualificationSubmitRequest;
import com.renvodex.mi.live.entity.CommerceQuestionEntity;
import com.renvodex.mi.live.entity.CommerceQuestionListEntity;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.entity.LiveRecommendedGoodsResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * Results are delivered with postValue, so callbacks may arrive on any thread; observers only see
 * the latest value of each stream, so two quick calls of the same request can overwrite each
 * other.
 */
public class LiveCommerceViewModel extends ContextViewModel {
    /**
     * Passed as the SMS type argument of sendSmsCode for every code sent from this screen.
     */
    public static final int SMS_TYPE_COMMERCE = 7;
    /**
     * Page size for host goods requests; it is also passed to hasMore so the response can judge
     * whether another page exists.
     */
    public static final int HOST_GOODS_PAGE_SIZE = 20;

    /**
     * Obtained once at construction; every request in this class goes through this repository.
     */
    private final ApiRepository repository = SessionHolder.getInstance().getStore();
    /**
     * Holds every subscription so onCleared can dispose them together; the host goods subscription
     * is also kept separately so a refresh can cancel it alone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<CommerceQualificationStateEntity> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceQualificationEntity> latestLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceQuestionListEntity> questionsLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceQuestionEntity> questionDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<DataEntity> submitLiveData = new MutableLiveData<>();
    private final MutableLiveData<DataEntity> checkLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceDepositAmountEntity> depositAmountLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceDepositEntity> depositLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceDepositPayEntity> depositPayLiveData = new MutableLiveData<>();
    private final MutableLiveData<FileUploadEntity> uploadLiveData = new MutableLiveData<>();
    private final MutableLiveData<StatusCode> smsLiveData = new MutableLiveData<>();
    private final MutableLiveData<CommerceMatchShopListEntity> matchShopsLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveCarListEntity> goodsLiveData = new MutableLiveData<>();
    /**
     * Accumulated host goods across pages: page 1 replaces it, later pages are merged into a fresh
     * copy so the previously posted list object is never mutated.
     */
    private final MutableLiveData<List<LiveCarListEntity.Item>> hostGoodsItemsLiveData = new MutableLiveData<>();
    /**
     * Starts false, so loadMoreHostGoods does nothing until a page-1 response reports more data.
     */
    private final MutableLiveData<Boolean> hostGoodsHasMoreLiveData = new MutableLiveData<>(false);
    /** 每次加载结束（成功、失败或无需加载更多）时推送，供页面结束加载态 */
    private final MutableLiveData<Boolean> hostGoodsLoadFinishedLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveRecommendedGoodsResponse> recommendLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveGoodsCategoryResponse> categoryLiveData = new MutableLiveData<>();
    /**
     * Shared by every request; it carries the throwable's message, except for uploads, which post
     * a fixed text.
     */
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public LiveCommerceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Appends each non-null incoming item whose goodsId is not yet in the target; since the target
     * grows during the loop, duplicates inside the same page are dropped too. Example: existing
     * ids [1, 2], incoming [2, null, 3, 3] gives [1, 2, 3]. The cost is a linear scan per item.
     */
    private static void appendHostGoodsUnique(List<LiveCarListEntity.Item> into, List<LiveCarListEntity.Item> incoming) {
        for (LiveCarListEntity.Item item : incoming) {
            // Null incoming entries are skipped, while null entries already in the target are
            // tolerated by the inner check.
            if (item == null) {
                continue;
            }
            long id = item.getGoodsId();
            boolean dup = false;
            for (LiveCarListEntity.Item e : into) {
                if (e != null && e.getGoodsId() == id) {
                    dup = true;
                    break;
                }
            }
            if (!dup) {
                into.add(item);
            }
        }
    }

    /**
     * Last page successfully loaded; it only advances after a successful append, so a failed
     * load-more retries the same page next time.
     */
    private int hostGoodsPage = 1;
    /**
     * Guards against overlapping requests; it is reset by either callback, or by a refresh that
     * cancels the in-flight call.
     */
    private boolean hostGoodsLoading;
    /**
     * Kept so a refresh can remove, and thereby dispose, a request that is still running before
     * starting a new one.
     */
    private Disposable hostGoodsDisposable;
    /**
     * Filters stored by refreshHostGoods and reused unchanged by every following load-more call.
     */
    private String hostRoomId = "";
    private Long hostTypeId;
    private String hostKeywords;

    /**
     * Loads page 1 when append is false or the page after hostGoodsPage when true, then updates
     * the item list, has-more flag and finished signal; a call made while a load is running is
     * ignored without posting anything.
     */
    private void loadHostGoodsPage(final boolean append) {
        if (hostGoodsLoading) {
            return;
        }
        hostGoodsLoading = true;
        // Example: with hostGoodsPage at 3, an append requests page 4, and a refresh always
        // requests page 1.
        final int nextPage = append ? hostGoodsPage + 1 : 1;
        // The assignment both registers the subscription for onCleared and keeps a handle for
        // cancellation by refresh.
        disposables.add(hostGoodsDisposable = repository.getLiveCarsRange(
                hostRoomId,
                hostTypeId,
                hostKeywords,
                nextPage,
                HOST_GOODS_PAGE_SIZE
        ).subscribe(success -> {
            hostGoodsLoading = false;
            // The raw page response is still published for observers that need the whole entity
            // rather than the merged list.
            goodsLiveData.postValue(success);
            // A null response or null data is treated as an empty page, so the list is still
            // posted and the finished signal still fires.
            final ArrayList<LiveCarListEntity.Item> pageItems = success != null && success.getData() != null
                    ? new ArrayList<>(success.getData())
                    : new ArrayList<>();
            if (append) {
                List<LiveCarListEntity.Item> cur = hostGoodsItemsLiveData.getValue();
                // The merge works on a copy of the current list, and an empty list is used if
                // nothing has been posted yet.
                final ArrayList<LiveCarListEntity.Item> merged = cur == null ? new ArrayList<>() : new ArrayList<>(cur);
                appendHostGoodsUnique(merged, pageItems);
                hostGoodsItemsLiveData.postValue(merged);
                hostGoodsPage = nextPage;
            } else {
                hostGoodsItemsLiveData.postValue(pageItems);
                hostGoodsPage = 1;
            }
            // A null response counts as no more pages, which makes later load-more calls end
            // immediately.
            hostGoodsHasMoreLiveData.postValue(success != null && success.hasMore(nextPage, HOST_GOODS_PAGE_SIZE));
            // Posted on every outcome so the page can stop its loading indicator.
            hostGoodsLoadFinishedLiveData.postValue(true);
        }, throwable -> {
            // On a failed refresh the list is emptied and paging stops; on a failed append the
            // existing items and page number are kept untouched.
            hostGoodsLoading = false;
            if (!append) {
                hostGoodsItemsLiveData.postValue(new ArrayList<>());
                hostGoodsHasMoreLiveData.postValue(false);
            }
            errorLiveData.postValue(throwable.getMessage());
            hostGoodsLoadFinishedLiveData.postValue(true);
        }));
    }

    public LiveData<CommerceQualificationStateEntity> getStatusLiveData() {
        return statusLiveData;
    }

    public LiveData<CommerceQualificationEntity> getLatestLiveData() {
        return latestLiveData;
    }

    public LiveData<CommerceQuestionListEntity> getQuestionsLiveData() {
        return questionsLiveData;
    }

    public LiveData<CommerceQuestionEntity> getQuestionDetailLiveData() {
        return questionDetailLiveData;
    }

    public LiveData<DataEntity> getSubmitLiveData() {
        return submitLiveData;
    }

    public LiveData<DataEntity> getCheckLiveData() {
        return checkLiveData;
    }

    public LiveData<CommerceDepositAmountEntity> getDepositAmountLiveData() {
        return depositAmountLiveData;
    }

    public LiveData<CommerceDepositEntity> getDepositLiveData() {
        return depositLiveData;
    }

    public LiveData<CommerceDepositPayEntity> getDepositPayLiveData() {
        return depositPayLiveData;
    }

    public LiveData<FileUploadEntity> getUploadLiveData() {
        return uploadLiveData;
    }

    public LiveData<StatusCode> getSmsLiveData() {
        return smsLiveData;
    }

    public LiveData<CommerceMatchShopListEntity> getMatchShopsLiveData() {
        return matchShopsLiveData;
    }

    public LiveData<LiveCarListEntity> getGoodsLiveData() {
        return goodsLiveData;
    }

    public LiveData<List<LiveCarListEntity.Item>> getHostGoodsItemsLiveData() {
        return hostGoodsItemsLiveData;
    }

    public LiveData<Boolean> getHostGoodsHasMoreLiveData() {
        return hostGoodsHasMoreLiveData;
    }

    public LiveData<Boolean> getHostGoodsLoadFinishedLiveData() {
        return hostGoodsLoadFinishedLiveData;
    }

    public LiveData<LiveRecommendedGoodsResponse> getRecommendLiveData() {
        return recommendLiveData;
    }

    public LiveData<LiveGoodsCategoryResponse> getCategoryLiveData() {
        return categoryLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Each simple loader follows one pattern: subscribe, post the result to its own LiveData, and
     * send any error message to the shared error stream.
     */
    public void loadStatus() {
        disposables.add(repository.getCommerceQualificationState().subscribe(statusLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void loadLatest() {
        disposables.add(repository.getLiveCommerceQualification().subscribe(latestLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    /**
     * Always requests the first page with 50 entries; there is no paging for questions.
     */
    public void loadQuestions() {
        disposables.add(repository.getCommerceQuestionList(1, 50).subscribe(questionsLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void loadQuestionDetail(long quesId) {
        disposables.add(repository.getCommerceQuestion(quesId).subscribe(questionDetailLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void loadDeposit() {
        disposables.add(repository.getCommerceDeposit().subscribe(depositLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void loadDepositAmount() {
        disposables.add(repository.getCommerceDepositAmount().subscribe(depositAmountLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void matchShops(String shopName) {
        matchShops(shopName, false);
    }

    /**
     * A null or blank name posts an empty success result locally instead of calling the server,
     * and the trimmed name selects one of two repository calls depending on the flag.
     */
    public void matchShops(String shopName, boolean useUnauthorizedEndpoint) {
        if (shopName == null || shopName.trim().isEmpty()) {
            matchShopsLiveData.postValue(CommerceMatchShopListEntity.emptySuccess());
            return;
        }
        final String keyword = shopName.trim();
        disposables.add((useUnauthorizedEndpoint
                ? repository.matchCommerceShopsByName(keyword)
                : repository.matchCommerceShops(keyword))
                .subscribe(matchShopsLiveData::postValue,
                        throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    /**
     * Same as refreshHostGoods: the first load and a refresh both reset paging to page 1.
     */
    public void loadHostGoods(String roomId, Long typeId, String keywords) {
        refreshHostGoods(roomId, typeId, keywords);
    }

    /**
     * A null room id is stored as an empty string, while null type and keywords are passed through
     * as they are.
     */
    public void refreshHostGoods(String roomId, Long typeId, String keywords) {
        hostRoomId = roomId == null ? "" : roomId;
        hostTypeId = typeId;
        hostKeywords = keywords;
        // Removing the handle from the composite also disposes it, so a stale response cannot
        // overwrite the new filter's results.
        if (hostGoodsDisposable != null) {
            disposables.remove(hostGoodsDisposable);
            hostGoodsDisposable = null;
        }
        // Cleared by hand because the cancelled request will never reach its callbacks to do it.
        hostGoodsLoading = false;
        hostGoodsPage = 1;
        loadHostGoodsPage(false);
    }

    /**
     * Loads the next page only when idle and more pages are known; otherwise it just posts the
     * finished signal so the UI can close its load-more state.
     */
    public void loadMoreHostGoods() {
        // Boolean.FALSE.equals means a null flag would still allow loading; only an explicit false
        // blocks it.
        if (hostGoodsLoading || Boolean.FALSE.equals(hostGoodsHasMoreLiveData.getValue())) {
            hostGoodsLoadFinishedLiveData.postValue(true);
            return;
        }
        loadHostGoodsPage(true);
    }

    public void loadRecommend(String shopId) {
        disposables.add(repository.getLiveRecommendedGoods(shopId).subscribe(recommendLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void loadCategories(String roomId) {
        disposables.add(repository.getLiveGoodsCategories(roomId).subscribe(categoryLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void submit(CommerceQualificationSubmitRequest request) {
        disposables.add(repository.submitCommerceQualification(request).subscribe(submitLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void check() {
        disposables.add(repository.checkCommerceQualification().subscribe(checkLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void createDepositPay() {
        disposables.add(repository.getCommerceDepositPay().subscribe(depositPayLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    public void upload(MultipartBody.Part file) {
        // On failure the error stream gets a fixed upload message rather than the throwable's own
        // text.
        disposables.add(repository.uploadFile(file).subscribe(uploadLiveData::postValue, throwable -> errorLiveData.postValue("图片上传失败")));
    }

    /**
     * The commerce SMS type constant is always sent along with the given mobile number.
     */
    public void sendSms(String mobile) {
        disposables.add(repository.sendSmsCode(SMS_TYPE_COMMERCE, mobile).subscribe(smsLiveData::postValue, throwable -> errorLiveData.postValue(throwable.getMessage())));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // clear disposes every subscription still in the composite, including an unfinished host
        // goods request, so no callback posts after the ViewModel is gone.
        disposables.clear();
    }
}
