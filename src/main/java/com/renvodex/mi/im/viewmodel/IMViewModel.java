/*
 * Turns ApiRepository calls into LiveData that UI code can observe, covering friends, friend
 * requests, groups, message notifications, Moor7 sessions, speech recognition and nearby places.
 * Most public methods follow one pattern: build a fresh MutableLiveData, subscribe a
 * ResultObserver to one repository stream, register its Disposable in the shared
 * CompositeDisposable, and publish the response with setValue. onCleared cancels whatever is still
 * pending. The greeting lookup is the one multi-step flow: getAcceptedRequestForGreeting checks
 * received requests with findAcceptedRequest, then hands over to loadSentRequestHistory, which
 * pages through history until it finds a match or hits a stop rule. Single-id overloads for admins
 * and muting wrap the id in a list and delegate to the list overloads at the end.
 */
package com.renvodex.mi.im.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.MessageNotificationEntity;
import com.renvodex.mi.common.entity.MessagegetlistEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.im.FriendApplicationGreeting;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.entity.AddFriendResEntity;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.entity.FriendRequestEntity;
import com.renvodex.mi.im.entity.GroupCreateRequest;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupInviteEntity;
import com.renvodex.mi.im.entity.GroupListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.GroupMemberInfoEntity;
import com.renvodex.mi.im.entity.GroupUpdateRequest;
import com.renvodex.mi.im.entity.ReplyGreetingRequest;
import com.renvodex.mi.im.entity.SearchUserEntity;
import com.renvodex.mi.im.entity.SendFriendRequestEntity;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.MyGroupListEntity;
import com.renvodex.mi.service.entity.Moor7MessageEntity;
import com.renvodex.mi.service.entity.Moor7SendMessageEntity;
import com.renvodex.mi.service.entity.Moor7SessionEntity;
import com.renvodex.mi.service.entity.Moor7SessionStatusEntity;
import com.renvodex.mi.service.entity.Moor7VisitorSessionEntity;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.RequestBody;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.MutableResult;
import app.network.SessionHolder;

/**
 * Keeps no results between calls. Each method issues a new repository request and returns a new
 * LiveData, so calling a method twice gives two independent requests and two streams to observe.
 */
public class IMViewModel extends ViewModel
{
    /**
     * Shared by every subscription this class starts, including each page request of the greeting
     * history lookup. onCleared clears it, so responses that arrive after the owner is gone never
     * reach setValue.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Read from SessionHolder once at construction and never reassigned. Every request this
     * instance makes goes through that same store, even if the holder later hands out a different
     * one.
     */
    private final ApiRepository userRepository;

    /**
     * A public no-argument constructor lets the default ViewModelProvider factory create this
     * class without a custom factory.
     */
    public IMViewModel()
    {
        compositeDisposable = new CompositeDisposable();
        userRepository = SessionHolder.getInstance().getStore();
    }

