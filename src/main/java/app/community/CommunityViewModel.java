/*
 * Wraps each community, profile and upload request of the ApiRepository in a fresh
 * MutableLiveData, so a screen calls one method and observes the returned LiveData for that single
 * result. Every subscription made here registers its Disposable in the shared CompositeDisposable,
 * and onCleared empties it to cancel requests still running. Methods differ in how they treat a
 * response whose code is not 200: some publish it and show a message through AuthErrorHandler,
 * some show the message and publish nothing, and some publish it untouched. On a request failure
 * some methods publish null and others only log, leaving the LiveData without a value. The
 * collect, like, unlike and share calls rewrite a code of 0 to 200, while follow and unfollow
 * accept 0 as it is.
 */
package app.community;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentEntity;
import com.renvodex.mi.community.entity.CommunityCreateCommentRequest;
import com.renvodex.mi.community.entity.CommunityCreatePostRequest;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityHotPostEntity;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;
import com.renvodex.mi.community.entity.CommunityPostDetailEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.community.entity.CommunityUnreadCountEntity;
import com.renvodex.mi.community.entity.StarLeaderEntity;
import com.renvodex.mi.core.utils.OssUploader;
import com.renvodex.mi.profile.entity.BrowseHistoryPostEntity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;

import java.io.File;

import okhttp3.MultipartBody;

import app.network.ApiRepository;
import app.network.AuthErrorHandler;
import app.network.SessionHolder;

/**
 * 单一的社区ViewModel，聚合所有社区相关的业务
 */
public class CommunityViewModel extends ViewModel {
    
    /**
     * Log tag for the methods that report failures through Log.e rather than printStackTrace.
     */
    private static final String TAG = "CommunityViewModel";
    /**
     * Repository taken once from the SessionHolder singleton when the ViewModel is built; every
     * request method below uses this reference, so the ViewModel keeps the store instance returned
     * at that moment for its whole life.
     */
    public final ApiRepository api = SessionHolder.getInstance().getStore();
    /**
     * Holds the Disposable of every request started by this ViewModel so onCleared can cancel them
     * together; it is public, so code outside the class can also add to it or clear it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Normalizes a success code in place so callers only have to test for 200: a response with
     * code 0 becomes 200, any other code such as 500 stays as it is, and a null response is
     * ignored. It changes the entity that is afterwards handed to the LiveData.
     */
    public static void setCodeIfZeroToSuccess(DataEntity base) {
        if (base != null && base.getCode() == 0) {
            base.setCode(200);
        }
    }

    // ==================== 帖子相关方法 ====================

    public LiveData<CommunityPostDetailEntity> getPostDetail(long postId) {
        // Delegates with emitError true, so a non-200 code also pops the AuthErrorHandler message.
        return fetchPostDetail(postId, true);
    }

    /**
     * Loads one post's detail. emitError only decides whether a non-200 code is shown to the user;
     * the response is published either way, so observers have to check its code themselves. A
     * request failure publishes null.
     */
    public LiveData<CommunityPostDetailEntity> fetchPostDetail(long postId, boolean emitError) {
        MutableLiveData<CommunityPostDetailEntity> liveData = new MutableLiveData<>();
        // subscribe is called here without a scheduler, and onNext uses setValue, which LiveData
        // allows only on the main thread, so the repository's stream has to deliver its results on
        // that thread.
        api.getCommunityPostDetail(postId).subscribe(new ResultObserver<CommunityPostDetailEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityPostDetailEntity detailEntity) {
                // Set before the code check so observers receive the entity even when it carries
                // an error code, e.g. 500 together with its message.
                liveData.setValue(detailEntity);
                // The null check guards the getCode call; with emitError false a failing code is
                // published without any message.
                if (detailEntity != null && detailEntity.getCode() != 200 && emitError) {
                    AuthErrorHandler.showCodeError(detailEntity.getCode(), detailEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getCommunityPostDetail failed, postId=" + postId, e);
                // null marks a transport failure, which observers can tell apart from a server
                // response carrying an error code.
                liveData.setValue(null);
            }

            @Override
            public void onComplete() { }
        });
        // Returned at once, before the request finishes; the value arrives later through setValue,
        // and each call creates a new LiveData, so callers must observe the one returned by that
        // call.
        return liveData;
    }

