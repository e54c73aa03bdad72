/*
 * Wraps the live-streaming, question and user-signature requests of an ApiRepository, taken from
 * SessionHolder, into LiveData that screens can observe. Each request method subscribes to one
 * repository call and adds the returned Disposable to a single CompositeDisposable, which
 * onCleared clears. It then publishes the outcome into a MutableLiveData field that lives as long
 * as the ViewModel, and most methods also return that field. Because the field is reused, calling
 * a method again makes every observer of it see the newest result. Methods that check a response
 * code send rejected codes to AuthErrorHandler.showCodeError instead of the LiveData; playback
 * detail is the exception and publishes them as well.
 */
package com.renvodex.mi.live.viewmodel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.im.entity.UserSigResponse;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.entity.LiveRoomAddEntity;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.LiveroomenableEntity;
import com.renvodex.mi.live.entity.LiveroomenablesEntity;
import com.renvodex.mi.live.entity.LiveroomgetlistsEntity;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.QuestionListEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.SessionHolder;

public class LiveStreamViewModel extends ViewModel {
    /**
     * Each holder below is created once and fed by one request method, so an observer attached
     * before a call still receives that call's later result, and a repeated call replaces the
     * earlier value for all observers.
     */
    private MutableLiveData<LiveroomenableEntity> liveroomenableentity=new MutableLiveData<>();
    private MutableLiveData<ResultPageLiveNewEntity> merchantLiveList = new MutableLiveData<>();
    private MutableLiveData<LiveroomgetlistsEntity> liveroomgetlistsentity=new MutableLiveData<>();
    /**
     * liveNewRoomList, liveFollowRoomList and liveRoomListLiveData share a type but are kept
     * apart, so the plain list, the followed-user list and the fixed-argument list never overwrite
     * each other.
     */
    private MutableLiveData<ResultListLiveNewEntity> liveNewRoomList = new MutableLiveData<>();
    private MutableLiveData<ResultListLiveNewEntity> liveFollowRoomList = new MutableLiveData<>();
    private MutableLiveData<LiveroomenablesEntity> liveroomenablesentity=new MutableLiveData<>();
    private MutableLiveData<LiveRoomAddEntity> liveroomaddentity=new MutableLiveData<>();
    private MutableLiveData<ResultLiveNewDetailEntity> merchantLiveDetail = new MutableLiveData<>();
    private MutableLiveData<LiveroomsessionlistEntity> liveroomsessionlistentity=new MutableLiveData<>();
    private MutableLiveData<LivePlaybackDetailResponse> livePlaybackDetail = new MutableLiveData<>();
    private MutableLiveData<QuestionDetailEntity> questionDetailLiveData =new MutableLiveData<>();
    private MutableLiveData<QuestionListEntity> questionListLiveData =new MutableLiveData<>();
    /**
     * Final, and it holds only the list taken from the response through getData(), not the
     * response wrapper, so observers never see the code or message.
     */
    private final MutableLiveData<List<LiveTypeListEntity.Data>> liveTypeListLiveData = new MutableLiveData<>();
    private MutableLiveData<UserSigResponse> userSigLiveData = new MutableLiveData<>();
    /**
     * Fed by getLiveRoomListNew, even though getRoomListNew calls the same repository method and
     * publishes to liveNewRoomList instead.
     */
    private MutableLiveData<ResultListLiveNewEntity> liveRoomListLiveData = new MutableLiveData<>();


    private MutableLiveData<DataEntity> dataentity=new MutableLiveData<>();

    /**
     * Public and mutable, unlike the other holders, so code outside the ViewModel can read or set
     * it directly; getLiveRoomList writes to it and also returns it.
     */
    public MutableLiveData<LiveRoomEntity> liveRoomListResult = new MutableLiveData<>();