    /**
     * Picks, from one response, the single accepted request that best fits the moment of
     * acceptance. Returns null when the response is unusable, nothing qualifies, or the best fit
     * is tied. Whether a row counts as accepted is decided by
     * FriendApplicationGreeting.isAcceptedRequest using the friend id and marker keys. This method
     * only ranks the rows that pass by a distance value and detects ties.
     */
    private FriendRequestEntity.FriendRequestItem findAcceptedRequest(FriendRequestEntity response,
                                                                      long friendId,
                                                                      Set<String> markerKeys,
                                                                      long now)
    {
        // Codes 0 and 200 both count as success here. A null return does not say why it failed, so
        // loadSentRequestHistory repeats these same checks to decide whether paging should stop.
        if (response == null
                || (response.getCode() != 0 && response.getCode() != 200)
                || response.getRows() == null) {
            return null;
        }
        FriendRequestEntity.FriendRequestItem matched = null;
        // Replaced only when a strictly smaller distance appears. An item whose own distance is
        // Long.MAX_VALUE can therefore never become the match.
        long bestDistance = Long.MAX_VALUE;
        // Set when two different requests tie at the current best distance. It is reset whenever a
        // strictly closer item takes over, so only a tie at the final best distance causes
        // rejection.
        boolean ambiguous = false;
        for (FriendRequestEntity.FriendRequestItem item : response.getRows()) {
            if (!FriendApplicationGreeting.isAcceptedRequest(item, friendId, markerKeys)) {
                continue;
            }
            // The update time is turned into a millisecond value. In the fallback below, only a
            // positive result counts as a known time.
            long updatedAt = ImDateParse.millis(item.getUpdateTime());
            // With a positive now, closeness is whatever
            // FriendApplicationGreeting.acceptanceDistance reports between the update time and
            // now. Without one, the newest update wins, because Long.MAX_VALUE minus the time
            // shrinks as the time grows. For example, updates at 1000 and 2000 give MAX-1000 and
            // MAX-2000, so the item updated at 2000 is chosen. An item with no positive time gets
            // Long.MAX_VALUE in that mode and is never picked.
            long distance = now > 0
                    ? FriendApplicationGreeting.acceptanceDistance(updatedAt, now)
                    : updatedAt > 0 ? Long.MAX_VALUE - updatedAt : Long.MAX_VALUE;
            // A tie is flagged only when sender id or content differ. A second copy of the same
            // request at the same distance leaves the current match in place. The matched != null
            // guard ignores ties at Long.MAX_VALUE before anything has matched.
            if (distance < bestDistance) {
                bestDistance = distance;
                matched = item;
                ambiguous = false;
            } else if (distance == bestDistance && matched != null
                    && (item.getFromUserId() != matched.getFromUserId()
                    || !Objects.equals(item.getContent(), matched.getContent()))) {
                // Different requests are equally close; the match is ambiguous.
                ambiguous = true;
            }
        }
        // Example: two accepted requests with different senders, both at distance 5000, give null.
        // A third qualifying request at distance 3000 would instead be returned, whether it came
        // before or after them, since it either resets the flag or makes the 5000s no longer equal
        // to the best.
        return ambiguous ? null : matched;
    }

    /**
     * Requests one history page of 50 rows with no filter. It either publishes a match from that
     * page or recurses to page + 1. Each chain of calls ends with one setValue on liveData,
     * carrying a match or null. Matches are judged page by page, so the first page holding an
     * unambiguous match wins, even if a later page holds a closer one. A tie on one page sends the
     * search on to the next. visitedRequestIds is carried through the recursion and starts empty
     * from the caller.
     */
    private void loadSentRequestHistory(int page,
                                        long friendId,
                                        Set<String> markerKeys,
                                        long now,
                                        Set<Long> visitedRequestIds,
                                        MutableLiveData<FriendRequestEntity.FriendRequestItem> liveData)
    {
        // Each page request is registered in compositeDisposable. Clearing the ViewModel stops the
        // chain at whichever page is in flight, and liveData then receives no value.
        compositeDisposable.add(userRepository.getFriendRequestsPage(null, page, 50)
                .subscribe(response -> {
                    // Matching runs before the validity checks below, because findAcceptedRequest
                    // already returns null for an unusable response.
                    FriendRequestEntity.FriendRequestItem matched =
                            findAcceptedRequest(response, friendId, markerKeys, now);
                    if (matched != null) {
                        liveData.setValue(matched);
                        return;
                    }
                    // Reached only when this page had no unambiguous match. An unusable or empty
                    // page ends the whole search with null rather than trying later pages.
                    if (response == null
                            || (response.getCode() != 0 && response.getCode() != 200)
                            || response.getRows() == null
                            || response.getRows().isEmpty()) {
                        liveData.setValue(null);
                        return;
                    }
                    // Size taken before adding this page's ids. If the size is unchanged
                    // afterwards, every id on the page was already seen on an earlier page, and
                    // paging stops instead of looping over repeated rows.
                    int beforeVisit = visitedRequestIds.size();
                    for (FriendRequestEntity.FriendRequestItem item : response.getRows()) {
                        // Null rows are skipped, so they neither add an id nor count as unseen.
                        if (item != null) {
                            visitedRequestIds.add(item.getId());
                        }
                    }
                    // Stop on a short page, on a page without unseen requests,
                    // or once the reported total has been reached; otherwise
                    // load the next page.
                    if (response.getRows().size() < 50
                            || visitedRequestIds.size() == beforeVisit
                            || (response.getTotal() > 0
                                    && 50 * page >= response.getTotal())) {
                        liveData.setValue(null);
                        return;
                    }
                    // Recursion happens only when the page was full, added new ids, and (if the
                    // total is positive) 50 * page is below that total. With a total of 120: page
                    // 1 gives 50 < 120 and page 2 gives 100 < 120, so both recurse. Page 3 gives
                    // 150 >= 120 and stops after its rows are checked. A total of zero or less
                    // disables the total rule.
                    loadSentRequestHistory(page + 1, friendId, markerKeys, now,
                            visitedRequestIds, liveData);
                }, error -> {
                    // A failed page ends the search with null, even after earlier pages were read.
                    // To observers, a failed request looks the same as finding no match.
                    Log.w("FriendGreetingDiag",
                            "history lookup failed peerId=" + friendId + ", page=" + page, error);
                    liveData.setValue(null);
                }));
    }

