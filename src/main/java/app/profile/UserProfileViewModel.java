/*
 * Wraps the profile, address, city, browse-history, coupon, points and sign-out calls of
 * ApiRepository in a ViewModel, turning each RxJava response into LiveData for the screens. Every
 * request method builds a new MutableLiveData, subscribes a ResultObserver to the matching
 * apiService call, and returns that LiveData at once, before any response has arrived. The value
 * is set later in onNext, and only if the response code passes that method's rule. The rules are
 * 200 only, 200 or 0, or any code at all. The apiService instance is read from SessionHolder once,
 * when the ViewModel is built, and every method shares it.
 */
package app.profile;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.SessionHolder;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.AddressResolutionEntity;
import com.renvodex.mi.common.entity.AddressResolutionRequest;
import com.renvodex.mi.common.entity.AddressSaveRequest;
import com.renvodex.mi.common.entity.AreaTreeEntity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.UserAddressDefaultEntity;
import com.renvodex.mi.common.entity.UseraddressgetinfoEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.syvora.entity.VerificationCityEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryGoodsEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryPostEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryShopEntity;
import com.renvodex.mi.profile.entity.BrowseHistoryUserEntity;
import com.renvodex.mi.profile.entity.CollectUserEntity;
import com.renvodex.mi.profile.entity.CouponWaitRes;
import com.renvodex.mi.profile.entity.MyCouponEntity;
import com.renvodex.mi.profile.entity.UserMeInfoEntity;
import com.renvodex.mi.profile.entity.UserPointsEntity;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.profile.entity.UserXbListEntity;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Keeps no per-request state of its own. Each call's result lives only in the LiveData that call
 * returns, so two calls to the same method never share a value, and a screen must keep the
 * returned reference to observe it.
 */
public class UserProfileViewModel extends ViewModel {

    /**
     * Public and final, so the holder itself cannot be replaced, but any code that holds the
     * ViewModel can set or observe its value. The request methods below return their own new
     * LiveData rather than setting these fields.
     */
    public final MutableLiveData<DataEntity> feedbackResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> addressSaveResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> addressUpdateResult = new MutableLiveData<>();
    /**
     * Typed like the list that fetchAddressList returns, but it is a separate holder. Observing
     * this field does not show the result of a fetchAddressList call.
     */
    public final MutableLiveData<UseraddresslistEntity> addressListResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> addressDeleteResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> userInfoUpdateResult = new MutableLiveData<>();
    public final MutableLiveData<UseraddressgetinfoEntity> addressInfoResult = new MutableLiveData<>();
    public final MutableLiveData<AddressResolutionEntity> addressResolutionResult = new MutableLiveData<>();
    public final MutableLiveData<UserAddressDefaultEntity> defaultAddressResult = new MutableLiveData<>();
    public final MutableLiveData<AreaTreeEntity> areaTreeResult = new MutableLiveData<>();
    /**
     * All five city holders share the VerificationCityEntity type, so a value's type alone cannot
     * tell which lookup produced it. Keep track of it by which holder or returned LiveData it
     * arrived on.
     */
    public final MutableLiveData<VerificationCityEntity> cityLookupResult = new MutableLiveData<>();
    public final MutableLiveData<VerificationCityEntity> cityCheckResult = new MutableLiveData<>();
    public final MutableLiveData<VerificationCityEntity> cityQueryResult = new MutableLiveData<>();
    public final MutableLiveData<VerificationCityEntity> cityStatusResult = new MutableLiveData<>();
    public final MutableLiveData<VerificationCityEntity> cityRegionResult = new MutableLiveData<>();
    public final MutableLiveData<UserqueryEntity> userQueryResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> collectResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> passwordUpdateResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> addressCreateResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> addressEditResult = new MutableLiveData<>();
    public final MutableLiveData<DataEntity> collectToggleResult = new MutableLiveData<>();
    public final MutableLiveData<BrowseHistoryEntity> browseHistoryResult = new MutableLiveData<>();
    public final MutableLiveData<UserXbEntity> userXbResult = new MutableLiveData<>();
    public final MutableLiveData<UserXbListEntity> userXbListResult = new MutableLiveData<>();
    public final MutableLiveData<CouponWaitRes> couponWaitResult = new MutableLiveData<>();
    public final MutableLiveData<MyCouponEntity> myCouponResult = new MutableLiveData<>();
    /**
     * The only field handed out through a getter, getUploadResult. uploadFile returns a separate
     * LiveData and does not write here, so observers of this field never see that method's result.
     */
    public final MutableLiveData<FileUploadEntity> uploadResult = new MutableLiveData<>();

