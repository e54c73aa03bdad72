package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import error.ErrorInfo;

import kotlin.Result;
import kotlin.Unit;

/**
 * Resumes the coroutine with Unit on success, or with an ErrorInfo carrying the SDK code and
 * message on error.
 */
public final class UnitContinuationCallbackC implements V2TIMCallback {

    public final kotlinx.coroutines.p_2 continuation;

    public UnitContinuationCallbackC(kotlinx.coroutines.p_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        kotlinx.coroutines.p_2 cont = this.continuation;
        Result.Companion companion = Result.Companion;
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), cont);
    }

    @Override
    public final void onSuccess() {
        kotlinx.coroutines.p_2 cont = this.continuation;
        Result.Companion companion = Result.Companion;
        cont.resumeWith(Result.constructor_impl(Unit.INSTANCE));
    }
}