    /**
     * Shows the pattern most methods below repeat. The new MutableLiveData carries only this
     * request's outcome, and onSubscribe registers the Disposable so onCleared can cancel it.
     * onNext forwards the StatusCode unchecked, so judging success is left to observers. onError
     * only logs, so on failure observers receive nothing. setValue must run on the main thread, so
     * the repository stream has to deliver there.
     */
    public LiveData<StatusCode> acceptFriendRequest(long requestId, String remark)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.acceptFriendRequest(requestId, remark)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "acceptFriendRequest error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Wraps the single id in a new one-element list and delegates to addGroupAdmin(String, List).
     * Both entry points therefore send the same groupId and userIds payload.
     */
    public LiveData<StatusCode> addGroupAdmin(String groupId, long userId)
    {
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        return addGroupAdmin(groupId, ids);
    }

    /**
     * Sends the caller's request object as given. The created group's entity reaches observers
     * through onNext, while a failure is only logged and leaves the LiveData without a value.
     */
    public LiveData<GroupEntity> createGroup(GroupCreateRequest request)
    {
        MutableLiveData<GroupEntity> liveData = new MutableLiveData<>();
        userRepository.createGroup(request)
                .subscribe(new ResultObserver<GroupEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GroupEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "createGroup error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Takes the friend's id and publishes the server's StatusCode without inspecting it. A failed
     * request is only logged, so observers waiting for a result see nothing.
     */
    public LiveData<StatusCode> deleteFriend(long friendId)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.deleteFriend(friendId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "deleteFriend error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Takes the id of the friend request, not of a user. The response is passed on unchecked and
     * errors only reach the log.
     */
    public LiveData<StatusCode> deleteFriendRequest(long requestId)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.deleteFriendRequest(requestId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "deleteFriendRequest error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Forwards the group id unchanged to the repository's dismissGroup. Whether the group is gone
     * must be read from the published StatusCode, and nothing is published if the call fails.
     */
    public LiveData<StatusCode> dismissGroup(String groupId)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.dismissGroup(groupId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "dismissGroup error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Find accepted request evidence for one incoming request: the recent
     * requests are checked first, then the sent request history is paged
     * through until a match is found or no more pages remain.
     */
    public LiveData<FriendRequestEntity.FriendRequestItem> getAcceptedRequestForGreeting(
            long friendId, Set<String> markerKeys, long now)
    {
        MutableLiveData<FriendRequestEntity.FriendRequestItem> liveData = new MutableLiveData<>();
        // Copies the caller's markers, so both lookup stages use one set that the caller's later
        // changes cannot touch. A null markerKeys throws NullPointerException here, before any
        // request is made.
        Set<String> markers = new HashSet<>(markerKeys);
        // Checks the received-requests list first, with no filter. A match there is published at
        // once and the history is never read.
        compositeDisposable.add(userRepository.getReceivedFriendRequests(null)
                .subscribe((Consumer<FriendRequestEntity>) response -> {
                    FriendRequestEntity.FriendRequestItem matched =
                            findAcceptedRequest(response, friendId, markers, now);
                    if (matched != null) {
                        liveData.setValue(matched);
                        return;
                    }
                    // Starts history paging at page 1 with a fresh visited set that belongs only
                    // to this search.
                    loadSentRequestHistory(1, friendId, markers, now,
                            new HashSet<>(), liveData);
                }, (Consumer<Throwable>) error -> {
                    // A failed recent lookup is only logged as a warning. The search continues
                    // through the history exactly as if the recent list had held no match.
                    Log.w("FriendGreetingDiag",
                            "recent lookup failed peerId=" + friendId, error);
                    loadSentRequestHistory(1, friendId, markers, now,
                            new HashSet<>(), liveData);
                }));
        // Returned before any response arrives. Observers later receive one value: the matched
        // item, or null when neither stage finds an unambiguous match or a history page fails.
        return liveData;
    }

    /**
     * Unlike most methods here, onError publishes null. Observers do hear about failures, but must
     * treat a null profile as a failed load.
     */
    public LiveData<FriendProfileEntity> getFriendInfo(long friendId)
    {
        MutableLiveData<FriendProfileEntity> liveData = new MutableLiveData<>();
        userRepository.getFriendProfile(friendId)
                .subscribe(new ResultObserver<FriendProfileEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(FriendProfileEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getFriendInfo error", error);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Only the filter is forwarded. The three other arguments of getFriendListPage are null, so no
     * page or size is chosen by this method.
     */
    public LiveData<FriendListEntity> getFriendList(String filter)
    {
        MutableLiveData<FriendListEntity> liveData = new MutableLiveData<>();
        userRepository.getFriendListPage(filter, null, null, null)
                .subscribe(new ResultObserver<FriendListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(FriendListEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getFriendList error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Shortcut for page 1 with 20 rows. The greeting history lookup uses its own 50-row pages
     * through loadSentRequestHistory and does not go through here.
     */
    public LiveData<FriendRequestEntity> getFriendRequestHistory(String filter)
    {
        return getFriendRequestHistory(filter, 1, 20);
    }

    /**
     * Uses the same getReceivedFriendRequests call as the first stage of the greeting lookup, but
     * with the caller's filter and the raw response handed straight to observers.
     */
    public LiveData<FriendRequestEntity> getFriendRequestRecent(String filter)
    {
        MutableLiveData<FriendRequestEntity> liveData = new MutableLiveData<>();
        userRepository.getReceivedFriendRequests(filter)
                .subscribe(new ResultObserver<FriendRequestEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(FriendRequestEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getFriendRequestRecent error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Publishes the unread-count response unchecked. A failed call is logged and leaves observers
     * without a value.
     */
    public LiveData<DataEntity> getFriendRequestUnreadCount()
    {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        userRepository.getFriendRequestUnreadCount()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(DataEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getFriendRequestUnreadCount error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Fetches one group's entity by id and publishes it as received. Errors are logged only.
     */
    public LiveData<GroupEntity> getGroupInfo(String groupId)
    {
        MutableLiveData<GroupEntity> liveData = new MutableLiveData<>();
        userRepository.getGroupInfo(groupId)
                .subscribe(new ResultObserver<GroupEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GroupEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getGroupInfo error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Same shape as getGroupInfo, but the repository returns member-side information for the group
     * id.
     */
    public LiveData<GroupMemberInfoEntity> getGroupMemberInfo(String groupId)
    {
        MutableLiveData<GroupMemberInfoEntity> liveData = new MutableLiveData<>();
        userRepository.getGroupMemberInfo(groupId)
                .subscribe(new ResultObserver<GroupMemberInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GroupMemberInfoEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getGroupMemberInfo error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * pageSize is a boxed Integer, so null can be passed and is forwarded as is, together with a
     * keyword that may also be null.
     */
    public LiveData<GroupMemberEntity> getGroupMembersPage(String groupId, String keyword, Integer pageSize)
    {
        MutableLiveData<GroupMemberEntity> liveData = new MutableLiveData<>();
        userRepository.getGroupMembers(groupId, keyword, pageSize)
                .subscribe(new ResultObserver<GroupMemberEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GroupMemberEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getGroupMembersPage error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Gated form of the pattern: only code 200 reaches the LiveData. Any other code goes to
     * AuthErrorHandler.showCodeError with the server message, and observers get nothing. onError
     * is empty, so transport failures are neither logged nor published. Code 0 is not treated as
     * success here, unlike in the speech methods.
     */
    public LiveData<DataEntity> getMessageNotificationCountUnread(int type)
    {
        MutableLiveData<DataEntity> dataLiveData = new MutableLiveData<>();
        userRepository.getUnreadMessageNotificationCount(type)
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(DataEntity response)
                    {
                        if (response.getCode() == 200) {
                            dataLiveData.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return dataLiveData;
    }

    /**
     * lastMsgId is a boxed Integer, so null can be passed through. The same 200-only gate and
     * silent onError as the unread count apply.
     */
    public LiveData<MessageNotificationEntity> getMessageNotificationList(String messageType, Integer lastMsgId)
    {
        MutableLiveData<MessageNotificationEntity> notificationLiveData = new MutableLiveData<>();
        userRepository.getMessageNotifications(messageType, lastMsgId)
                .subscribe(new ResultObserver<MessageNotificationEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(MessageNotificationEntity response)
                    {
                        if (response.getCode() == 200) {
                            notificationLiveData.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return notificationLiveData;
    }

    /**
     * page and size go straight to the repository. No range check is made, so zero or negative
     * values are sent as they are.
     */
    public LiveData<Moor7MessageEntity> getMoor7Messages(String sessionId, int page, int size)
    {
        MutableLiveData<Moor7MessageEntity> liveData = new MutableLiveData<>();
        userRepository.getMoorMessages(sessionId, page, size)
                .subscribe(new ResultObserver<Moor7MessageEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Moor7MessageEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getMoor7Messages error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Combines the 200-only gate with error logging. A non-200 code goes to AuthErrorHandler,
     * while a transport error is logged and leaves the LiveData empty.
     */
    public LiveData<DataEntity> getMoor7SessionReadAll()
    {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        userRepository.readAllMoor7Sessions()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(DataEntity response)
                    {
                        if (response.getCode() == 200) {
                            liveData.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getMoor7SessionReadAll error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Publishes the session status for the given session id unchecked. Failures only log.
     */
    public LiveData<Moor7SessionStatusEntity> getMoor7SessionStatus(String sessionId)
    {
        MutableLiveData<Moor7SessionStatusEntity> liveData = new MutableLiveData<>();
        userRepository.getMoorSessionStatus(sessionId)
                .subscribe(new ResultObserver<Moor7SessionStatusEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Moor7SessionStatusEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getMoor7SessionStatus error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Forwards page and size unchanged and publishes the session page as received.
     */
    public LiveData<Moor7SessionEntity> getMoor7Sessions(int page, int size)
    {
        MutableLiveData<Moor7SessionEntity> liveData = new MutableLiveData<>();
        userRepository.getMoor7Sessions(page, size)
                .subscribe(new ResultObserver<Moor7SessionEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Moor7SessionEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getMoor7Sessions error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * On error it publishes a MyGroupListEntity built locally, with code -1 and the exception
     * message (which may be null). Observers get a value on failure too, and must check the code
     * to tell it apart from real data.
     */
    public LiveData<MyGroupListEntity> getMyGroupList(String keyword) {
        MutableLiveData<MyGroupListEntity> liveData = new MutableLiveData<>();
        userRepository.getMyGroups(keyword)
                .subscribe(new ResultObserver<MyGroupListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MyGroupListEntity entity) {
                        liveData.setValue(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("IMViewModel", "getMyGroupList error", e);
                        MyGroupListEntity error = new MyGroupListEntity();
                        error.setCode(-1);
                        error.setMsg(e.getMessage());
                        liveData.setValue(error);
                    }

                    @Override
                    public void onComplete() {}
                });
        return liveData;
    }

    /**
     * Calls the repository's getGroupList and yields GroupListEntity. It is getMyGroupList that
     * calls getMyGroups and yields MyGroupListEntity. Unlike that method, a failure here publishes
     * nothing.
     */
    public LiveData<GroupListEntity> getMyGroups(String keyword)
    {
        MutableLiveData<GroupListEntity> liveData = new MutableLiveData<>();
        userRepository.getGroupList(keyword)
                .subscribe(new ResultObserver<GroupListEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GroupListEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getMyGroups error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Location string and radius are forwarded unchanged. Their format and unit are set by the
     * repository call, not checked here.
     */
    public LiveData<PlaceAroundEntity> getPlaceAround(String location, int radius)
    {
        MutableLiveData<PlaceAroundEntity> liveData = new MutableLiveData<>();
        userRepository.getPlaceAround(location, radius)
                .subscribe(new ResultObserver<PlaceAroundEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(PlaceAroundEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getPlaceAround error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Builds the request as a map with keys groupId and userIds. The list goes in as given, so an
     * empty or null list reaches the repository unchanged. The answer is a GroupInviteEntity
     * rather than a StatusCode.
     */
    public LiveData<GroupInviteEntity> inviteGroupMember(String groupId, List<Long> userIds)
    {
        MutableLiveData<GroupInviteEntity> liveData = new MutableLiveData<>();
        Map<String, Object> form = new HashMap<>();
        form.put("groupId", groupId);
        form.put("userIds", userIds);
        userRepository.inviteGroupMembers(form)
                .subscribe(new ResultObserver<GroupInviteEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(GroupInviteEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "inviteGroupMember error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Uses the same groupId and userIds map as inviting, but calls kickGroupMember and answers
     * with a plain StatusCode.
     */
    public LiveData<StatusCode> kickGroupMember(String groupId, List<Long> userIds)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        Map<String, Object> form = new HashMap<>();
        form.put("groupId", groupId);
        form.put("userIds", userIds);
        userRepository.kickGroupMember(form)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "kickGroupMember error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Marks one friend request as read by its request id and publishes the StatusCode unchecked.
     */
    public LiveData<StatusCode> markFriendRequestRead(long requestId)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.markFriendRequestRead(requestId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "markFriendRequestRead error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Wraps the single user in a one-element list and delegates. The duration ends up under the
     * seconds key of the list overload's payload.
     */
    public LiveData<StatusCode> muteGroupMember(String groupId, long userId, long duration)
    {
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        return muteGroupMember(groupId, ids, duration);
    }

    /**
     * clear disposes every registered subscription but keeps the container usable, unlike dispose.
     * Disposed streams stop delivering, so no later setValue runs, and a greeting history chain
     * stops at its current page.
     */
    @Override
    public void onCleared()
    {
        compositeDisposable.clear();
        super.onCleared();
    }

    /**
     * Sends the mark-all-read request. A response is published only for code 200; other codes go
     * to AuthErrorHandler, and transport errors are silently dropped.
     */
    public LiveData<DataEntity> postMessageNotificationReadAll()
    {
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        userRepository.markAllMessageNotificationsRead()
                .subscribe(new ResultObserver<DataEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(DataEntity response)
                    {
                        if (response.getCode() == 200) {
                            liveData.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * The RequestBody is built by the caller and forwarded untouched. This method adds no fields
     * or headers and publishes the send result unchecked.
     */
    public LiveData<Moor7SendMessageEntity> postMoor7SendVisitorMessage(RequestBody body)
    {
        MutableLiveData<Moor7SendMessageEntity> liveData = new MutableLiveData<>();
        userRepository.sendMoorMessage(body)
                .subscribe(new ResultObserver<Moor7SendMessageEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Moor7SendMessageEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "postMoor7SendVisitorMessage error", error);

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });

        return liveData;
    }

    /**
     * Despite the post prefix, this calls the repository's getVisitorSession with the visitor id.
     * The session entity is published as received.
     */
    public LiveData<Moor7VisitorSessionEntity> postMoor7VisitorSession(String visitorId)
    {
        MutableLiveData<Moor7VisitorSessionEntity> liveData = new MutableLiveData<>();
        userRepository.getVisitorSession(visitorId)
                .subscribe(new ResultObserver<Moor7VisitorSessionEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Moor7VisitorSessionEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "postMoor7VisitorSession error", error);

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });

        return liveData;
    }

    /**
     * Fetches messages for a session, with messageFetchKey forwarded as given. It uses the same
     * 200-only gate and silent onError as the notification calls.
     */
    public LiveData<MessagegetlistEntity> postmessagegetlist(String sessionId, String messageFetchKey)
    {
        MutableLiveData<MessagegetlistEntity> liveData = new MutableLiveData<>();
        userRepository.getMessages(sessionId, messageFetchKey)
                .subscribe(new ResultObserver<MessagegetlistEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(MessagegetlistEntity response)
                    {
                        if (response.getCode() == 200) {
                            liveData.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Leaves the group by id and publishes the StatusCode unchecked. A failure is only logged.
     */
    public LiveData<StatusCode> quitGroup(String groupId)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.quitGroup(groupId)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "quitGroup error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * 上传本地语音文件，返回识别出的文本。
     * 失败时 LiveData 收到 null。
     */
    public LiveData<String> recognizeSpeech(File file) {
        // Success needs a non-null response with code 0 or 200 and non-null data. A null value
        // therefore covers transport errors, rejected codes and an empty recognition alike, and
        // only the log tells them apart.
        MutableLiveData<String> liveData = new MutableLiveData<>();
        userRepository.speechRecognizeFile(file)
                .subscribe(new ResultObserver<MutableResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(MutableResult<String> response) {
                        // code 为 0 或 200 均视为成功。
                        boolean ok = response != null && (response.getCode() == 0 || response.getCode() == 200);
                        // ok is tested first, and ok already excludes a null response, so
                        // getData() is never called on null.
                        String text = ok && response.getData() != null ? response.getData() : null;
                        // setValue comes before the warning, so observers are updated first and
                        // the log line adds only the server message.
                        liveData.setValue(text);
                        if (!ok) {
                            Log.w("IMViewModel", "speechRecognize failed: " + (response != null ? response.getMsg() : "null"));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("IMViewModel", "speechRecognize error", error);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Same success rule and null-on-failure behaviour as recognizeSpeech. Here the audio is named
     * by a media URL passed to speechRecognizeUrl instead of being uploaded as a file.
     */
    public LiveData<String> recognizeSpeechUrl(String mediaUrl) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        userRepository.speechRecognizeUrl(mediaUrl)
                .subscribe(new ResultObserver<MutableResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(MutableResult<String> response) {
                        boolean ok = response != null && (response.getCode() == 0 || response.getCode() == 200);
                        String text = ok && response.getData() != null ? response.getData() : null;
                        liveData.setValue(text);
                        if (!ok) {
                            Log.w("IMViewModel", "speechRecognizeUrl failed: " + (response != null ? response.getMsg() : "null"));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("IMViewModel", "speechRecognizeUrl error", error);
                        liveData.setValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Wraps the single id in a list and delegates to removeGroupAdmin(String, List), so both paths
     * send the same payload.
     */
    public LiveData<StatusCode> removeGroupAdmin(String groupId, long userId)
    {
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        return removeGroupAdmin(groupId, ids);
    }

    /**
     * Packs the friend id and greeting text into a ReplyGreetingRequest. The text is not checked
     * here, so null or empty text is sent as given.
     */
    public LiveData<StatusCode> replyFriendGreeting(long friendId, String greeting)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.replyGreeting(new ReplyGreetingRequest(friendId, greeting))
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "replyFriendGreeting error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Passes null as the second search argument, so only the keyword is supplied from this entry
     * point.
     */
    public LiveData<SearchUserEntity> searchUser(String keyword)
    {
        MutableLiveData<SearchUserEntity> liveData = new MutableLiveData<>();
        userRepository.searchUser(keyword, null)
                .subscribe(new ResultObserver<SearchUserEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(SearchUserEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "searchUser error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Every request sent from here is tagged with source 1 and a fixed Chinese label saying it was
     * added through search, no matter which screen calls it. The AddFriendResEntity reply is
     * published unchecked.
     */
    public LiveData<AddFriendResEntity> sendFriendRequest(long targetUserId)
    {
        MutableLiveData<AddFriendResEntity> liveData = new MutableLiveData<>();
        SendFriendRequestEntity request = new SendFriendRequestEntity(targetUserId);
        request.setSource(1);
        request.setSourceContent("通过搜索添加");
        userRepository.sendFriendRequest(request)
                .subscribe(new ResultObserver<AddFriendResEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(AddFriendResEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "sendFriendRequest error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Unlike the member calls, this sends a single id under the newOwner key rather than a userIds
     * list.
     */
    public LiveData<StatusCode> transferGroupOwner(String groupId, long newOwnerId)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        Map<String, Object> form = new HashMap<>();
        form.put("groupId", groupId);
        form.put("newOwner", newOwnerId);
        userRepository.transferGroupOwner(form)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "transferGroupOwner error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * The map uses keys friendId and remark. HashMap accepts a null remark, which is then passed
     * on to the repository.
     */
    public LiveData<StatusCode> updateFriendRemark(long friendId, String remark)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        Map<String, Object> form = new HashMap<>();
        form.put("friendId", friendId);
        form.put("remark", remark);
        userRepository.updateFriendRemark(form)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "updateFriendRemark error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Sends the caller's update request object unchanged and publishes the StatusCode unchecked.
     */
    public LiveData<StatusCode> updateGroup(GroupUpdateRequest request)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        userRepository.updateGroup(request)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "updateGroup error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * The nickname is sent under the groupNameCard key along with groupId.
     */
    public LiveData<StatusCode> updateGroupNickname(String groupId, String nickname)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        Map<String, Object> form = new HashMap<>();
        form.put("groupId", groupId);
        form.put("groupNameCard", nickname);
        userRepository.updateGroupNickname(form)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "updateGroupNickname error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * Loads one page of friend-request history with the caller's filter, page and size. There is
     * no paging loop here; moving to later pages is up to the caller.
     */
    public LiveData<FriendRequestEntity> getFriendRequestHistory(String filter, int page, int size)
    {
        MutableLiveData<FriendRequestEntity> liveData = new MutableLiveData<>();
        userRepository.getFriendRequestsPage(filter, page, size)
                .subscribe(new ResultObserver<FriendRequestEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(FriendRequestEntity response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "getFriendRequestHistory error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * List overload behind addGroupAdmin(String, long). Its map uses keys groupId and userIds and
     * follows the same unchecked-response, log-only-error pattern.
     */
    public LiveData<StatusCode> addGroupAdmin(String groupId, List<Long> userIds)
    {
        MutableLiveData<StatusCode> responseLiveData = new MutableLiveData<>();
        Map<String, Object> payload = new HashMap<>();
        payload.put("groupId", groupId);
        payload.put("userIds", userIds);
        userRepository.addGroupAdmin(payload)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        responseLiveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "addGroupAdmin error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return responseLiveData;
    }

    /**
     * The duration is boxed into a Long and sent under the seconds key next to groupId and
     * userIds.
     */
    public LiveData<StatusCode> muteGroupMember(String groupId, List<Long> userIds, long duration)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        Map<String, Object> payload = new HashMap<>();
        payload.put("groupId", groupId);
        payload.put("userIds", userIds);
        payload.put("seconds", duration);
        userRepository.muteGroup(payload)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "muteGroupMember error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }

    /**
     * List overload behind removeGroupAdmin(String, long), with the same groupId and userIds map
     * as adding an admin.
     */
    public LiveData<StatusCode> removeGroupAdmin(String groupId, List<Long> userIds)
    {
        MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        Map<String, Object> payload = new HashMap<>();
        payload.put("groupId", groupId);
        payload.put("userIds", userIds);
        userRepository.removeGroupAdmin(payload)
                .subscribe(new ResultObserver<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(StatusCode response)
                    {
                        liveData.setValue(response);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        Log.e("IMViewModel", "removeGroupAdmin error", error);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return liveData;
    }
}