    // 获取帖子列表
    public LiveData<CommunityPostListEntity> getPostList(int page, int size) {
        // Both branches of onNext publish the response, so for a non-200 code the only difference
        // is the extra error message. onNext reads getCode without a null check, so the repository
        // has to emit a non-null entity here.
        MutableLiveData<CommunityPostListEntity> liveData = new MutableLiveData<>();
        api.getCommunityPosts(page, size).subscribe(new ResultObserver<CommunityPostListEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityPostListEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    // 即使有错误也设置数据
                    liveData.setValue(response);
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            // The failure path uses postValue, which queues the null for the main thread instead
            // of setting it at once as the other methods do, so the null reaches observers
            // asynchronously.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 网络错误时设置为null
                liveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 搜索帖子
    public LiveData<CommunityPostListEntity> searchPosts(String keyword, String sort, Boolean isExact, int page, int size) {
        // keyword, sort, isExact, page and size go unchanged to the repository; isExact is a boxed
        // Boolean, so null can be passed through as well.
        MutableLiveData<CommunityPostListEntity> liveData = new MutableLiveData<>();
        
        api.getCommunityPostsFiltered(keyword, sort, isExact, page, size)
            .subscribe(new ResultObserver<CommunityPostListEntity>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(CommunityPostListEntity response) {
                    // Published before any check, so a null or non-200 response still reaches
                    // observers.
                    liveData.setValue(response);
                    // The outer test admits null, but only a non-null response has a code and
                    // message to show, so a null response is published silently.
                    if (response == null || response.getCode() != 200) {
                        if (response != null) AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    liveData.setValue(null);
                }

                @Override
                public void onComplete() {

                }
            });
        return liveData;
    }

    // 获取视频帖子，支持分页
    public LiveData<CommunityPostListEntity> getVideoPosts(Long userId, int page, int size) {
        // Delegates with emitError true; see fetchVideoPosts.
        return fetchVideoPosts(userId, page, size, true);
    }

    /**
     * Same handling as fetchPostDetail for a page of video posts: the response is always
     * published, emitError only controls the message, and a failure publishes null. userId is a
     * boxed Long and may be null; it is handed to the repository unchanged.
     */
    public LiveData<CommunityPostListEntity> fetchVideoPosts(Long userId, int page, int size, boolean emitError) {
        MutableLiveData<CommunityPostListEntity> liveData = new MutableLiveData<>();
        api.getCommunityVideoPosts(userId, page, size).subscribe(new ResultObserver<CommunityPostListEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityPostListEntity response) {
                liveData.setValue(response);
                if (response != null && response.getCode() != 200 && emitError) {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getVideoPosts failed, postId=" + String.valueOf(userId), e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() { }
        });
        return liveData;
    }

    // ==================== 评论相关方法 ====================

    // 获取评论列表
    public LiveData<CommunityCommentEntity> getComments(long postId, int page, int size) {
        // Strict handling: only a response with code 200 is published. Any other code shows a
        // message and leaves the LiveData without a value, and a request failure is only printed,
        // so on either kind of failure observers receive nothing at all, not even null.
        MutableLiveData<CommunityCommentEntity> liveData = new MutableLiveData<>();
        api.getComments(postId, page, size).subscribe(new ResultObserver<CommunityCommentEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityCommentEntity response) {
                // getCode is read without a null check, so this relies on the repository emitting
                // a non-null entity.
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 获取回复列表
    public LiveData<CommunityCommentEntity> getReplies(long postId, long commentId, int page, int size) {
        // Loads a page of replies to one comment of a post, with the same strict handling as
        // getComments, so only a 200 response is ever published.
        MutableLiveData<CommunityCommentEntity> liveData = new MutableLiveData<>();
        api.getCommentReplies(postId, commentId, page, size).subscribe(new ResultObserver<CommunityCommentEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityCommentEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 创建评论
    public LiveData<CommunityCreateCommentEntity> createComment(CommunityCreateCommentRequest request) {
        // Sends the request body as given. Observers are notified only when the server answers
        // with code 200, so a screen waiting on this LiveData gets no signal for a rejected or
        // failed comment and must rely on the message or a timeout of its own.
        MutableLiveData<CommunityCreateCommentEntity> liveData = new MutableLiveData<>();
        api.createComment(request).subscribe(new ResultObserver<CommunityCreateCommentEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityCreateCommentEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ==================== 识星人相关方法 ====================

    // 获取识星人榜单
    public LiveData<StarLeaderEntity> getTopStarLeaders() {
        // Ranking list with strict handling: a value only on 200, otherwise a message for a bad
        // code or a printed stack trace for a request failure.
        MutableLiveData<StarLeaderEntity> liveData = new MutableLiveData<>();
        api.getStarLeaders().subscribe(new ResultObserver<StarLeaderEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(StarLeaderEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    /**
     * Same handling as getTopStarLeaders, but through the repository's getStarLeaderList.
     */
    public LiveData<StarLeaderEntity> getStarLeaderList() {
        // Issues the same api.getStarLeaders request as getTopStarLeaders with identical handling,
        // so both methods give the same result.
        MutableLiveData<StarLeaderEntity> liveData = new MutableLiveData<>();
        api.getStarLeaders().subscribe(new ResultObserver<StarLeaderEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(StarLeaderEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ==================== 收藏相关方法 ====================

    // 收藏帖子
    public LiveData<DataEntity> collectPost(int status, long postId) {
        // status and postId go unchanged to api.collectGoods. The code is normalized before
        // publishing: 0 becomes 200, is published and raises no message, while 500 stays 500, is
        // published and also shows an error. A request failure publishes null.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.collectGoods(status, postId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                // 规范化成功码（兼容后端返回0）
                setCodeIfZeroToSuccess(response);
                liveData.setValue(response);
                if (response.getCode() != 200) {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "收藏请求错误", e);
                // 网络错误时设置为null
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 取消点赞
    public LiveData<DataEntity> unlikePost(long postId) {
        // Normalizes a code of 0 to 200 and publishes the response without showing a message for
        // any code, so the caller has to inspect the code and give its own feedback; a request
        // failure publishes null.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.unlikeCommunityPost(postId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                // 规范化成功码（兼容后端返回0）
                setCodeIfZeroToSuccess(response);
                liveData.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "取消点赞请求错误", e);
                // 网络错误时设置为null
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 点赞帖子
    public LiveData<DataEntity> likePost(long postId) {
        // Same handling as unlikePost, against likeCommunityPost: 0 is rewritten to 200, no
        // message is shown for any code, and a failure publishes null.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.likeCommunityPost(postId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                // 规范化成功码（兼容后端返回0）
                setCodeIfZeroToSuccess(response);
                liveData.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "点赞请求错误", e);
                // 网络错误时设置为null
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 分享帖子
    public LiveData<DataEntity> sharePost(long postId) {
        // Same handling as likePost for a share: the normalized response is published without any
        // message, and a failure publishes null.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.shareCommunityPost(postId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                // 规范化成功码（兼容后端返回0）
                setCodeIfZeroToSuccess(response);
                liveData.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "分享帖子请求错误", e);
                // 网络错误时设置为null
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 标记通知已读，结果原样返回，不处理错误码
    public LiveData<DataEntity> readNotification(long notificationId) {
        // A request failure is only printed, so an observer waiting for the read confirmation is
        // never notified in that case.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.readNotification(notificationId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                liveData.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    // 删除帖子
    public LiveData<DataEntity> deletePost(long postId) {
        // Publishes the raw response with no code normalization and no message, and null on
        // failure, so the caller decides what a non-200 code means.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.deletePost(postId).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                liveData.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "删除帖子请求错误", e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    // ==================== 关注相关方法 ====================

    // 关注用户
    public LiveData<CommunityFollowEntity> followUser(String userId) {
        // Both 200 and 0 pass without a message, but unlike collectPost the code 0 is not
        // rewritten, so observers must accept either value as success. A null response is
        // published without a message, and a request failure publishes null.
        MutableLiveData<CommunityFollowEntity> liveData = new MutableLiveData<>();
        api.followCommunityUser(userId).subscribe(new ResultObserver<CommunityFollowEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityFollowEntity response) {
                liveData.setValue(response);
                if (response != null && response.getCode() != 200 && response.getCode() != 0) {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "followUser failed, userId=" + userId, e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 不关注用户
    public LiveData<CommunityFollowEntity> unfollowUser(String userId) {
        // Same rules as followUser: codes 200 and 0 pass without a message and are published
        // unchanged, other codes are published and shown, and a failure publishes null.
        MutableLiveData<CommunityFollowEntity> liveData = new MutableLiveData<>();
        api.unfollowUser(userId).subscribe(new ResultObserver<CommunityFollowEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityFollowEntity response) {
                liveData.setValue(response);
                if (response != null && response.getCode() != 200 && response.getCode() != 0) {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "unfollowUser failed, userId=" + userId, e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ==================== 未读消息相关方法 ====================

    // 获取未读消息数量
    public LiveData<CommunityUnreadCountEntity> getUnreadCount() {
        // Strict handling: the count is published only with code 200; any other outcome leaves the
        // LiveData empty.
        MutableLiveData<CommunityUnreadCountEntity> liveData = new MutableLiveData<>();
        api.getCommunityUnreadCount().subscribe(new ResultObserver<CommunityUnreadCountEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityUnreadCountEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ==================== 通知相关方法 ====================

    // 获取社区通知
    public LiveData<CommunityNotificationEntity> getNotifications(int page, int size) {
        // Strict handling for a page of notifications: a value only on 200, otherwise a message or
        // a printed stack trace and no value.
        MutableLiveData<CommunityNotificationEntity> liveData = new MutableLiveData<>();
        api.getCommunityNotifications(page, size).subscribe(new ResultObserver<CommunityNotificationEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityNotificationEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // ==================== 用户相关方法 ====================

    // 获取热门帖子
    public LiveData<CommunityHotPostEntity> getHotPosts() {
        // Strict handling: only a 200 response is published.
        MutableLiveData<CommunityHotPostEntity> liveData = new MutableLiveData<>();
        api.getCommunityHotPosts().subscribe(new ResultObserver<CommunityHotPostEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityHotPostEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 获取标签列表
    public LiveData<CommunityTagEntity> getTags(int page, int size) {
        // Strict handling for a page of tags: only a 200 response is published.
        MutableLiveData<CommunityTagEntity> liveData = new MutableLiveData<>();
        api.getCommunityTags(page, size).subscribe(new ResultObserver<CommunityTagEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityTagEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 根据用户ID获取帖子列表
    public LiveData<CommunityPostListEntity> getUserPosts(String userId) {
        // Posts of one user, identified by a String id, with strict handling: only a 200 response
        // is published.
        MutableLiveData<CommunityPostListEntity> liveData = new MutableLiveData<>();
        api.getUserPosts(userId).subscribe(new ResultObserver<CommunityPostListEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CommunityPostListEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 获取用户统计数据
    public LiveData<UserStatisticsEntity> getUserStatistics(String userId) {
        // Tolerant handling: the statistics are published for any code, a non-200 code also shows
        // a message, and a request failure publishes null.
        MutableLiveData<UserStatisticsEntity> liveData = new MutableLiveData<>();
        api.getUserStatistics(userId).subscribe(new ResultObserver<UserStatisticsEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(UserStatisticsEntity response) {
                liveData.setValue(response);
                if (response != null && response.getCode() != 200) {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getUserStatistics failed, userId=" + userId, e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    // 获取我的收藏帖子（无分页参数）
    public LiveData<com.renvodex.mi.profile.entity.CollectPostEntity> getCollectedPosts() {
        // A bad code shows a message and publishes nothing, while a request failure publishes
        // null, so observers can tell a transport failure (null) apart from a rejected request (no
        // value at all).
        MutableLiveData<com.renvodex.mi.profile.entity.CollectPostEntity> liveData = new MutableLiveData<>();
        api.getCollectedPosts().subscribe(new ResultObserver<com.renvodex.mi.profile.entity.CollectPostEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(com.renvodex.mi.profile.entity.CollectPostEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getCollectedPosts failed", e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    // 获取我的收藏帖子（仅基础分页参数）
    public LiveData<com.renvodex.mi.profile.entity.CollectPostEntity> getCollectedPostsPage(int page, int size) {
        // Same handling as getCollectedPosts with page and size passed to the repository: no value
        // for a non-200 code, null for a request failure.
        MutableLiveData<com.renvodex.mi.profile.entity.CollectPostEntity> liveData = new MutableLiveData<>();
        api.getCollectedPostsPage(page, size).subscribe(new ResultObserver<com.renvodex.mi.profile.entity.CollectPostEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(com.renvodex.mi.profile.entity.CollectPostEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getCollectedPostsPage failed", e);
                liveData.setValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    // 上传图片
    public LiveData<String> uploadImage(File imageFile) {
        // Delegates to OssUploader.uploadVideoAsync with the shared repository and returns its
        // LiveData directly; nothing is added to disposables here, so onCleared has no handle on
        // this upload.
        return OssUploader.uploadVideoAsync(api, imageFile);
    }

    // 获取足迹文章
    public LiveData<com.renvodex.mi.profile.entity.BrowseHistoryPostEntity> getBrowseHistory(String postId) {
        // The String argument named postId goes to getBrowseHistoryPosts; strict handling, and a
        // request failure is only logged, leaving the LiveData without a value.
        MutableLiveData<com.renvodex.mi.profile.entity.BrowseHistoryPostEntity> liveData = new MutableLiveData<>();
        api.getBrowseHistoryPosts(postId)
                .subscribe(new ResultObserver<com.renvodex.mi.profile.entity.BrowseHistoryPostEntity>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(com.renvodex.mi.profile.entity.BrowseHistoryPostEntity response) {
                        if (response.getCode() == 200) {
                            liveData.setValue(response);
                        } else {
                            AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "足迹文章请求错误", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    // 上传文件 (multipart/form-data)
    public LiveData<FileUploadEntity> uploadFile(MultipartBody.Part filePart) {
        // Sends one multipart part; a 200 response is published, other codes show a message, and
        // failures are only logged, so observers see a value only when the upload succeeds.
        MutableLiveData<FileUploadEntity> liveData = new MutableLiveData<>();
        api.uploadFile(filePart).subscribe(new ResultObserver<FileUploadEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(FileUploadEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "文件上传请求错误", e);
            }

            @Override
            public void onComplete() {
            }
        });
        return liveData;
    }

    // 创建帖子
    public LiveData<DataEntity> createPost(CommunityCreatePostRequest request) {
        // Strict handling: the response is published only when the post is created with code 200,
        // so a rejected or failed post gives observers no value.
        MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        api.createCommunityPost(request).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DataEntity response) {
                if (response.getCode() == 200) {
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
        return liveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // clear rather than dispose: it cancels every request still running but leaves the
        // container usable, so a method called after this still registers its Disposable.
        disposables.clear();
    }
}
