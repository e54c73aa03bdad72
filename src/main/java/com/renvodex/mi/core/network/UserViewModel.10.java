package com.renvodex.mi.core.network;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;
import observer.ApiCall;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.MessageNotificationEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.entity.ComplaintTypeEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.GroupMemberInfoEntity;
import com.renvodex.mi.im.entity.ImCallEndRequest;
import com.renvodex.mi.im.entity.ImEmoticonCategoryListEntity;
import com.renvodex.mi.im.entity.ImEmoticonListEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryRequest;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.entity.LiveTypeListEntity;
import com.renvodex.mi.live.entity.ResultListLiveNewEntity;
import com.renvodex.mi.live.entity.ResultPageLiveNewEntity;
import com.renvodex.mi.syvora.entity.BackGroundImageEntity;
import com.renvodex.mi.syvora.entity.CompanybannergetlistEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.ShopHomePageEntity;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.mall.product.entity.GoodsListEntity;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;
import com.renvodex.mi.profile.entity.QuestionDetailEntity;
import com.renvodex.mi.profile.entity.UserXbEntity;
import com.renvodex.mi.service.entity.Moor7MessageEntity;
import com.renvodex.mi.service.entity.Moor7SessionStatusEntity;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.profile.UserProfileViewModel;
import app.account2.AccountViewModel;

import app.network.SessionHolder;
import app.network.ApiRepository;

/**
 * Request methods here follow two patterns: most build a fresh LiveData per call, while
 * getLiveRoomList and getLiveRoomListNew hand back shared fields. Every callback uses setValue,
 * which LiveData allows only on the main thread, so the api observables must deliver there.
 */
public class UserViewModel extends ViewModel {