    // 获取 LiveData：获取直播列表
    public LiveData<LiveRoomEntity> getLiveRoomList(Boolean joinableNow, Integer roomTypeId, String roomTypeName, String where, int lat, int lon) {
        // Passes all six arguments to the repository unchanged, including the integer lat and lon.
        // The result is published with no code check, and a failure is only logged, so observers
        // get no value on error.
        userRepository
                .getLiveRooms(joinableNow, roomTypeId, roomTypeName, where, lat, lon).subscribe(new ResultObserver<LiveRoomEntity>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LiveStreamViewModel", "getLiveRoomList error: " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the Disposable ties the request to the ViewModel's lifetime:
                        // onCleared clears the composite, cancelling a request that is still
                        // pending. Every request method in this class does the same.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LiveRoomEntity liveRoomEntity) {
                        // LiveData.setValue must run on the main thread, so this relies on the
                        // repository observable delivering onNext there; otherwise LiveData
                        // throws.
                        liveRoomListResult.setValue(liveRoomEntity);
                    }
                });

        return liveRoomListResult;

    }

    /**
     * 获取直播回放详情
     */
    public LiveData<LivePlaybackDetailResponse> postLiveGetPlaybackDetail(String sdkRoomNumber){

        // The room number goes to the repository as given. The result reaches observers in one of
        // three forms: null on failure or empty response, a success response, or an error response
        // that is still published.
        userRepository
                .getLivePlaybackDetail(sdkRoomNumber).subscribe(new ResultObserver<LivePlaybackDetailResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posting null on a transport error lets observers tell a failure apart
                        // from a response, which is never null when published from the success
                        // path.
                        livePlaybackDetail.setValue(null);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LivePlaybackDetailResponse livePlaybackDetailResponse) {
                        //没数据
                        if (livePlaybackDetailResponse == null) {
                            livePlaybackDetail.setValue(null);
                            return;
                        }
                        int code = livePlaybackDetailResponse.getCode();
                        // Both 0 and 200 count as success. For any other code, say 500, the error
                        // is shown and the response is still published on the next line, so
                        // observers must check getCode themselves before using the data.
                        if (code == 0 || code == 200) {
                            //有数据
                            livePlaybackDetail.setValue(livePlaybackDetailResponse);
                        } else {
                            //有报错
                            AuthErrorHandler.showCodeError(code, livePlaybackDetailResponse.getMsg());
                            livePlaybackDetail.setValue(livePlaybackDetailResponse);//这里没拦截
                        }
                    }
                });
        return livePlaybackDetail;
    }


    public LiveData<QuestionDetailEntity> getQuestionDetailLiveData() {
        return questionDetailLiveData;
    }


    public LiveData<UserSigResponse> getUserSigLiveData() {
        return userSigLiveData;
    }


    /**
     * Assigned once in the constructor from the SessionHolder singleton; every request method in
     * the class goes through it.
     */
    private final ApiRepository userRepository;

    /**
     * Initialised at declaration, so it exists before the constructor body runs and before any
     * request method can add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * No-argument constructor, which lets the default ViewModelProvider factory create this class
     * by reflection without a custom factory.
     */
    public LiveStreamViewModel() {
        // 初始化 Repository
        userRepository = SessionHolder.getInstance().getStore();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every subscription still held but, unlike dispose(), leaves the
        // composite able to accept new ones.
        disposables.clear();
    }

    // 获取 LiveData
    public LiveData<LiveroomenableEntity> postliveroomenable(String code) {
        userRepository
                .getLiveRoomEnable(code).subscribe(new ResultObserver<LiveroomenableEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LiveStreamViewModel", "postliveroomenable failed", e);
                        // On a transport error the holder is set to null, so an observer sees null
                        // rather than keeping a stale success value.
                        liveroomenableentity.setValue(null);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull  LiveroomenableEntity response) {
                        // Only an exact 200 is published. A code of 0, which other methods here
                        // accept, goes to showCodeError, and the holder keeps its previous value.
                        if (response.getCode() == 200) {
                            liveroomenableentity.setValue(response);
                        }else {
                            AuthErrorHandler.showCodeError(response.getCode(),response.getMsg());
                        }
                    }
                });

        return liveroomenableentity;

    }

    /**
     * Same flow as postliveroomenable but with its own holder. A transport error is ignored, so
     * observers see no change at all.
     */
    public LiveData<LiveroomenablesEntity> postliveroomenables(String codes) {
        userRepository
                .getLiveRoomEnables(codes).subscribe(new ResultObserver<LiveroomenablesEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LiveroomenablesEntity response) {
                        if (response.getCode() == 200) {
                            liveroomenablesentity.setValue(response);
                        }else {
                            AuthErrorHandler.showCodeError(response.getCode(),response.getMsg());
                        }
                    }
                });

        return liveroomenablesentity;

    }


    // 获取 LiveData
    public LiveData<LiveroomgetlistsEntity> postliveroomgetlists(String user_id, String p, String order, String room_type_id) {
        // All four arguments, including the page value p, are forwarded as strings without
        // parsing. Only code 200 is published.
        userRepository
                .getLiveRoomLists(user_id, p, order, room_type_id).subscribe(new ResultObserver<LiveroomgetlistsEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LiveroomgetlistsEntity response) {
                        if (response.getCode() == 200) {
                            liveroomgetlistsentity.setValue(response);
                        }else {
                            AuthErrorHandler.showCodeError(response.getCode(),response.getMsg());
                        }
                    }
                });

        return liveroomgetlistsentity;

    }



    // 获取 LiveData
    public LiveData<ResultPageLiveNewEntity> postMerchantLiveRoomGetLiveList(int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded unchanged. The result is shared with
        // getMerchantLiveListLiveData, which returns the same holder.
        userRepository.getLiveNewPage(pageIndex, pageSize).subscribe(new ResultObserver<ResultPageLiveNewEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResultPageLiveNewEntity response) {
                        if (response == null) {
                            return;
                        }
                        // getCode() is a Long here. The null test must come first, because code ==
                        // 0 unboxes, and a null code would throw there. A missing code is treated
                        // as success.
                        Long code = response.getCode();
                        if (code == null || code == 0 || code == 200) {
                            merchantLiveList.setValue(response);
                        } else {
                            // intValue() keeps only the low 32 bits, so a code outside the int
                            // range reaches showCodeError changed.
                            AuthErrorHandler.showCodeError(code.intValue(), response.getMsg());
                        }
                    }
                });


        return merchantLiveList;

    }

    // 获取 LiveData
    public LiveData<ResultLiveNewDetailEntity> postMerchantLiveRoomGetLiveDetail(String id) {
        // The id is forwarded as a string. A null response is dropped. A null, 0 or 200 code is
        // published, and anything else is shown as an error with the holder left unchanged.
        userRepository
                .getLiveNewDetail(id).subscribe(new ResultObserver<ResultLiveNewDetailEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResultLiveNewDetailEntity response) {
                        if (response == null) {
                            return;
                        }
                        Long code = response.getCode();
                        if (code == null || code == 0 || code == 200) {
                            merchantLiveDetail.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(code.intValue(), response.getMsg());
                        }
                    }
                });

        return merchantLiveDetail;

    }


    /**
     * Uses the two-argument addLiveRoom overload and publishes to liveroomaddentity.
     * postliveroomadd uses the one-argument overload and a separate holder, so results of the two
     * calls never mix.
     */
    public LiveData<LiveRoomAddEntity> postliveroomaddorupdroomplay(String params, String roomId) {
        userRepository
                .addLiveRoom(params, roomId).subscribe(new ResultObserver<LiveRoomAddEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LiveStreamViewModel", "postliveroomaddorupdroomplay failed", e);
                        // A failure posts null, the same as postliveroomenable, so observers can
                        // react to an error.
                        liveroomaddentity.setValue(null);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LiveRoomAddEntity liveRoomAddEntity) {
                        // Only 200 is accepted; a 0 code is treated as an error here.
                        if (liveRoomAddEntity.getCode() == 200) {
                            liveroomaddentity.setValue(liveRoomAddEntity);
                        }else {
                            AuthErrorHandler.showCodeError(liveRoomAddEntity.getCode(),liveRoomAddEntity.getMsg());
                        }
                    }
                });


        return liveroomaddentity;

    }

    /**
     * The single string argument is forwarded as is; only code 200 reaches
     * liveroomsessionlistentity.
     */
    public LiveData<LiveroomsessionlistEntity> postliveroomsessionlist(String ls) {
        userRepository
                .getLiveRoomSession(ls).subscribe(new ResultObserver<LiveroomsessionlistEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull  LiveroomsessionlistEntity response) {
                        if (response.getCode() == 200) {
                            liveroomsessionlistentity.setValue(response);
                        }else {
                            AuthErrorHandler.showCodeError(response.getCode(),response.getMsg());
                        }
                    }
                });

        return liveroomsessionlistentity;

    }

    /**
     * 直播 tab 响应式获取直播类型列表
     * 订阅者可通过 LiveData 获取直播类型列表
     *
     * @return 直播类型列表的 LiveData
     */

    public LiveData<List<LiveTypeListEntity.Data>> getLiveTypeListLiveData() {
        // Filled only by fetchLiveTypeList; observing alone does not start a request.
        return liveTypeListLiveData;
    }

    public LiveData<ResultPageLiveNewEntity> getMerchantLiveListLiveData() {
        // Returns the same holder that postMerchantLiveRoomGetLiveList fills, so a screen can
        // observe the merchant list without starting a new request.
        return merchantLiveList;
    }


    /**
     * 从服务端获取直播类型列表并更新 LiveData
     */

    public void fetchLiveTypeList() {
        // Returns nothing; the result arrives through getLiveTypeListLiveData. Success is a code
        // of 200 or 0, and a null response is dropped.
        userRepository
                .getLiveTypes()
                .subscribe(new ResultObserver<LiveTypeListEntity>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LiveTypeListEntity liveTypeListEntity) {
                        if (liveTypeListEntity == null) {
                            return;
                        }
                        int code = liveTypeListEntity.getCode();
                        if (code == 200 || code == 0) {
                            // The list from getData() is published as is, so observers receive
                            // whatever the response holds in that field.
                            liveTypeListLiveData.setValue(liveTypeListEntity.getData());
                        } else {
                            AuthErrorHandler.showCodeError(code, liveTypeListEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * 直播：获取直播列表
     */
    public LiveData<ResultListLiveNewEntity> getLiveRoomListNew() {
        android.util.Log.d("LiveStreamViewModel", "开始请求直播列表 API");
        // Calls getLiveNewList with fixed arguments and publishes to liveRoomListLiveData.
        // getRoomListNew uses the same call with caller-supplied arguments and a different holder.
        userRepository
                .getLiveNewList("",0)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onComplete() {
                        android.util.Log.d("LiveStreamViewModel", "直播列表 API 完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("LiveStreamViewModel", "直播列表 API 错误", e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        android.util.Log.d("LiveStreamViewModel", "直播列表 API 订阅成功");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResultListLiveNewEntity body) {
                        android.util.Log.d("LiveStreamViewModel", "直播列表 API 返回数据: code=" + body.getCode());
                        
                        // 检查是否成功
                        if (body.getCode() == null || body.getCode() == 200) {
                            android.util.Log.d("LiveStreamViewModel", "直播列表成功，设置LiveData");
                            liveRoomListLiveData.setValue(body);
                        } else {
                            // 请求失败，显示错误
                            android.util.Log.e("LiveStreamViewModel", "直播列表失败: code=" + body.getCode() + ", msg=" + body.getMsg());
                            // getCode() is not null in this branch, because a null code takes the
                            // success branch above, so intValue() is reached only with a value.
                            AuthErrorHandler.showCodeError(body.getCode().intValue(), body.getMsg());
                        }
                    }
                });
        return liveRoomListLiveData;
    }


    // 获取 LiveData 接口
    public LiveData<ResultListLiveNewEntity> getRoomListNew(String user_id,long current_live_id) {
        // The user id and the current live id are forwarded unchanged. A null, 0 or 200 code is
        // published to liveNewRoomList.
        userRepository
                .getLiveNewList(user_id,current_live_id)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResultListLiveNewEntity response) {
                        if (response == null) {
                            return;
                        }
                        Long code = response.getCode();
                        if (code == null || code == 0 || code == 200) {
                            liveNewRoomList.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(code.intValue(), response.getMsg());
                        }
                    }
                });

        return liveNewRoomList;
    }

    // 获取 LiveData 接口
    public LiveData<ResultListLiveNewEntity> getRoomListNewFollow(String id) {
        // Uses getLiveNewListByUser with the given id and publishes to liveFollowRoomList with the
        // same code rules as getRoomListNew.
        userRepository
                .getLiveNewListByUser(id)
                .subscribe(new ResultObserver<ResultListLiveNewEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResultListLiveNewEntity response) {
                        if (response == null) {
                            return;
                        }
                        Long code = response.getCode();
                        if (code == null || code == 0 || code == 200) {
                            liveFollowRoomList.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(code.intValue(), response.getMsg());
                        }
                    }
                });

        return liveFollowRoomList;
    }

    /**
     * Returns nothing; callers observe getUserSigLiveData. Any response is published without a
     * code check, and a failure publishes null, so observers must handle both.
     */
    public void requestUserSig() {

        userRepository
                .getUserSig()
                .subscribe(new ResultObserver<UserSigResponse>() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("LiveStreamViewModel", "requestUserSig failed", t);
                        userSigLiveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UserSigResponse response) {
                        userSigLiveData.setValue(response);
                    }
                });
    }




    /**
     * 获取问题详情
     */
    public void  postQuestionDetail(long questionId) {
        // Returns nothing; the detail arrives through getQuestionDetailLiveData. Success is a code
        // of 200 or 0, and other codes are shown with the holder left unchanged.
        userRepository.getQuestionDetail(questionId).subscribe(new ResultObserver<QuestionDetailEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull QuestionDetailEntity questionDetailEntity) {
                        // Reads the code from the response without a null check, unlike the list
                        // methods that skip a null response.
                        int code = questionDetailEntity.getCode();
                        if (code == 200 || code == 0) {
                            questionDetailLiveData.setValue(questionDetailEntity);
                        } else {
                            AuthErrorHandler.showCodeError(code, questionDetailEntity.getMsg());
                        }
                    }
                });

    }




    /**
     * 分页获取问题列表
     */
    public LiveData<QuestionListEntity> postQuestionList(int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded unchanged. Each call replaces the previous value in
        // questionListLiveData, so observers see only the latest page rather than an accumulated
        // list.
        userRepository.getQuestionList(pageIndex,pageSize).subscribe(new ResultObserver<QuestionListEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull QuestionListEntity questionListEntity) {
                        int code = questionListEntity.getCode();
                        if (code == 200 || code == 0) {
                            questionListLiveData.setValue(questionListEntity);
                        } else {
                            AuthErrorHandler.showCodeError(code, questionListEntity.getMsg());
                        }
                    }
                });
        return questionListLiveData;
    }

    /**
     * @param params 请求参数
     * @return LiveData<DataEntity>
     */
    public LiveData<DataEntity> postliveroomadd(String params) {
        // Uses the one-argument addLiveRoom overload and publishes a DataEntity to dataentity,
        // which is separate from liveroomaddentity.
        userRepository
                .addLiveRoom(params).subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dataentity.setValue(null);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull DataEntity dataEntity) {
                        // Only 200 is published to dataentity. Other codes show the error, and
                        // a transport error posts null.
                        if (dataEntity.getCode() == 200) {
                            dataentity.setValue(dataEntity);
                        }else {
                            AuthErrorHandler.showCodeError(dataEntity.getCode(),dataEntity.getMsg());
                        }
                    }
                });


        return dataentity;

    }




}
