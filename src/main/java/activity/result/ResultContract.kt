package activity.result

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

    public open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        // Returning null reports that no result is available without launching the intent.
        return null
    }

    public abstract fun createIntent(context: Context, input: I): Intent

    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    public class SynchronousResult<T>(
        public val value: T
    )
}