    /**
     * Read once, at construction, from the SessionHolder singleton. Because the field is final,
     * this ViewModel keeps the instance it got first even if the holder later returns a different
     * store. If getStore returned null, every request method would throw a NullPointerException on
     * its first call.
     */
    public final ApiRepository apiService = SessionHolder.getInstance()
                    .getStore();

    /**
     * Sends cityId unchanged to getCitiesByParent and returns before the request ends. An observer
     * attached after the value is set still receives it, because LiveData replays its latest value
     * to each new active observer.
     */
    public LiveData<VerificationCityEntity> fetchCitiesByParent(String cityId) {
        MutableLiveData<VerificationCityEntity> result = new MutableLiveData<>();
        // Subscribing starts the request right here. Calling the method twice sends two requests,
        // each with its own LiveData, and nothing merges or drops the earlier one.
        apiService.getCitiesByParent(cityId)
                        .subscribe(new ResultObserver<VerificationCityEntity>() {
                            @Override
                            public void onNext(VerificationCityEntity response) {
                                if (response.getCode() == 200) {
                                    // LiveData.setValue throws IllegalStateException off the main
                                    // thread. This line, and every setValue in the class,
                                    // therefore depends on the Observable from apiService
                                    // delivering onNext on the main thread.
                                    result.setValue(response);
                                } else {
                                    // The error goes through AuthErrorHandler and the caller gets
                                    // nothing. A screen waiting on this LiveData cannot tell a
                                    // failed code from a request still in flight.
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            // A network or parsing error ends here with no log and no value. The
                            // returned LiveData then stays empty for good.
                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            // The Disposable is not kept, so nothing in this class can cancel the
                            // request once it is sent, not even when the ViewModel is cleared. The
                            // same holds for every method below.
                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Calls getCitiesByCode, while fetchCitiesByParent calls getCitiesByParent. Both
     * deliver only on 200.
     */
    public LiveData<VerificationCityEntity> fetchCitiesByCode(String cityId) {
        MutableLiveData<VerificationCityEntity> result = new MutableLiveData<>();
        apiService.getCitiesByCode(cityId)
                        .subscribe(new ResultObserver<VerificationCityEntity>() {
                            @Override
                            public void onNext(VerificationCityEntity response) {
                                // Code 0 counts as a failure here, unlike in fetchUserQuery. For
                                // example, a response with code 0 goes to showCodeError and the
                                // returned LiveData never gets a value.
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Forwards addressId to apiService.deleteAddress unchanged; only 200 is delivered.
     */
    public LiveData<DataEntity> removeAddress(String addressId) {
        // Sends the same deleteAddress request, with the same 200-only rule, as deleteAddress
        // below. Each call returns its own LiveData, so a screen should observe the one it
        // actually called.
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.deleteAddress(addressId)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                // On 200 the whole DataEntity is delivered. A screen that only
                                // needs to know the delete succeeded can treat any value at all as
                                // success, since nothing else reaches this LiveData.
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Looks up one address through getUseraddressInfo. addressId is neither null-checked nor
     * trimmed here, so the result for a blank id depends entirely on the service.
     */
    public LiveData<UseraddressgetinfoEntity> fetchAddressInfo(String addressId) {
        MutableLiveData<UseraddressgetinfoEntity> result = new MutableLiveData<>();
        apiService.getUseraddressInfo(addressId)
                        .subscribe(new ResultObserver<UseraddressgetinfoEntity>() {
                            @Override
                            public void onNext(UseraddressgetinfoEntity response) {
                                // Only a code of 200 is delivered. For example, an unknown id
                                // answered with a non-200 code goes to showCodeError, and the
                                // address screen gets no value to fill its form.
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Takes no parameter that chooses whose list is fetched. That is left to getUseraddressList
     * and the ApiRepository behind it.
     */
    public LiveData<UseraddresslistEntity> fetchAddressList() {
        MutableLiveData<UseraddresslistEntity> result = new MutableLiveData<>();
        apiService.getUseraddressList()
                        .subscribe(new ResultObserver<UseraddresslistEntity>() {
                            @Override
                            public void onNext(UseraddresslistEntity response) {
                                if (response.getCode() == 200) {
                                    // The delivered entity is the full response, so an empty
                                    // address list still arrives here as long as the code is 200.
                                    // Emptiness must be checked on the entity's data.
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Sends addressId through apiService.deleteAddress. Only 200 is delivered.
     */
    public LiveData<DataEntity> deleteAddress(String addressId) {
        // Like removeAddress, this sends addressId straight to apiService.deleteAddress. If the
        // same id is deleted twice, the second response decides whether the second LiveData gets a
        // value.
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.deleteAddress(addressId)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Sends no id, while fetchUserQueryById sends userId to getUserQueryById. These are two
     * different endpoints, not one endpoint with an optional argument.
     */
    public LiveData<UserqueryEntity> fetchUserQuery() {
        MutableLiveData<UserqueryEntity> result = new MutableLiveData<>();
        apiService.queryUserQuery()
                        .subscribe(new ResultObserver<UserqueryEntity>() {
                            @Override
                            public void onNext(UserqueryEntity response) {
                                // Both 200 and 0 are treated as success for this endpoint, while
                                // fetchUserQueryById accepts only 200. Keep the two checks
                                // distinct if the server codes differ per endpoint.
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * For example, code 200 sets the value and code 0 goes to showCodeError, whereas
     * fetchUserQuery would deliver both.
     */
    public LiveData<UserqueryEntity> fetchUserQueryById(String userId) {
        MutableLiveData<UserqueryEntity> result = new MutableLiveData<>();
        apiService.getUserQueryById(userId)
                        .subscribe(new ResultObserver<UserqueryEntity>() {
                            @Override
                            public void onNext(UserqueryEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Uses the same updateUserInfo endpoint as submitUserInfo. Pick this method when the screen
     * should hear only about success: for example, code 500 reaches showCodeError and this
     * LiveData stays empty.
     */
    public LiveData<DataEntity> updateUserInfo(UserUpdateInfoRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.updateUserInfo(request)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Builds the JSON body by hand, posts it through submitRequestBody, and returns the LiveData
     * whether or not that worked. A failure while building or subscribing is caught and logged,
     * and the returned value then stays unset.
     */
    public LiveData<DataEntity> submitFeedback(String description, String images) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        try {
            JSONObject obj = new JSONObject();
            // With Android's org.json, put with a null value removes the key. A null description
            // therefore produces a body without a description field at all.
            obj.put("description", description);
            // Falls back to an empty string, so the images key is always present. For example,
            // description "slow" and images null give a body holding description "slow" and images
            // "".
            obj.put("images", images != null ? images : "");

            String json = obj.toString();
            // The media type has no charset, so OkHttp encodes the JSON string as UTF-8 and adds
            // that charset to the content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

            apiService.submitRequestBody(body)
                            .subscribe(new ResultObserver<DataEntity>() {
                                @Override
                                public void onNext(DataEntity response) {
                                    // Every response is passed on without checking its code, so
                                    // the caller must inspect getCode() itself. No AuthErrorHandler
                                    // error is shown from here.
                                    result.setValue(response);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only transport or parsing errors reach this log. A rejected
                                    // request still comes back through onNext and is delivered
                                    // like any other response.
                                    Log.e("UserProfileViewModel", "意见反馈提交错误", e);
                                }

                                @Override
                                public void onComplete() {}

                                @Override
                                public void onSubscribe(Disposable d) {}
                            });
        } catch (Exception e) {
            // Reached if building the JSON or the body throws. In that case no request is sent,
            // and the caller still gets the empty LiveData.
            Log.e("UserProfileViewModel", "意见反馈JSON构造错误", e);
        }
        return result;
    }

    /**
     * Calls updateUserInfo, like updateUserInfo above. Unlike updateUserInfo above, the response is
     * passed through whatever its code.
     */
    public LiveData<DataEntity> submitUserInfo(UserUpdateInfoRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.updateUserInfo(request)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                // Any code is delivered. A response with code 500 arrives here
                                // exactly like one with code 200, so the observer must read
                                // getCode before it treats the update as saved.
                                result.setValue(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only prints the stack trace. No error handler is called and the
                                // LiveData gets no value.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Takes a multipart part that is already built, so the file name, the media type and the form
     * field name are all fixed by the caller before this is called.
     */
    public LiveData<FileUploadEntity> uploadFile(MultipartBody.Part file) {
        // A new LiveData is created on each call, separate from the uploadResult field. For a
        // screen that observes getUploadResult, this upload's outcome never appears there.
        MutableLiveData<FileUploadEntity> result = new MutableLiveData<>();
        apiService.uploadFile(file)
                        .subscribe(new ResultObserver<FileUploadEntity>() {
                            @Override
                            public void onNext(FileUploadEntity response) {
                                // For example, code 0 with the upload data is delivered, and a
                                // code such as 401 is passed to showCodeError and the LiveData is
                                // left empty.
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Logs transport errors under the class tag. Unlike the
                                // response-code path, nothing is shown through AuthErrorHandler
                                // here.
                                Log.e("UserProfileViewModel", "文件上传请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Fetches the whole area tree with no arguments and delivers it only on 200. A screen that
     * needs it repeatedly should keep the returned value, because each call sends a new request.
     */
    public LiveData<AreaTreeEntity> fetchAreaTree() {
        MutableLiveData<AreaTreeEntity> result = new MutableLiveData<>();
        apiService.getAreaTree()
                        .subscribe(new ResultObserver<AreaTreeEntity>() {
                            @Override
                            public void onNext(AreaTreeEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Passes userId to getBrowseHistoryGoods without checking it. Among the per-user history
     * lookups, this one and the shop and user variants hand any response on.
     */
    public LiveData<BrowseHistoryGoodsEntity> fetchBrowseHistoryGoods(String userId) {
        MutableLiveData<BrowseHistoryGoodsEntity> result = new MutableLiveData<>();
        apiService.getBrowseHistoryGoods(userId)
                        .subscribe(new ResultObserver<BrowseHistoryGoodsEntity>() {
                            @Override
                            public void onNext(BrowseHistoryGoodsEntity response) {
                                // No code check is made here, and no AuthErrorHandler error is shown
                                // for a failing code.
                                result.setValue(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only errors are logged, so a failure code arriving in onNext
                                // leaves no log line from this method.
                                Log.e("UserProfileViewModel", "足迹商品请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Takes no userId, unlike the goods, posts, shops and users variants. It accepts 200 or 0,
     * while the goods, shops and users variants pass on any code.
     */
    public LiveData<BrowseHistoryEntity> fetchBrowseHistory() {
        MutableLiveData<BrowseHistoryEntity> result = new MutableLiveData<>();
        apiService.getBrowseHistory()
                        .subscribe(new ResultObserver<BrowseHistoryEntity>() {
                            @Override
                            public void onNext(BrowseHistoryEntity response) {
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Of the four per-user history lookups, only this one checks the code. For example, code 0 is
     * delivered, and code 403 goes to showCodeError with no value.
     */
    public LiveData<BrowseHistoryPostEntity> fetchBrowseHistoryPosts(String userId) {
        MutableLiveData<BrowseHistoryPostEntity> result = new MutableLiveData<>();
        apiService.getBrowseHistoryPosts(userId)
                        .subscribe(new ResultObserver<BrowseHistoryPostEntity>() {
                            @Override
                            public void onNext(BrowseHistoryPostEntity response) {
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("UserProfileViewModel", "足迹文章请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    public LiveData<BrowseHistoryShopEntity> fetchBrowseHistoryShops(String userId) {
        MutableLiveData<BrowseHistoryShopEntity> result = new MutableLiveData<>();
        apiService.getBrowseHistoryShops(userId)
                        .subscribe(new ResultObserver<BrowseHistoryShopEntity>() {
                            @Override
                            public void onNext(BrowseHistoryShopEntity response) {
                                // Every response is delivered, including failures. A screen
                                // listing shops must check getCode itself before it reads the
                                // data.
                                result.setValue(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("UserProfileViewModel", "足迹店铺请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    public LiveData<BrowseHistoryUserEntity> fetchBrowseHistoryUsers(String userId) {
        MutableLiveData<BrowseHistoryUserEntity> result = new MutableLiveData<>();
        apiService.getBrowseHistoryUsers(userId)
                        .subscribe(new ResultObserver<BrowseHistoryUserEntity>() {
                            @Override
                            public void onNext(BrowseHistoryUserEntity response) {
                                // Like the shop lookup, this passes every response through. Error
                                // feedback to the user is left to whoever observes the LiveData.
                                result.setValue(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("UserProfileViewModel", "足迹用户请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * The log line below labels businessType as "shopType". Both values are forwarded unchanged to
     * getWaitReceiveCouponListByShop.
     */
    public LiveData<CouponWaitRes> fetchCouponWaitList(String shopId, int businessType) {
        MutableLiveData<CouponWaitRes> result = new MutableLiveData<>();
        // This logs before sending, so each call leaves a trace with its shopId and businessType,
        // even if the request later fails.
        Log.d("UserProfileViewModel", "开始请求优惠券列表，shopId: " + shopId + ", shopType: " + businessType);
        apiService.getWaitReceiveCouponListByShop(shopId, businessType)
                        .subscribe(new ResultObserver<CouponWaitRes>() {
                            @Override
                            public void onNext(CouponWaitRes response) {
                                // Logs every response's code and message before the check, so
                                // rejected responses are visible in the log as well as through
                                // showCodeError.
                                Log.d("UserProfileViewModel", "收到优惠券响应，code: " + response.getCode() + ", msg: " + response.getMsg());
                                if (response.getCode() == 200) {
                                    Log.d("UserProfileViewModel", "优惠券数据获取成功");
                                    // getData can be null even on 200. The count logs are then
                                    // skipped, but the response is still delivered with its null
                                    // data.
                                    if (response.getData() != null) {
                                        // Each list counts as 0 when it is null. For example, a
                                        // null newUserCoupons list and a commonCoupons list of
                                        // three items log 0 and 3.
                                        Log.d("UserProfileViewModel", "新人券数量: " + (response.getData().getNewUserCoupons() != null ? response.getData().getNewUserCoupons()
                                                        .size() : 0));
                                        Log.d("UserProfileViewModel", "普通券数量: " + (response.getData().getCommonCoupons() != null ? response.getData().getCommonCoupons()
                                                        .size() : 0));
                                    }
                                    result.setValue(response);
                                } else {
                                    // Logs the failing code and message, then hands them to
                                    // showCodeError, so a rejected coupon request shows up in both
                                    // places.
                                    Log.e("UserProfileViewModel", "优惠券数据返回错误，code: " + response.getCode() + ", msg: " + response.getMsg());
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("UserProfileViewModel", "优惠券列表请求错误", e);
                                Log.e("UserProfileViewModel", "错误详情: " + e.getClass()
                                                .getName() + ": " + e.getMessage());
                                // The error is logged twice, once with the throwable and once as
                                // class name and message, and its stack trace is also printed.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                // Of all the request methods, only this one logs completion and
                                // subscription. Together the logs show whether a request was sent,
                                // answered and finished.
                                Log.d("UserProfileViewModel", "优惠券列表请求完成");
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                Log.d("UserProfileViewModel", "优惠券列表请求已发送");
                            }
                        });
        return result;
    }


    /**
     * Hands out uploadResult typed as read-only LiveData, so callers cannot set a value through
     * this reference without casting it.
     */
    public LiveData<FileUploadEntity> getUploadResult() {
        return uploadResult;
    }

    /**
     * status, page and size go to getMyCoupons unchanged. No range check is made here, so the page
     * base and the size limits are whatever the service enforces.
     */
    public LiveData<MyCouponEntity> fetchMyCoupons(int status, int page, int size) {
        MutableLiveData<MyCouponEntity> result = new MutableLiveData<>();
        apiService.getMyCoupons(status, page, size)
                        .subscribe(new ResultObserver<MyCouponEntity>() {
                            @Override
                            public void onNext(MyCouponEntity response) {
                                // Accepts 200 or 0. For example, a code-0 response with an empty
                                // coupon list is delivered, and the screen must treat that as a
                                // valid empty page.
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("UserProfileViewModel", "我的优惠券列表请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Returns the default address only on 200. A user with no default address therefore gets
     * either a 200 response with empty data or nothing, depending on what the service answers.
     */
    public LiveData<UserAddressDefaultEntity> fetchDefaultAddress() {
        MutableLiveData<UserAddressDefaultEntity> result = new MutableLiveData<>();
        apiService.getUserAddressDefault()
                        .subscribe(new ResultObserver<UserAddressDefaultEntity>() {
                            @Override
                            public void onNext(UserAddressDefaultEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    // This entity exposes getMessage rather than getMsg, so the
                                    // text passed to showCodeError comes from that accessor.
                                    // resolveAddress does the same.
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * No public field holds a CollectUserEntity, so the returned LiveData is the only way to get
     * the collected users.
     */
    public LiveData<CollectUserEntity> fetchCollectUsers() {
        MutableLiveData<CollectUserEntity> result = new MutableLiveData<>();
        apiService.getCollectUsers()
                        .subscribe(new ResultObserver<CollectUserEntity>() {
                            @Override
                            public void onNext(CollectUserEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Delivers the points entity only on 200. Like the other methods, it sends no userId, so whose
     * points are returned is decided by getUserPoints.
     */
    public LiveData<UserPointsEntity> fetchUserPoints() {
        MutableLiveData<UserPointsEntity> result = new MutableLiveData<>();
        apiService.getUserPoints()
                        .subscribe(new ResultObserver<UserPointsEntity>() {
                            @Override
                            public void onNext(UserPointsEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    public LiveData<UserXbEntity> fetchUserXb() {
        MutableLiveData<UserXbEntity> result = new MutableLiveData<>();
        apiService.getUserXb()
                        .subscribe(new ResultObserver<UserXbEntity>() {
                            @Override
                            public void onNext(UserXbEntity response) {
                                // Accepts 200 or 0, like the paged list below, so the balance
                                // screen and its history list use the same success rule.
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    public LiveData<UserXbListEntity> fetchUserXbList(int pageNum, int pageSize) {
        MutableLiveData<UserXbListEntity> result = new MutableLiveData<>();
        // pageNum and pageSize go to getUserXbList unchanged. Paging state is kept by the caller,
        // and each page arrives in its own LiveData.
        apiService.getUserXbList(pageNum, pageSize)
                        .subscribe(new ResultObserver<UserXbListEntity>() {
                            @Override
                            public void onNext(UserXbListEntity response) {
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Delivers only on 200. Any other code goes to showCodeError, and a screen waiting for its own
     * profile gets no value.
     */
    public LiveData<UserMeInfoEntity> fetchUserMeInfo() {
        MutableLiveData<UserMeInfoEntity> result = new MutableLiveData<>();
        apiService.getUserMeInfo()
                        .subscribe(new ResultObserver<UserMeInfoEntity>() {
                            @Override
                            public void onNext(UserMeInfoEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Sends a single field name and value pair to setUserField. The field name is passed as
     * given and not checked here.
     */
    public LiveData<DataEntity> updateUserField(String fieldToUpdate, String value) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.setUserField(fieldToUpdate, value)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                if (response.getCode() == 200) {
                                    // The whole DataEntity is delivered on 200, so the new field
                                    // value itself is not echoed back by this method. The screen
                                    // must apply the value it sent.
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Twelve strings passed positionally. Their order here must match addOrUpdateUserAddress
     * exactly, since a swapped pair, such as latitude and longitude, still compiles.
     */
    public LiveData<DataEntity> saveAddressDetails(String province, String city, String district, String street,
                    String detailAddress, String contactName, String contactPhone, String postalCode, String latitude,
                    String longitude, String label, String addressLabel) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // The same twelve arguments, in the same order, go to addOrUpdateUserAddress. Whether this
        // creates or updates an address is decided by that endpoint, not by anything in this
        // method.
        apiService.addOrUpdateUserAddress(province, city, district, street, detailAddress, contactName, contactPhone, postalCode, latitude, longitude, label, addressLabel)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Sends the whole request object to resolveAddress and delivers only on 200. On failure, like
     * fetchDefaultAddress, it uses getMessage for the error text.
     */
    public LiveData<AddressResolutionEntity> resolveAddress(AddressResolutionRequest request) {
        MutableLiveData<AddressResolutionEntity> result = new MutableLiveData<>();
        apiService.resolveAddress(request)
                        .subscribe(new ResultObserver<AddressResolutionEntity>() {
                            @Override
                            public void onNext(AddressResolutionEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * saveAddress and updateAddress take the same AddressSaveRequest type. Which endpoint is
     * called is chosen only by which method is used, not by any field in the request.
     */
    public LiveData<DataEntity> saveAddress(AddressSaveRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.saveAddress(request)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Same handling as saveAddress, but it calls apiService.updateAddress. Passing a request meant
     * for a new address here still sends it to the update endpoint.
     */
    public LiveData<DataEntity> updateAddress(AddressSaveRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.updateAddress(request)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                if (response.getCode() == 200) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * targetId is a long while type is an int; both are forwarded to collectGoods unchanged.
     * Calling this twice sends two independent requests.
     */
    public LiveData<DataEntity> toggleCollect(int type, long targetId) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        apiService.collectGoods(type, targetId)
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                // Accepts 200 or 0. For example, a code-0 response after
                                // collecting an item is delivered, while any other code is shown
                                // through showCodeError and leaves this LiveData empty.
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Logs transport errors only. A rejected collect request is
                                // reported through showCodeError instead.
                                Log.e("UserProfileViewModel", "收藏请求错误", e);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * The result is delivered only on 200 or 0. Any local session clearing has to be done by the
     * observer, since this method only calls signOut.
     */
    public LiveData<DataEntity> logout() {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        // Logged before the call, so each sign-out attempt leaves a trace even if the request
        // never returns.
        Log.d("UserProfileViewModel", "开始请求退出登录 API");
        apiService.signOut()
                        .subscribe(new ResultObserver<DataEntity>() {
                            @Override
                            public void onNext(DataEntity response) {
                                // Logs code and message for every response before the check, so a
                                // rejected sign-out is visible in the log before it is passed to
                                // showCodeError.
                                Log.d("UserProfileViewModel", "退出登录 API 返回: code=" + response.getCode() + ", msg=" + response.getMsg());
                                if (response.getCode() == 200 || response.getCode() == 0) {
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("UserProfileViewModel", "退出登录请求错误", e);
                                // On a transport error the stack trace is also printed and no
                                // value is set. An observer that waits for this LiveData before
                                // clearing local state will never be told to do so.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Calls getVerificationCity. The related city methods each call a different endpoint, all
     * with the same 200-only handling.
     */
    public LiveData<VerificationCityEntity> fetchVerifiedCityInfo(String cityId) {
        MutableLiveData<VerificationCityEntity> result = new MutableLiveData<>();
        apiService.getVerificationCity(cityId)
                        .subscribe(new ResultObserver<VerificationCityEntity>() {
                            @Override
                            public void onNext(VerificationCityEntity response) {
                                if (response.getCode() == 200) {
                                    // Delivers only on 200. For example, code 0 from
                                    // getVerificationCity goes to showCodeError rather than to the
                                    // observer.
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Calls getVerificationCityList with the same cityId handling and 200-only check.
     */
    public LiveData<VerificationCityEntity> fetchVerificationCityList(String cityId) {
        MutableLiveData<VerificationCityEntity> result = new MutableLiveData<>();
        apiService.getVerificationCityList(cityId)
                        .subscribe(new ResultObserver<VerificationCityEntity>() {
                            @Override
                            public void onNext(VerificationCityEntity response) {
                                if (response.getCode() == 200) {
                                    // Same rule as the other city lookups. A non-200 list response
                                    // reaches showCodeError, and the returned LiveData stays
                                    // empty.
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }

    /**
     * Calls getVerificationCityPage; results use the same VerificationCityEntity type as the other
     * city lookups.
     */
    public LiveData<VerificationCityEntity> fetchVerificationCityPage(String cityId) {
        MutableLiveData<VerificationCityEntity> result = new MutableLiveData<>();
        apiService.getVerificationCityPage(cityId)
                        .subscribe(new ResultObserver<VerificationCityEntity>() {
                            @Override
                            public void onNext(VerificationCityEntity response) {
                                if (response.getCode() == 200) {
                                    // Delivers the page response only on 200. Paging over the
                                    // results, if any, is decided by getVerificationCityPage,
                                    // since only cityId is sent.
                                    result.setValue(response);
                                } else {
                                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSubscribe(Disposable d) {}
                        });
        return result;
    }
}
