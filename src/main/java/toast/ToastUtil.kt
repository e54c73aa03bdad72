package toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.callanex.tuikit.common.system.ContextProvider

/**
 * Short toast from any thread, shown on the main thread with the application context. Blank
 * messages are not shown.
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(message: String?) {
        if (message.isNullOrBlank()) return
        val context = runCatching { ContextProvider.getApplicationContext() }.getOrNull() ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        }
    }
}
