/*
 * Wraps ApiRepository calls for user info, sign-out, password reset, login, registration and SMS
 * codes; each network call returns a new MutableLiveData that its Rx observer fills later.
 * getUserInfo, signOut and register deliver only code-200 responses and pass other codes to
 * AuthErrorHandler, while login also accepts 0 and normalizes the login data. resetPassword and
 * sendSmsCode pass every response through unchecked. Errors are only printed, so on failure the
 * returned LiveData never emits, and sendCode makes no request at all.
 */
package app.account2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import observer.ResultObserver;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.im.entity.ImUserInfoEntity;

import app.network.SessionHolder;
import app.network.ApiRepository;
import app.network.AuthErrorHandler;

import io.reactivex.disposables.Disposable;

public class AccountViewModel extends ViewModel {
    /**
     * Taken from the SessionHolder singleton when the view model is built, so every request here
     * goes through that shared repository.
     */
    public final ApiRepository apiService = SessionHolder.getInstance().getStore();
    
    public LiveData<ImUserInfoEntity> getUserInfo() {
        // A fresh LiveData per call is returned before the response arrives, so callers must
        // observe this instance, and calling again starts an independent request.
        final MutableLiveData<ImUserInfoEntity> liveData = new MutableLiveData<>();
        apiService.getImUserInfo().subscribe(new ResultObserver<ImUserInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ImUserInfoEntity response) {
                // Only 200 counts as success here. Other codes go to AuthErrorHandler and the LiveData
                // is never set.
                if (response.getCode() == 200) {
                    // LiveData.setValue must run on the main thread, so this depends on the
                    // observable delivering its result there; the same holds for every setValue
                    // below.
                    liveData.setValue(response);
                } else {
                    AuthErrorHandler.showCodeError(response.getCode(), response.getMsg());
                }
            }

            // Errors print the stack trace here, as login and register do.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
        // Returned empty; it only gains a value once onNext sees code 200.
        return liveData;
    }
    
    // Sending a verification code is not available; always yields an error entity
    public LiveData<DataEntity> sendCode(String phone, String captcha) {
        final MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        // The error entity is set synchronously, so an observer attached to the returned LiveData
        // receives code 500 at once and no request is made.
        DataEntity errorEntity = new DataEntity();
        errorEntity.setCode(500);
        errorEntity.setMsg("验证码功能暂不可用，需要重新实现");
        liveData.setValue(errorEntity);
        return liveData;
    }
    
    /**
     * Sign-out succeeds only on code 200; callers should treat a LiveData that never emits as
     * failure, since other codes only trigger AuthErrorHandler.
     */
    public LiveData<DataEntity> signOut() {
        final MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        apiService.signOut().subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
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
    
    /**
     * Every response is delivered whatever its code, so the caller must check StatusCode for
     * success; nothing goes to AuthErrorHandler here.
     */
    public LiveData<StatusCode> resetPassword(LoginRequest.ForgetPasswordRequest request) {
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.resetPassword(request).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(StatusCode response) {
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
    
    public LiveData<StatusCode> login(LoginRequest data) {
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.login(data).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(StatusCode response) {
                // 检查状态码（支持 200 或 0 表示成功）
                if (response.getCode() == 200 || response.getCode() == 0) {
                    // 标记为已登录，并确保 token 字段不为 null
                    if (response.getData() != null) {
                        // Marks the returned data as logged in before any observer sees it.
                        response.getData().setLogin(true);
                        // Only null token fields are replaced: a code-0 response with tokenValue
                        // and tokenName both null leaves with tokenValue "" and tokenName
                        // "api_token", while values already set are kept.
                        if (response.getData().getTokenValue() == null) {
                            response.getData().setTokenValue("");
                        }
                        if (response.getData().getTokenName() == null) {
                            response.getData().setTokenName("api_token");
                        }
                    }
                    // A success response with null data is still delivered, so observers must
                    // handle getData() returning null.
                    liveData.setValue(response);
                } else {
                    // Any code other than 200 or 0, for example 401, is shown through
                    // AuthErrorHandler and the LiveData stays empty.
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
    
    public LiveData<DataEntity> register(LoginRequest.RegisterRequest data) {
        final MutableLiveData<DataEntity> liveData = new MutableLiveData<>();
        // Registration goes through briefRegistration, and as with signOut only code 200 reaches
        // the caller.
        apiService.briefRegistration(data).subscribe(new ResultObserver<DataEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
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
    
    /**
     * smsType and mobile go to sendSmsCode unchanged, and the raw response is delivered without a
     * success check.
     */
    public LiveData<StatusCode> sendSmsCode(int smsType, String mobile) {
        final MutableLiveData<StatusCode> liveData = new MutableLiveData<>();
        apiService.sendSmsCode(smsType, mobile).subscribe(new ResultObserver<StatusCode>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(StatusCode response) {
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

}
