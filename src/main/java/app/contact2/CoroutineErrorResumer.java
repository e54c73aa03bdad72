package app.contact2;

import kotlin.Result;
import kotlin.ResultKt;
import error.ErrorInfo;
import kotlinx.coroutines.p_2;

public abstract class CoroutineErrorResumer {
    // Resumes the continuation with the given error as a failed result.
    public static void resumeWithFailure(ErrorInfo errorInfo, p_2 continuation) {
        continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(errorInfo)));
    }
}
