package app.contact2;

import kotlin.Result;
import kotlin.ResultKt;
import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;

public abstract class CoroutineErrorResumer {
    // Resumes the continuation with the given error as a failed result.
    public static void resumeWithFailure(ErrorInfo errorInfo, CancellableContinuation continuation) {
        continuation.resumeWith(ResultKt.createFailure(errorInfo));
    }
}