    /**
     * Each request's Disposable is handed to addDisposable together with this ViewModel as soon as
     * the subscription starts.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();




    public final UserProfileViewModel cacheHelper = new UserProfileViewModel();
    public final AccountViewModel cacheStore = new AccountViewModel();
    /**
     * Starts at 0 so observers get a number before the first fetch completes.
     */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);



    public LiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    /**
     * Returns the same LiveData that getUnreadCount exposes. The new count arrives later,
     * asynchronously, not by the time this returns.
     */
    public LiveData<Integer> refreshUnreadCount() {
        fetchUnreadCount();
        return unreadCount;
    }


    public void fetchUnreadCount() {
        // A logged-out user gets 0 at once and no request is made. This is also what clears a
        // stale count after logout.
        if (!com.renvodex.mi.core.utils.LoginUtils.isLoggedIn()) {
            unreadCount.setValue(0);
            return;
        }
        api.getUnreadMessageCount()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity resp) {
                        // Only a success response carrying a numeric payload changes the count.
                        // Anything else leaves the previous value in place.
                        if (resp != null && resp.getCode() == successCode) {
                            Object data = resp.getData();
                            if (data != null) {
                                try {
                                    // intValue truncates: a payload of 3.0 becomes 3. A long
                                    // outside int range wraps around instead of failing.
                                    int count = ((Number) data).intValue();
                                    UserViewModel.getPageCounter(UserViewModel.this).setValue(count);
                                } catch (ClassCastException ignored) {
                                }
                            }
                        }
                    }

                    // A failed request changes nothing, and the badge keeps its last known count.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    public MutableLiveData<LifeShopSearchEntity> lifeShopSearchResult = new MutableLiveData<>();
    public MutableLiveData<BackGroundImageEntity> backgroundImageResult = new MutableLiveData<>();

    /* ================= 社区/笔记 ================= */

    public MutableLiveData<CommunityNotificationEntity> communityNotification = new MutableLiveData<>();
    public MutableLiveData<CommunityCommentEntity> communityComment2 = new MutableLiveData<>();

    /* ================= 商品 ================= */

    public MutableLiveData<GoodsListEntity> goodsList = new MutableLiveData<>();



    public void fetchLiveTypeList() {
        api.getLiveTypeList()
                .subscribe(new ResultObserver<LiveTypeListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(LiveTypeListEntity entity) {
                        // A null body is dropped without reporting an error.
                        if (entity == null) return;
                        int code = entity.getCode();
                        // This endpoint accepts both successCode and 0 as success. Any other code
                        // goes to notifyError and leaves the type list unchanged.
                        if (code == successCode || code == 0) {
                            UserViewModel.liveTypeListOf(UserViewModel.this).setValue(entity.getData());
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, code, entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    public MutableLiveData<GoodsTypeTreeEntity> goodsTypeTree = new MutableLiveData<>();
    /**
     * Each call returns its own LiveData, which emits only on a success code. Observers get
     * nothing on a failure code or a transport error.
     */
    public LiveData<DataEntity> readMessageNotification(long id) {

        MutableLiveData<DataEntity> result = new MutableLiveData<>();

        // The id becomes the last path segment, so id 42 ends the path in /read/42.
        String url =
                "https://service.example/api/message/notification/read/" + id;

        api.markNotificationRead(url)
                .subscribe(new ResultObserver<DataEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        UserViewModel.addDisposable(UserViewModel.this, d);
                    }

                    @Override
                    public void onNext(DataEntity resp) {

                        if (resp.getCode() == successCode) {
                            result.setValue(resp);
                        } else {
                            UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return result;
    }


    public int codePaymentRequired = 402;

    /**
     * Every success check in this class compares body codes against this field, so changing it
     * changes all of them at once.
     */
    public int successCode = 200;
    public final MutableLiveData<List<LiveTypeListEntity.Data>> liveTypeList = new MutableLiveData<>();
    /**
     * Page numbering starts at 1, matching the page the friend-request history default passes.
     */
    public int initialPage = 1;

    /**
     * The store is read once when the ViewModel is constructed. Every call for this instance's
     * lifetime goes to that same object.
     */
    public ApiRepository api = SessionHolder.getInstance().getStore();


    /**
     * Lets any DataEntity call reuse the same rule: success codes are posted, other codes go to
     * notifyError, and transport errors post nothing.
     */
    public final LiveData<DataEntity> subscribeDataResult(ApiCall<DataEntity> call) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        call.subscribe(new ResultObserver<DataEntity>() {
            @Override

            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
            }

            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) {
                    result.setValue(resp);
                } else {
                    UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        return result;
    }




    public MutableLiveData<LiveRoomEntity> liveRoom = new MutableLiveData<>();

    public MutableLiveData<UserXbEntity> userXb = new MutableLiveData<>();
    public MutableLiveData<ResultPageLiveNewEntity> merchantLiveList = new MutableLiveData<>();
    public MutableLiveData<CompanybannergetlistEntity> companyBannerList = new MutableLiveData<>();
    public MutableLiveData<LivePlaybackDetailResponse> livePlaybackDetail = new MutableLiveData<>();
    public MutableLiveData<QuestionDetailEntity> questionDetail = new MutableLiveData<>();
    public MutableLiveData<ResultListLiveNewEntity> liveListNew = new MutableLiveData<>();
    public MutableLiveData<ShopHomePageEntity> shopHomePage = new MutableLiveData<>();



    public LiveData<FriendProfileEntity> getFriendInfo(long friendId) {
        MutableLiveData<FriendProfileEntity> data = new MutableLiveData<>();
        api.getFriendInfo(friendId).subscribe(new ResultObserver<FriendProfileEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(FriendProfileEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getFriendInfo error", e);
                FriendProfileEntity errorEntity = new FriendProfileEntity();
                errorEntity.setCode(-1);
                errorEntity.setMsg(e != null ? e.getMessage() : null);
                data.setValue(errorEntity);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }

    public LiveData<FriendListEntity> getFriendList(String token) {
        // Leaves the three extra filters unset.
        return getFriendList2(token, null, null, null);
    }

    /**
     * Errors are only logged, so on failure the returned LiveData never emits.
     */
    public LiveData<GroupMemberInfoEntity> getGroupMemberInfo(String groupId) {
        MutableLiveData<GroupMemberInfoEntity> data = new MutableLiveData<>();
        api.getGroupMemberInfo(groupId).subscribe(new ResultObserver<GroupMemberInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(GroupMemberInfoEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getGroupMemberInfo error", e);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }

    /**
     * As in getFriendInfo, a failure emits an entity with code -1, here without a message.
     */
    public LiveData<GroupEntity> getGroupInfo(String groupId) {
        MutableLiveData<GroupEntity> data = new MutableLiveData<>();
        api.getGroupInfo(groupId).subscribe(new ResultObserver<GroupEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(GroupEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                // 错误时返回一个错误实体对象
                android.util.Log.e("UserViewModel", "getGroupInfo error", e);
                GroupEntity errorEntity = new GroupEntity();
                errorEntity.setCode(-1);
                data.setValue(errorEntity);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }

    /**
     * keyword and page go to the api unchanged. Errors are only logged, so nothing is emitted on
     * failure.
     */
    public LiveData<GroupMemberEntity> getGroupMembersPage(String groupId, String keyword, Integer page) {
        MutableLiveData<GroupMemberEntity> data = new MutableLiveData<>();
        api.getGroupMembersPage(groupId, keyword, page).subscribe(new ResultObserver<GroupMemberEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(GroupMemberEntity entity) { data.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getGroupMembersPage error", e);
            }
            @Override
            public void onComplete() {}
        });
        return data;
    }


    /**
     * The raw entity is passed on whatever its code. Errors are only logged.
     */
    public LiveData<DataEntity> getFriendRequestUnreadCount() {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.getFriendRequestUnreadCount().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getFriendRequestUnreadCount error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * 默认查询好友申请记录（首页）
     */
    public LiveData<FriendRequestEntity> getFriendRequestHistory(String token) {
        // Defaults to page 1 with 20 entries per page.
        return getFriendRequestHistory(token, 1, 20);
    }

    /**
     * Emits the entity as received. A failed request emits nothing.
     */
    public LiveData<FriendRequestEntity> getFriendRequestRecent(String token) {
        MutableLiveData<FriendRequestEntity> result = new MutableLiveData<>();
        api.getFriendRequestRecent(token).subscribe(new ResultObserver<FriendRequestEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(FriendRequestEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getFriendRequestRecent error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Every outcome emits a value, because errors are turned into a StatusCode. Observers never
     * wait forever on this one.
     */
    public LiveData<StatusCode> rejectGroupJoin(long requestId) {
        MutableLiveData<StatusCode> result = new MutableLiveData<>();
        api.rejectGroupJoin(requestId).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }

            @Override
            public void onNext(StatusCode entity) {
                result.setValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "rejectGroupJoin error", e);
                // 将错误转换为对应状态码
                result.setValue(UserViewModel.getStatusCodeFromError(UserViewModel.this, e));
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }
    /**
     * A failure posts null, so observers must read null as "request failed". Successful bodies
     * pass through without a code check.
     */
    public LiveData<DataEntity> removeChatBackground( int modeCode, String peerUserId){
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.removeChatBackground(modeCode, peerUserId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "removeChatBackground error", e);
                result.setValue(null);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Same contract as removeChatBackground: the body is posted unchecked, and null means a
     * transport error.
     */
    public LiveData<DataEntity> editSolitaireEntry(String userId1, String userId2, ImSolitaireEntryRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.editSolitaireEntry(userId1, userId2, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }

            @Override
            public void onNext(DataEntity entity) {
                result.setValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "editSolitaireEntry error", e);
                result.setValue(null);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }
    /**
     * Errors are only logged. Unlike the neighbouring calls, no null is posted on failure, so the
     * LiveData simply stays empty.
     */
    public LiveData<DataEntity> endImCall(String callId, ImCallEndRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.endImCall(callId, request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }

            @Override
            public void onNext(DataEntity entity) {
                result.setValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "endImCall error", e);
            }

            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * The id is passed to the api's list call. A failure posts null.
     */
    public LiveData<ComplaintTypeEntity> getComplaintTypeById(long id) {
        MutableLiveData<ComplaintTypeEntity> result = new MutableLiveData<>();
        api.getComplaintTypeList(id).subscribe(new ResultObserver<ComplaintTypeEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(ComplaintTypeEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getComplaintTypeList error", e);
                result.setValue(null);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    public LiveData<ComplaintTypeEntity> getComplaintTypeList() {
        // By default, query with id 0
        return getComplaintTypeById(0);
    }

    /**
     * A failure posts null. A success posts the body as received, without checking its code.
     */
    public LiveData<ImEmoticonCategoryListEntity> getImEmoticonCategoryList() {
        MutableLiveData<ImEmoticonCategoryListEntity> result = new MutableLiveData<>();
        api.getImEmoticonCategoryList().subscribe(new ResultObserver<ImEmoticonCategoryListEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(ImEmoticonCategoryListEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getImEmoticonCategoryList error", e);
                result.setValue(null);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    public LiveData<ImEmoticonListEntity> getImEmoticonList(String categoryId) {
        // Leaves the second filter unset.
        return getImEmoticonList(categoryId, null);
    }

    /**
     * Only a success code reaches observers. Other codes go to notifyError, and transport errors
     * are dropped silently.
     */
    public LiveData<DataEntity> cancelOrder(OrderCancelRequest request) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.cancelOrder(request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * The result goes into the shared liveRoom field, and that field is what the method returns.
     * Every caller therefore observes the same LiveData, and whichever response arrives last
     * overwrites it, whatever order the requests were made in.
     */
    public LiveData<LiveRoomEntity> getLiveRoomList(Boolean flag, Integer type, String keyword, String filter, int page,
            int pageSize) {
        api.getLiveRoomList(flag, type, keyword, filter, page, pageSize).subscribe(new ResultObserver<LiveRoomEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(LiveRoomEntity entity) { UserViewModel.this.liveRoom.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                Log.i("UserViewModel", "getLiveRoomList error: " + e.getMessage());
            }
            @Override
            public void onComplete() {}
        });
        return liveRoom;
    }

    /**
     * Always sends an empty keyword and 0L, and returns the shared liveListNew field. Every
     * failure path posts null: a null body, a non-success code, or a transport error. Observers
     * must treat null as "no list" rather than as "not loaded yet".
     */
    public LiveData<ResultListLiveNewEntity> getLiveRoomListNew() {
        Log.d("UserViewModel", "\u5f00\u59cb\u8bf7\u6c42\u76f4\u64ad\u5217\u8868 API");
        api.getLiveRoomListNew("", 0L).subscribe(new ResultObserver<ResultListLiveNewEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserViewModel.addDisposable(UserViewModel.this, d);
                Log.d("UserViewModel", "\u76f4\u64ad\u5217\u8868 API \u8ba2\u9605\u6210\u529f");
            }

            @Override
            public void onNext(ResultListLiveNewEntity entity) {
                if (entity == null) {
                    UserViewModel.liveListNewOf(UserViewModel.this).setValue(null);
                    return;
                }
                Log.d("UserViewModel",
                        "\u76f4\u64ad\u5217\u8868 API \u8fd4\u56de\u6570\u636e: code=" + entity.getCode());
                // The code is a boxed number, so it is widened to long before the compare. A body
                // code of 200 matches successCode 200 either way.
                if (entity.getCode().longValue() == successCode) {
                    Log.d("UserViewModel", "\u76f4\u64ad\u5217\u8868\u6210\u529f\uff0c\u8bbe\u7f6eLiveData");
                    UserViewModel.liveListNewOf(UserViewModel.this).setValue(entity);
                } else {
                    Log.e("UserViewModel",
                            "\u76f4\u64ad\u5217\u8868\u5931\u8d25: code=" + entity.getCode() + ", msg="
                            + entity.getMsg());
                    UserViewModel.notifyError(UserViewModel.this, entity.getCode().intValue(), entity.getMsg());
                    UserViewModel.liveListNewOf(UserViewModel.this).setValue(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserViewModel", "\u76f4\u64ad\u5217\u8868 API \u9519\u8bef", e);
                e.printStackTrace();
                UserViewModel.liveListNewOf(UserViewModel.this).setValue(null);
            }

            @Override
            public void onComplete() {
                Log.d("UserViewModel", "\u76f4\u64ad\u5217\u8868 API \u5b8c\u6210");
            }
        });
        return liveListNew;
    }

    /**
     * Read-only view of the field that fetchLiveTypeList fills.
     */
    public LiveData<List<LiveTypeListEntity.Data>> getLiveTypeListLiveData() {
        return liveTypeList;
    }

    /**
     * Read-only view of the shared merchant live list.
     */
    public LiveData<ResultPageLiveNewEntity> getMerchantLiveListLiveData() {
        return merchantLiveList;
    }

    /**
     * type is passed through unchanged. The result is posted only on a success code.
     */
    public LiveData<DataEntity> getMessageNotificationCountUnread(int type) {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.getMessageNotificationCountUnread(type).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * category and page go to the api unchanged. Non-success codes are reported through
     * notifyError instead of being posted.
     */
    public LiveData<MessageNotificationEntity> getMessageNotificationList(String category, Integer page) {
        MutableLiveData<MessageNotificationEntity> result = new MutableLiveData<>();
        api.getMessageNotificationList(category, page).subscribe(new ResultObserver<MessageNotificationEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(MessageNotificationEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
        return result;
    }



    /* ====== Moor7 ====== */

    public LiveData<Moor7MessageEntity> getMoor7Messages(String sessionId, int limit, int from) {
        MutableLiveData<Moor7MessageEntity> result = new MutableLiveData<>();
        api.getMoor7Messages(sessionId, limit, from).subscribe(new ResultObserver<Moor7MessageEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(Moor7MessageEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getMoor7Messages error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Posts the body as received. A failure emits nothing.
     */
    public LiveData<Moor7SessionStatusEntity> getMoor7SessionStatus(String sessionId) {
        MutableLiveData<Moor7SessionStatusEntity> result = new MutableLiveData<>();
        api.getMoor7SessionStatus(sessionId).subscribe(new ResultObserver<Moor7SessionStatusEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(Moor7SessionStatusEntity entity) { result.setValue(entity); }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getMoor7SessionStatus error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }

    /**
     * Posted only on a success code. Other codes go to notifyError, and transport errors are only
     * logged.
     */
    public LiveData<DataEntity> getMoor7SessionReadAll() {
        MutableLiveData<DataEntity> result = new MutableLiveData<>();
        api.getMoor7SessionReadAll().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) { UserViewModel.addDisposable(UserViewModel.this, d); }
            @Override
            public void onNext(DataEntity resp) {
                if (resp.getCode() == successCode) result.setValue(resp);
                else UserViewModel.notifyError(UserViewModel.this, resp.getCode(), resp.getMsg());
            }
            @Override
            public void onError(Throwable e) {
                android.util.Log.e("UserViewModel", "getMoor7SessionReadAll error", e);
            }
            @Override
            public void onComplete() {}
        });
        return result;
    }
}
